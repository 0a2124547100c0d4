/*
 * Shows a help page titled "运动量" made from an HTML string with two inline images, rendered into
 * styled text on a single TextView. Html.fromHtml passes each img tag's src to the ImageGetter,
 * which loads the drawable of that name from this package. initTitle then sets the action bar
 * title and a back area that closes the screen.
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

public class YundongliangActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView text_yundong;
    private TextView bar_title, bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yundongliang);
        text_yundong=(TextView) findViewById(R.id.text_yundong);
        // The src values are drawable resource names that getDrawable below resolves; <br/> breaks
        // the text into lines.
        String html_text="运动量"+"<br/>"+"<img src='ic_yundong'"+"/>"+"<br/>"+"进入“健康中心”选择“运动量”"+"<br/>"+
                "<img src='ic_yundong2'"+"/>"+"<br/>"+"进入运动量后我们可以看到自己当天走的公里数、步数、消耗，也可以看到医生或者亲友群成员为自己设置的建议运动目标，（再未完成运动目标时，系统将提醒您今天还未达到运动目标）";
        CharSequence charSequence = Html.fromHtml(html_text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // 获取source为本地资源
                Log.d("source", source);
                // A src with no matching drawable gives id 0, and getDrawable then throws
                // Resources.NotFoundException, so every src must exist as a drawable.
                int id = getResources().getIdentifier(source, "drawable",
                        getPackageName());
                Log.e("identifier", "identifier=" + id);
                Drawable d = getResources().getDrawable(id);
                // The drawn width is the inherited screenWidth and the height stays intrinsic. For
                // example, a 500×300 image with screenWidth 1080 draws at 1080×300, stretched
                // horizontally only.
                d.setBounds(0, 0, screenWidth, d.getIntrinsicHeight());
                return d;
            }
        }, null);
        text_yundong.setText(charSequence);
        initTitle();
    }
    /**
     * Depends on the layout set in onCreate, because each view it finds there is used directly.
     */
    private void initTitle(){
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("运动量");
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
