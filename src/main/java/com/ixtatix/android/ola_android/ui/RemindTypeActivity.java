/*
 * Lets the user tick the weekdays on which a reminder repeats and sends them back to
 * RemindActivity. Row taps and the select-all checkbox both update the adapter's selection map,
 * the counter checkNum and the two parallel lists together. Submit joins those lists into a day
 * description and a comma-separated day string. onResume calls refreshData, which rebuilds the
 * lists, the counter and the adapter, so the ticks start again each time the screen resumes. The
 * type value received is passed back unchanged, while the day, cron and way strings received are
 * replaced on submit.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.WranTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提醒的重复方式界面
 */
public class RemindTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // widget
    private ImageView bar_img;
    private LinearLayout bar_lin;
    private TextView bar_text;
    private TextView bar_title;
    private CheckBox mAllDays;
    private Button msubmit;
    private ListView mtypelist;

    // 数据
    private ArrayList<String> mweeklist;
    /**
     * Header row around the select-all checkbox; a tap on it has the same effect as a tap on the
     * box.
     */
    private LinearLayout wran_type_header;
    private String wayname;
    private String waytitle;            // 顶部标题信息
    private WranTypeAdapter mtypeadapter;
    /**
     * Parallel lists. returnlist holds the ticked day labels and cronDays the matching day numbers as
     * strings, "1" for 周一 through "7" for 周日. Entries are added and removed together. Both start
     * with an empty entry, which the joined text leaves out.
     */
    private List<String> returnlist;
    private List<String> cronDays;
    private String wranTypeValue;       // 从提醒界面传递过来 提醒类型信息
    private String wranWay;             // 提醒方式列表显示的字符串(重复方式描述)
    private String wranCron;            // crontab 1-7
    private String wranDay;             // 重复日期
    /**
     * Number of days ticked; 7 makes submit use the fixed every-day strings, and 0 blocks submit.
     */
    private int checkNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_type);

        // 获取上一个activity传递过来的参数
        waytitle = getIntent().getExtras().getString(RemindActivity.KEY_WARN);
        wranTypeValue = getIntent().getExtras().getString(RemindActivity.KEY_WARN_TYPE);
        wranWay = getIntent().getExtras().getString(RemindActivity.KEY_WARN_WAY);
        wranCron = getIntent().getExtras().getString(RemindActivity.KEY_WARN_CRON);
        wranDay = getIntent().getExtras().getString(RemindActivity.KEY_WARN_DAY);

        initTitle();
        // Only finds views and sets listeners; the list's data and adapter come later from
        // refreshData in onResume.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void initView() {
        // 初始化控件
        wran_type_header = (LinearLayout) findViewById(R.id.wran_type_header);
        mtypelist = (ListView) findViewById(R.id.wran_type_list);
        msubmit = (Button) findViewById(R.id.wran_type_submit);
        mAllDays = (CheckBox) findViewById(R.id.wran_type_all);

        // 设置监听器
        wran_type_header.setOnClickListener(this);
        mtypelist.setOnItemClickListener(this);
        mAllDays.setOnClickListener(this);
        msubmit.setOnClickListener(this);
    }

    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText(waytitle);
        bar_lin = (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img = (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text = (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);

        bar_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
            case R.id.wran_type_submit:
                // 将选择的重复方式传递给提醒界面

                if (checkNum == 7) {
                    wranDay = "星期一 星期二 星期三 星期四 星期五 星期六 星期日";
                    wranWay = "每天";
                    wranCron = "1,2,3,4,5,6,7";
                } else {
                    // Joins the entries after the placeholder in tick order. Ticking 周三 and then
                    // 周一 gives the lists ["", "周三", "周一"] and ["", "3", "1"], so way and day
                    // become "周三 周一" and cron becomes "3,1".
                    StringBuffer sb = new StringBuffer();
                    StringBuffer cron = new StringBuffer();
                    for (int i = 1; i < returnlist.size(); i++) {
                        if (i == returnlist.size() - 1) {
                            sb.append(returnlist.get(i));
                            cron.append(cronDays.get(i));
                        } else {
                            sb.append(returnlist.get(i) + " ");
                            cron.append(cronDays.get(i) + ",");
                        }
                    }
                    wranWay = sb.toString();
                    wranDay = wranWay;
                    wranCron = cron.toString();
                }

                // Nothing ticked means no result is set and the screen stays open.
                if (checkNum != 0) {
                    Intent result = new Intent();
                    result.putExtra(RemindActivity.KEY_WARN_TYPE, wranTypeValue);
                    result.putExtra(RemindActivity.KEY_WARN_DAY, wranDay);
                    result.putExtra(RemindActivity.KEY_WARN_CRON, wranCron);
                    result.putExtra(RemindActivity.KEY_WARN_WAY, wranWay);

                    // RESULT_OK is the only result code RemindActivity handles.
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    Toast.makeText(this, "请选择重复方式", Toast.LENGTH_SHORT).show();
                }
                break;

            // The header row and the checkbox both lead here. The branch taken follows the
            // checkbox state before the tap: a tap on the checkbox itself has already toggled it,
            // so that toggle is undone first.
            case R.id.wran_type_header:
            case R.id.wran_type_all:
                // 全选 / 取消全选
                if (v == mAllDays) {
                    mAllDays.toggle();
                }
                // After the undo above, isChecked tells whether everything was selected before the
                // tap: if so, everything is cleared, otherwise everything is selected.
                if (mAllDays.isChecked()) {
                    for (int i = 0; i < mweeklist.size(); i++) {
                        WranTypeAdapter.getIsSelected().put(i, false);
                        // A String argument picks List.remove(Object), so the first equal entry is
                        // removed, not an entry by index; days that were not ticked are simply not
                        // found.
                        returnlist.remove(mweeklist.get(i).toString());
                        cronDays.remove("" + (i + 1));
                    }
                    checkNum = 0;
                    mtypeadapter.notifyDataSetChanged();
                    mAllDays.setChecked(false);
                } else {
                    mAllDays.setChecked(true);
                    for (int i = 0; i < mweeklist.size(); i++) {
                        WranTypeAdapter.getIsSelected().put(i, true);
                        // A day ticked before is taken out first, so that no day is listed twice.
                        returnlist.remove(mweeklist.get(i).toString());
                        cronDays.remove("" + (i + 1));
                        returnlist.add(mweeklist.get(i).toString());
                        cronDays.add("" + (i + 1));
                    }
                    checkNum = 7;// 选中全部
                    mtypeadapter.notifyDataSetChanged();
                }
                mtypeadapter.notifyDataSetChanged();

                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view's tag holds the adapter's view holder; its checkbox is toggled here, and
        // the new state is written to the selection map under the row position.
        WranTypeAdapter.TypeItemViews vh = (WranTypeAdapter.TypeItemViews) view.getTag();
        vh.checkBox.toggle();
        WranTypeAdapter.getIsSelected().put(position, vh.checkBox.isChecked());
        if (vh.checkBox.isChecked()) {
            returnlist.add(mweeklist.get(position).toString());
            cronDays.add("" + (position + 1));
            checkNum++;
        } else {
            checkNum--;
            returnlist.remove(mweeklist.get(position).toString());
            cronDays.remove("" + (position + 1));
        }

        // Keeps the select-all box in step with the count, so it shows ticked only when all seven
        // days are.
        if (checkNum == 7) {
            mAllDays.setChecked(true);
        } else {
            mAllDays.setChecked(false);
        }

        Toast.makeText(this, mweeklist.get(position), Toast.LENGTH_SHORT).show();
    }

    /*
     * 刷新查询变化
     */
    private void refreshData() {
        // Each list starts with an empty entry, which the submit join skips by starting at index
        // 1.
        checkNum = 0;
        returnlist = new ArrayList<>();
        returnlist.add("");
        cronDays = new ArrayList<>();
        cronDays.add("");

        mweeklist = new ArrayList<>();
        mweeklist.add("周一");
        mweeklist.add("周二");
        mweeklist.add("周三");
        mweeklist.add("周四");
        mweeklist.add("周五");
        mweeklist.add("周六");
        mweeklist.add("周日");

        // A new adapter on each resume; the days passed in from RemindActivity are not used to
        // tick rows.
        mtypeadapter = new WranTypeAdapter(mweeklist, this);
        mtypelist.setAdapter(mtypeadapter);
    }
}
