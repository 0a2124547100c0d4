/*
 * Shows a static help page about reminders. An HTML string of steps with img tags is parsed into
 * styled text, and each image is loaded from the drawable resource named by its src. The result
 * goes into one TextView, and the title bar's back area finishes the activity.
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

public class TixingActivity extends BaseActivity implements View.OnClickListener{

    private TextView text_tixing,bar_title,bar_text;
    private LinearLayout bar_lin;
    private ImageView bar_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixing);
        text_tixing= (TextView) findViewById(R.id.text_tixing);
        String str = "提醒<br/>" +
                "<img src='ic_tixing1'/><br/>" +
                "第一步：点击“首页”上的数字“2”图标（即提醒）<br/>" +
                "<img src='ic_tixing2'/><br/>" +
                "第二步：进入“用药提醒”后 可看到自己之前设置的提醒，也可以看到关心我的人为我设置的提醒" +
                "（会在整条提醒的右下角显示谁设置了这一条提醒）" +
                "医生设置的（字体为红色—切不可删除和关闭）";

        // fromHtml calls this getter synchronously for each img tag, passing its src. With a null
        // tag handler, unknown tags are skipped.
        CharSequence charSequence = Html.fromHtml(str, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Log.d("source",source);
                // Resolves the src as a drawable name in this app's package, so ic_tixing1 and
                // ic_tixing2 must exist as drawables.
                int id = getResources().getIdentifier(source, "drawable",
                        getPackageName());
                Log.e("identifier", "identifier="+id);

                Drawable d = getResources().getDrawable(id);
                // The bounds are screenWidth, a field not declared here, by the intrinsic height.
                // This stretches each image to full width without scaling its height to match.
                d.setBounds(0, 0, screenWidth, d.getIntrinsicHeight());

                return d;
            }
        }, null);

        text_tixing.setText(charSequence);


        // Title setup runs after the text is set; the two touch separate views, so their order
        // does not matter.
        initTitle();

    }
    private void initTitle() {
        bar_title= (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("提醒");

        bar_lin= (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img= (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text= (TextView) findViewById(R.id.action_bar_left_iv_text);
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
            default:
                break;
        }
    }
}
