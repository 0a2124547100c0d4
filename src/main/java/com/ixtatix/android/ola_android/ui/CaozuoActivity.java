/*
 * Guide menu screen that lists nine topic titles and opens a separate activity for whichever row
 * is tapped. The back area in the title bar closes it. getlistdata fills the title list before the
 * adapter is attached. onItemClick maps row positions 0 to 8 onto activities in the same order the
 * titles were added, so inserting or reordering a title needs the matching change in the switch.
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

import java.util.ArrayList;
import java.util.List;

public class CaozuoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout bar_lin;
    private ImageView bar_img;
    private TextView bar_title,bar_text;
    private ListView list_provisions;
    private ProvisionsAdapter provisionsAdapter;
    private List<String> provisionslist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caozuo);
        initTitle();
        // This must run before setAdapter, which receives provisionslist; until this call the list
        // is null.
        getlistdata();
        list_provisions =(ListView)findViewById(R.id.list_caozuo);
        list_provisions.setAdapter(new ProvisionsAdapter(CaozuoActivity.this,provisionslist));
        list_provisions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in getlistdata, from 0 个人云盘 → GerenActivity to 8 运动量
                // → YundongliangActivity. Any other position does nothing.
                switch (position){
                    case 0:
                        startActivity(new Intent(CaozuoActivity.this,GerenActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(CaozuoActivity.this,GoumaiActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(CaozuoActivity.this,QIdongActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(CaozuoActivity.this,QinyouActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(CaozuoActivity.this,ShequnActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(CaozuoActivity.this,TixingActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(CaozuoActivity.this,XuetangActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(CaozuoActivity.this,XueyaActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(CaozuoActivity.this,YundongliangActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Nine titles; each title's index is the position that onItemClick switches on.
     */
    private void getlistdata() {
        provisionslist=new ArrayList<>();
        provisionslist.add("个人云盘");
        provisionslist.add("购买");
        provisionslist.add("启动文案");
        provisionslist.add("亲友群");
        provisionslist.add("社群");
        provisionslist.add("提醒");
        provisionslist.add("血糖");
        provisionslist.add("血压");
        provisionslist.add("运动量");
    }

    private void initTitle() {
        bar_title= (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("操作指南");
        // The click target for going back is the whole left bar area, not just the icon; onClick
        // finishes the activity when it is tapped.
        bar_lin= (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img= (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text= (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        // The left text shows the app name next to the back arrow.
        bar_text.setText(R.string.app_name);
        bar_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
        }
    }
}
