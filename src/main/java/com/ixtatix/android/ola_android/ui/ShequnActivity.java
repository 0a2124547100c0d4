/*
 * Shows a static help page about community groups. An HTML string of text and img tags is parsed
 * into styled text, and each image is loaded from the drawable resource named by its src. The
 * result is set on one TextView, and the title bar's back area finishes the activity.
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

public class ShequnActivity extends BaseActivity implements View.OnClickListener{

    private TextView text_shequn,bar_title,bar_text;
    private LinearLayout bar_lin;
    private ImageView bar_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequn);
        text_shequn= (TextView) findViewById(R.id.text_shequn);
        String str ="社群<br/>" +
                "<img src='ic_shequn1'/><br/>" +
                "1. 通过点击APP下方“社群”即可进入<br/>" +
                "<img src='ic_shequn2'/><br/>" +
                "2. 进入社群后，我们可以看到自己已关注的社群，也可以通过上方的“社群推荐”或者直接搜索来加入更多的社群";

        // Html.fromHtml calls this getter once for each img tag while parsing, passing the tag's
        // src. The null tag handler means tags it does not know are dropped.
        CharSequence charSequence = Html.fromHtml(str, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Log.d("source",source);
                // The src string is looked up as a drawable resource name in this package, so each
                // src must match a drawable file name.
                int id = getResources().getIdentifier(source, "drawable",
                        getPackageName());
                Log.e("identifier", "identifier="+id);

                Drawable d = getResources().getDrawable(id);
                // The width is set to screenWidth, a field not declared in this class, while the
                // height stays intrinsic. Each image is therefore stretched across the screen
                // without keeping its aspect ratio.
                d.setBounds(0, 0, screenWidth, d.getIntrinsicHeight());

                return d;
            }
        }, null);

        text_shequn.setText(charSequence);


        initTitle();

    }
    private void initTitle() {
        bar_title= (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("社群");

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
            // Only the back area is routed here, and tapping it closes the page.
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
        }
    }
}
