/*
 * Weight picker screen with one wheel of labels from 35kg to 104kg. Complete returns the centred
 * label as the "body" extra with RESULT_OK, and cancel finishes without a result.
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

public class BodyActivity extends BaseActivity implements View.OnClickListener{
    private TextView body_cancel,body_complete;
    private MyWheelView body_wheel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);
        initView();
    }

    private void initView() {
        body_cancel= (TextView) findViewById(R.id.body_cancel);
        body_complete= (TextView) findViewById(R.id.body_complete);
        body_wheel= (MyWheelView) findViewById(R.id.body_wheel_year);
        body_wheel.setBackgroundColor(Color.WHITE);
        body_wheel.addArrayData(bodylist());
        body_wheel.setTextSize(20);
        // The list starts at 35, so index 15 centres the wheel on 50kg.
        body_wheel.setCenterItem(15);
        body_cancel.setOnClickListener(this);
        body_complete.setOnClickListener(this);
    }
    private ArrayList<String> bodylist(){
        ArrayList<String> list=new ArrayList<>();
        // 70 entries; index i holds (i + 35)kg.
        for(int i=0;i<70;i++){
            list.add((i+35)+"kg");
        }
        return list;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.body_cancel:
                finish();
                break;
            case R.id.body_complete:
                // The returned value is the label with its unit, such as "50kg", not a bare
                // number.
                String body=body_wheel.getCenterItem().toString();
                Intent intent=new Intent();
                intent.putExtra("body",body);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
