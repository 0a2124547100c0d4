/*
 * Shows a help page for the relatives group as rich text. An HTML string with <br/> breaks and
 * <img> tags is parsed by Html.fromHtml, and its ImageGetter turns each img src into a drawable
 * from this app's resources. The styled CharSequence goes into text_qinyou, and initTitle then
 * sets up the action bar, whose left block finishes the activity.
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

/**
 * 亲友群页面
 */

public class QinyouActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_qinyou;

    private TextView bar_title;
    private LinearLayout bar_lin;
    private ImageView bar_img;
    private TextView bar_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qinyou);

        text_qinyou = (TextView) findViewById(R.id.text_qinyou);
        String html = "亲友群<br/><img src='ic_qinyou'/>" +
                "<br/>1. 点击数字图标“6”，进入亲友群" +
                "<br/><img src='ic_qinyou2'/>" +
                "<br/>2. 进入亲情群后，我们可以看到分为”我关心得人“和”关心我的人“，我们可以通过下方”添加关注“或”邀请关注“来与他人建立关系；" +
                "<br/>3. 我关心的人：我们可以看到他平时设置的用药提醒、运动提醒、个人云盘、运动量以及血压血糖，我们也可以对他修改备注或者解除关联，我们还可以通过亲友群给他人设置用药提醒或者运动提醒以及运动目标（此功能需通过被设置人的同意）。";

        // Html.fromHtml calls getDrawable once for each <img> tag while parsing, here twice
        // (ic_qinyou, then ic_qinyou2), before setText receives the result.
        CharSequence charSequence = Html.fromHtml(html, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {

                Log.d("source", source);

                Drawable drawable = null;
                // source为html 标签中src指定的常量（如'ic_choice_location'）,
                // 而不是图片网址

                //  获取 标签中指定的图片id
                int id = getResources().getIdentifier(
                        source, "drawable",
                        getPackageName());
                // Each src must name a drawable in this package. getIdentifier returns 0 for an
                // unknown name, and getDrawable(0) then throws Resources.NotFoundException, which
                // would abort onCreate.
                Log.e("identifier", "identifier=" + id);
                // 根据id，从资源文件中获取对应的图片
                drawable = getResources().getDrawable(id);

                // 以屏幕宽度为宽、图片原始高度为高，为该图片指定边界，
                // 否则无法显示在TextView中
                drawable.setBounds(0, 0, screenWidth, drawable.getIntrinsicHeight());
                // Example: with screenWidth 1080 and an image 300 pixels tall, the bounds are
                // 0,0,1080,300, so the picture is stretched to full width and keeps its own
                // height.
                return drawable;
            }

        }, null);
        text_qinyou.setText(charSequence);
        initTitle();
    }

    /**
     * Same bar setup as the other pages: the title 亲友群, a visible back icon and app name, and the
     * left LinearLayout as the click target.
     */
    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("亲友群");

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
        // Only the bar's left block uses this listener, so that is the single case handled.
        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
        }
    }

}
