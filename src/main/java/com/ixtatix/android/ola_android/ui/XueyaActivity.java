/*
 * Shows a help page titled "血压" made from an HTML string of text and two inline images, rendered
 * into styled text on one TextView. During parsing, Html.fromHtml hands each img tag's src to the
 * ImageGetter, which resolves it as a drawable name in this package. initTitle then sets the
 * action bar title and a back area that finishes the activity.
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

public class XueyaActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView text_xueya;
    private TextView bar_title, bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueya);
        text_xueya=(TextView) findViewById(R.id.text_xueya);
        // Each src value is a drawable resource name, resolved by getDrawable below; the <br/>
        // tags separate lines.
        String html_text="血压"+"<br/>"+"<img src='ic_xueya1'"+"/>"+"<br/>"+"进入“健康中心”选择“血压”"+"<br/>"+
                "<img src='ic_xueya2'"+"/>"+"<br/>"+"进入“血压”后我们可以看到自己最新的血压值，也可以看到自己近期的血压趋势和近一周总测试次数，并形成统计，我们还可以点击“近一周共测量次数”旁的紫色图标来生成报表。"+"<br/>"+"录入血压时，我们可以选择“自动录入”与“手动录入”，选择自动录入时，必须使用“欧啦网”特定的蓝牙血压计才能完成上传。";
        CharSequence charSequence = Html.fromHtml(html_text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // 获取source为本地资源
                Log.d("source", source);
                // The lookup is by name, so the src must match a drawable in this package.
                // Otherwise the id is 0, and getDrawable throws Resources.NotFoundException.
                int id = getResources().getIdentifier(source, "drawable",
                        getPackageName());
                Log.e("identifier", "identifier=" + id);
                Drawable d = getResources().getDrawable(id);
                // Width comes from the inherited screenWidth and height from the image itself. For
                // example, a 400×250 drawable with screenWidth 720 draws at 720×250, so only the
                // width is scaled.
                d.setBounds(0, 0, screenWidth, d.getIntrinsicHeight());
                return d;
            }
        }, null);
        text_xueya.setText(charSequence);
        initTitle();
    }
    /**
     * Runs after setContentView, because it finds the action bar views in that layout.
     */
    private void initTitle(){
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("血压");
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
