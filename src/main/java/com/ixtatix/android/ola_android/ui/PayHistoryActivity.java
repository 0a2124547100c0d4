/*
 * Shows the user's payment history in a ListView. onCreate sets up the action bar, creates an
 * empty list and finds the ListView, then makes one request. The ListView gets a ListPayAdapter
 * over the returned records only when an HTTP-successful response arrives. Until then, or after an
 * error or failure, it has no adapter and stays empty.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.ListPayAdapter;
import com.ixtatix.android.ola_android.adapter.PayHistoryAdapter;
import com.ixtatix.android.ola_android.model.CorePayHisListModel;
import com.ixtatix.android.ola_android.model.CorePayHisModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PayHistoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Has no adapter until getPayHisList's callback attaches one.
     */
    ListView pay_recy;
    private TextView bar_text,bar_title;
    private ImageView bar_img;
    private LinearLayout bar_lin;
    private PayHistoryAdapter historyAdapter;
    /**
     * Starts as an empty list in initView and is replaced by the response's records.
     */
    private ArrayList<CorePayHisModel> paylist;
    private ListPayAdapter payAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history);
        initTitle();
        initView();
        getPayHisList();
    }
    private void initTitle(){
        bar_title=(TextView)findViewById(R.id.action_bar_title_tv);
        bar_title.setText("消费历史");
        bar_lin=(LinearLayout)findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img=(ImageView)findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text=(TextView)findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);
        // onClick only acts on this back area, which finishes the activity.
        bar_lin.setOnClickListener(this);
    }

    private void initView(){
        paylist=new ArrayList<>();
        pay_recy=(ListView)findViewById(R.id.pay_recy);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
            finish();
                break;

        }
    }

    private void getPayHisList(){
        // Passes the user id with the fixed values 1 and 100. This is the only request the
        // activity makes; nothing here asks for further records.
        mCoreApiFactory.getCorePayApi().getPayHisList(getCoreUser().getUserId(),1,100, new Callback<CorePayHisListModel>() {
            @Override
            public void onResponse(Response<CorePayHisListModel> response, Retrofit retrofit) {
                // An error status shows nothing, as a failure does.
                if (!response.isSuccess()) return;
                paylist=response.body().getObj();
                // Each successful response builds a new adapter over the returned list, with the
                // activity as context, and replaces the ListView's adapter.
                payAdapter = new ListPayAdapter(PayHistoryActivity.this,paylist);
                pay_recy.setAdapter(payAdapter);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
