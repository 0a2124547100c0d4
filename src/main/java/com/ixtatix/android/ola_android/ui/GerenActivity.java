/*
 * Shows a fixed how-to text with inline pictures and an action bar whose left area closes the
 * screen. Html.fromHtml turns the markup into spans, with <br/> tags giving the line breaks, and
 * an ImageGetter resolves each <img> by its src name. initTitle() then sets up the bar, and
 * onClick handles only that bar area.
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

public class GerenActivity extends BaseActivity implements View.OnClickListener{

    private TextView text_geren;
    private TextView bar_title;
    private TextView bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren);
        text_geren = (TextView) findViewById(R.id.text_geren);
        String source = "个人云盘<br/>" +
                "<img src='ic_gere1'/><br/>" +
                "1. 进入“个人云盘<br/><img src='ic_geren2'/><br/>2. 进入“个人云盘”后，系统默认会有5个文件夹分别为：门诊资料、住院资料、体检资料、影像资料、医生嘱咐（此5个文件夹都可以重命名）；我们也可以通过点击左上角文件夹图标来新建文件夹。<br/>3. 进入文件夹后，我们可以点击下方“上传”按钮上传图片，点击图片缩略图即可查看原图，也可以点击图片列表右方圆形图标来进行下载或分享。";

        CharSequence charSequence = Html.fromHtml(source, new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                Log.d("source", source);
                // The src text is looked up as a drawable resource name in this app's package, so
                // it must match a drawable's file name without the extension.
                int id = getResources().getIdentifier(source, "drawable", getPackageName());
                Log.e("identifier", "identifier=" + id);
                Drawable drawable = getResources().getDrawable(id);
                // The width is set to screenWidth from the base class and the height stays
                // intrinsic. The picture therefore spans the screen width at its own height, not
                // at its own aspect ratio.
                drawable.setBounds(0, 0, screenWidth, drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null);
        text_geren.setText(charSequence);
        initTitle();
    }

    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("个人设置");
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
