/*
 * Lets the user pick 男 or 女 on a wheel with a white background, and returns the choice to the
 * calling screen in the "sex" extra with RESULT_OK. Cancel finishes the screen without setting a
 * result.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.MyWheelView;

import java.util.ArrayList;

public class SexActivity extends BaseActivity implements View.OnClickListener {

    private TextView sex_cancel,sex_complete;
    private MyWheelView sex_wheel_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sex);
        initView();
    }

    /**
     * The wheel starts with item 0 (男) centred, so pressing complete right away returns 男.
     */
    private void initView() {
        sex_cancel = (TextView) findViewById(R.id.sex_cancel);
        sex_complete = (TextView) findViewById(R.id.sex_complete);
        sex_wheel_year = (MyWheelView) findViewById(R.id.sex_wheel_year);
        sex_wheel_year.setBackgroundColor(Color.WHITE);//白背景
        sex_wheel_year.addArrayData(sexList());
        sex_wheel_year.setTextSize(20);
        sex_wheel_year.setCenterItem(0);

        sex_cancel.setOnClickListener(this);
        sex_complete.setOnClickListener(this);
    }

    private ArrayList<String> sexList() {
        ArrayList<String>list = new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sex_cancel:
                finish();
                break;
            case R.id.sex_complete:
                // The result is whichever item sits at the wheel's centre when complete is
                // pressed.
                String sex = sex_wheel_year.getCenterItem().toString();
                Intent intent = new Intent();
                intent.putExtra("sex",sex);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
