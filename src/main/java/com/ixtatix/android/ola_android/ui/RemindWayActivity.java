/*
 * Shows the reminder types for the current kind of reminder as a single-choice list and returns
 * the chosen one to RemindActivity. The kind is the title received under KEY_WARN: exactly "用药提醒"
 * gives three medicine labels, and any other value gives the single exercise label. A tap records
 * the row in the adapter and the label in wranTypeValue. Submit returns that label together with
 * the day, cron and way strings it received, unchanged.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.WranWayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提醒类型界面
 */
public class RemindWayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // widget
    private ImageView bar_img;
    private LinearLayout bar_lin;
    private TextView bar_text;
    private TextView bar_title;
    private WranWayAdapter wayAdapter;
    private ListView wran_way_list;

    // 数据
    private List<String> waylist;
    /**
     * Title received from RemindActivity; it is shown in the action bar and also decides which
     * labels are listed.
     */
    private String wrantype;            // 提醒类型名称
    private String wranTypeValue;       // 提醒类型列表对应的值
    private String wranWay;             // 提醒方式列表显示的字符串(重复方式描述)
    private String wranCron;            // crontab 1-7
    private String wranDay;             // 重复日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_way);

        // 获取上一个activity的传递参数
        wrantype = getIntent().getExtras().getString(RemindActivity.KEY_WARN);
        wranTypeValue = getIntent().getExtras().getString(RemindActivity.KEY_WARN_TYPE);
        wranWay = getIntent().getExtras().getString(RemindActivity.KEY_WARN_WAY);
        wranCron = getIntent().getExtras().getString(RemindActivity.KEY_WARN_CRON);
        wranDay = getIntent().getExtras().getString(RemindActivity.KEY_WARN_DAY);

        initTitle();
        // Must run after the extras are read, because the kind of reminder in wrantype decides the
        // list.
        initData();
    }


    private void initData() {
        waylist = new ArrayList<>();

        if (wrantype.equals("用药提醒")) {
            // These labels must match the mapping in RemindActivity.sendRemind, which turns them
            // into type codes.
            waylist.add("中药");
            waylist.add("西药");
            waylist.add("保健品");
            // The first label is the default, so submitting without tapping a row still returns a
            // type that RemindActivity can map.
            wranTypeValue = "中药";
        } else {
            waylist.add("运动提醒");
            wranTypeValue = "运动提醒";
        }

        wran_way_list = (ListView) findViewById(R.id.wran_way_list);
        wayAdapter = new WranWayAdapter(this, waylist);
        wran_way_list.setAdapter(wayAdapter);

        findViewById(R.id.wran_way_submit).setOnClickListener(this);
        wran_way_list.setOnItemClickListener(this);
    }


    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText(wrantype);
        bar_lin = (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img = (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text = (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText("示例应用");

        bar_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                finish();
                break;

            // Returns the chosen type even when no row was tapped; day, cron and way go back as
            // received, possibly null.
            case R.id.wran_way_submit:
                Intent result = new Intent();
                result.putExtra(RemindActivity.KEY_WARN_TYPE, wranTypeValue);
                result.putExtra(RemindActivity.KEY_WARN_DAY, wranDay);
                result.putExtra(RemindActivity.KEY_WARN_CRON, wranCron);
                result.putExtra(RemindActivity.KEY_WARN_WAY, wranWay);
                // RemindActivity.onActivityResult requires RESULT_OK.
                setResult(RESULT_OK, result);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter marks the row at mCheckedPosition, so each tap moves the single mark, and
        // the list is redrawn to show it.
        wayAdapter.mCheckedPosition = position;
        wayAdapter.notifyDataSetChanged();
        wranTypeValue = waylist.get(position).toString();
    }

}
