/*
 * Shows a fixed text page. It inflates activity_qidong, puts the multi-line string stext into
 * text_qidong, then sets up the shared action bar through initTitle. Tapping the bar's left block
 * finishes the activity, and that block is the only view wired to onClick.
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
 * 启动页面
 */
public class QIdongActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Receives stext as plain text, so the page body comes from that string rather than from
     * markup.
     */
    private TextView text_qidong;

    private TextView bar_title;
    private LinearLayout bar_lin;
    private ImageView bar_img;
    private TextView bar_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qidong);


        text_qidong = (TextView) findViewById(R.id.text_qidong);
        String stext="1、兼顾家庭与事业，畅享舒心生活\n" +
                "2、坐拥幸福，两边父母都能照顾好\n" +
                "3、轻享小幸福，一揽小家快乐两宝 \n" +
                "4、欧啦（logo）\n" +
                "   开启幸福之门，每一种关怀从不落下\n" +
                "   点此进入\n";
        String html = "个人云盘<br/><img src='ic_head_logo'/>" +
                "<br/>1. 进入“个人云盘<br/><img src='ic_head_logo'/>" +
                "<br/>2. 进入“个人云盘”后，系统默认会有5个文件夹分别为：门诊资料、住院资料、体检资料、影像资料、医生嘱咐（此5个文件夹都可以重命名）；我们也可以通过点击左上角文件夹图标来新建文件夹。<br/>" +
                "3. 进入文件夹后，我们可以点击下方“上传”按钮上传图片，点击图片缩略图即可查看原图，也可以点击图片列表右方圆形图标来进行下载或分享。";
        //    如果是用TextView显示图片,则要加载自定义的Html.ImageGetter,
        //    不能直接Html.fromHtml(htmlText)
        Html.fromHtml(html, new Html.ImageGetter() {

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
                Log.e("identifier", "identifier="+id);
                // 根据id，从资源文件中获取对应的图片
                drawable = getResources().getDrawable(id);

                // 以屏幕宽度为宽、图片原始高度为高，为该图片指定边界，
                // 否则无法显示在TextView中
                drawable.setBounds(0, 0, screenWidth, drawable.getIntrinsicHeight());
                return drawable;
            }

        }, null);


        // stext is set as plain text, so its \n breaks show as line breaks and nothing in it is
        // parsed as markup.
        text_qidong.setText(stext);

        // initTitle must run after setContentView, because every bar view it looks up lives in the
        // layout inflated above; called earlier, findViewById would return null.
        initTitle();

    }

    /**
     * Fills the action bar with a title, a visible back icon and the app name beside it. The click
     * listener goes on the surrounding LinearLayout, so the whole block acts as the back button,
     * not just the icon.
     */
    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("启动页");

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
        // Only the bar's left block is registered with this listener, so any other id falls
        // through the switch with no effect.
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
        }
    }
}
