/*
 * Shows a wheel of heights from "140cm" to "209cm", starting on "155cm", and returns the chosen
 * label to the activity that started it. initView finds the views, fills the wheel from heightlist
 * and attaches this activity as click listener. onClick then either finishes with no result or
 * finishes with RESULT_OK and the centred label in the "height" extra.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.MyWheelView;

import java.util.ArrayList;

public class HeightActivity extends BaseActivity implements View.OnClickListener{
    private MyWheelView height_wheel;
    private TextView height_cancel;
    private TextView height_complete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height);
        initView();
    }

    private void initView(){
        height_cancel=(TextView)findViewById(R.id.height_cancel);
        height_complete=(TextView)findViewById(R.id.height_complete);
        height_wheel=(MyWheelView) findViewById(R.id.height_wheel_year);
        height_wheel.setBackgroundColor(Color.WHITE);
        height_wheel.addArrayData(heightlist());
        height_wheel.setTextSize(20);
        // Index 15 of heightlist() is "155cm".
        height_wheel.setCenterItem(15);
        height_cancel.setOnClickListener(this);
        height_complete.setOnClickListener(this);
    }

    /**
     * Builds 70 labels from 140+i for i = 0..69, so index 0 is "140cm" and index 69 is "209cm".
     * Wheel positions match these list indices.
     */
    private ArrayList<String> heightlist(){
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 70; i++) {
            int height=140+i;
            list.add(height+"cm");
        }
        return list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.height_cancel:
                // Finishing without setResult gives the caller the default RESULT_CANCELED and no
                // "height" extra.
                finish();
                break;

            case R.id.height_complete:
                // The value sent back is the label text with its unit, e.g. "155cm", not a bare
                // number.
                String height=height_wheel.getCenterItem().toString();
                int position=height_wheel.getCenterItemPosition();
                Log.i("pp",position+"");
                Intent intent = new Intent();
                intent.putExtra("height", height);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
