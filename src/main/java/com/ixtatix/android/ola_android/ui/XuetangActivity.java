/*
 * Shows a help page titled "血糖" made from an HTML string of text and two inline images, rendered
 * into styled text on one TextView. Html.fromHtml calls the ImageGetter once for each img tag and
 * passes it the tag's src, which is looked up as a drawable name in this app's package. initTitle
 * then fills the action bar, and its back area finishes the activity.
 */
package com.ixtatix.android.ola_android.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

public class XuetangActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView text_xuetang;
    private TextView bar_title, bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuetang);
        text_xuetang=(TextView) findViewById(R.id.text_xuetang);
        // Each src value must be a drawable resource name, because getDrawable below resolves it
        // by name; the <br/> tags break lines.
        String html_text="血糖"+"<br/>"+"<img src='ic_xuetang1'"+"/>"+"<br/>"+"进入“健康中心”选择“血糖"+"<br/>"+
                "<img src='ic_xuetang2'"+"/>"+"<br/>"+"进入“血糖”后我们可以看到自己最新的血糖值，也可以看到自己近期的血糖趋势和近一周总测试次数，并形成统计，我们还可以点击“近一周共测量次数”旁的紫色图标来生成报表"+"<br/>"+"录入血糖时，我们可以选择“自动录入”与“手动录入”，选择自动录入时，必须使用“欧啦网”特定的蓝牙血糖仪才能完成上传。";
        CharSequence charSequence = Html.fromHtml(html_text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // 获取source为本地资源
                Log.d("source", source);
                // The src must name a drawable in this package. An unknown name gives id 0, and
                // getDrawable then throws Resources.NotFoundException.
                int id = getResources().getIdentifier(source, "drawable",
                        getPackageName());
                Log.e("identifier", "identifier=" + id);
                Drawable d = getResources().getDrawable(id);
                // The bounds set the drawn size. Width is the inherited screenWidth and height is
                // the intrinsic height, so a 300×200 image with screenWidth 1080 draws at 1080×200
                // and is stretched only in width.
                d.setBounds(0, 0, screenWidth, d.getIntrinsicHeight());
                return d;
            }
        }, null);
        text_xuetang.setText(charSequence);
        initTitle();
    }
    /**
     * Looks up views in the layout set by onCreate, so it must run after setContentView.
     */
    private void initTitle(){
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("血糖");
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
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
        }
    }
}
