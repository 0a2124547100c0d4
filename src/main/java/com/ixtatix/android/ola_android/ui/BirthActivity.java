/*
 * Birth-date picker screen with three wheels for year, month and day. Complete joins the three
 * centred labels with spaces and returns them as the "birth" extra with RESULT_OK. Cancel finishes
 * without setting a result, so the caller gets RESULT_CANCELED.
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

public class BirthActivity extends BaseActivity implements View.OnClickListener{
    private TextView birth_cancel,birth_complete;
    private MyWheelView birth_wheel_year,birth_wheel_month,birth_wheel_day;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth);
        initView();
    }

    private void initView() {
        birth_cancel= (TextView) findViewById(R.id.birth_cancel);
        birth_complete= (TextView) findViewById(R.id.birth_complete);
        birth_wheel_year= (MyWheelView) findViewById(R.id.birth_wheel_year);
        birth_wheel_month= (MyWheelView) findViewById(R.id.birth_wheel_month);
        birth_wheel_day= (MyWheelView) findViewById(R.id.birth_wheel_day);
        birth_wheel_year.setBackgroundColor(Color.WHITE);
        birth_wheel_year.addArrayData(yearlist());
        birth_wheel_year.setTextSize(20);
        // The year list starts at 1900, so index 45 centres the wheel on 1945年.
        birth_wheel_year.setCenterItem(45);
        birth_wheel_month.setBackgroundColor(Color.WHITE);
        birth_wheel_month.addArrayData(monthlist());
        birth_wheel_month.setTextSize(20);
        birth_wheel_month.setCenterItem(0);
        birth_wheel_day.setBackgroundColor(Color.WHITE);
        // The day wheel is not linked to the month wheel: it always lists 1日 to 31日, whatever
        // month is chosen.
        birth_wheel_day.addArrayData(daylist());
        birth_wheel_day.setTextSize(20);
        birth_wheel_day.setCenterItem(0);
        birth_cancel.setOnClickListener(this);
        birth_complete.setOnClickListener(this);
    }
    private ArrayList<String> yearlist(){
        ArrayList<String> list=new ArrayList<>();
        // 200 entries, 1900年 through 2099年; index i holds year 1900 + i.
        for(int i=0;i<200;i++){
            list.add((i+1900)+"年");
        }
        return list;
    }
    private ArrayList<String> monthlist(){
        ArrayList<String> list=new ArrayList<>();
        for(int i=1;i<13;i++){
            list.add(i+"月");
        }
        return list;
    }
    private ArrayList<String> daylist(){
        ArrayList<String> list=new ArrayList<>();
        for(int i=1;i<32;i++){
            list.add(i+"日");
        }
        return list;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.birth_cancel:
                finish();
                break;
            case R.id.birth_complete:
                // The extra is built from the display labels, suffixes included. At the initial
                // positions it is "1945年 1月 1日".
                String year=birth_wheel_year.getCenterItem().toString();
                String month=birth_wheel_month.getCenterItem().toString();
                String day=birth_wheel_day.getCenterItem().toString();
                String birth=year+" "+month+" "+day;
                Intent intent=new Intent();
                intent.putExtra("birth",birth);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
