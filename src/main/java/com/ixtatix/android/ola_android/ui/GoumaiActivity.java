/*
 * Renders a fixed purchase guide from HTML markup into a TextView, loading each <img> src as a
 * named drawable, and sets up an action bar whose left area finishes the activity. onCreate builds
 * the spans first and calls initTitle() afterwards. The activity is the click listener and reacts
 * only to the bar's left area.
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

public class GoumaiActivity extends BaseActivity implements View.OnClickListener{
    private TextView text_goumai;
    private TextView bar_title;
    private TextView bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goumai);
        text_goumai = (TextView) findViewById(R.id.text_goumai);
        String source = "付费<br/>" +
                "<img src='ic_goumai1'/><br/>" +
                "1. 当弹出付费页面时，我们可以通过两种方式进行付费，第一种即“欧啦网”官方充值卡，这种充值方式我们只需要输入充值密码和被充值的账号手机号即可完成充值；第二种是支付宝支付，这时我们可以选择充值年费还是月费，然后输入被充值手机号码加充值份数，在选择年费会员，点击确定后会弹出一个“收货地址”的页面(请务必填写)，这是“欧啦网”为了感谢购买年费会员的用户对“欧啦网”的信任所赠送的血压计、血糖仪的收获地址。" +
                "<br/><img src='ic_goumai2'/>" +
                "<br/>2. 当然，我们也可以通过点击首页的数字图标“1”来进行购买";
        CharSequence charSequence = Html.fromHtml(source, new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                Log.d("source", source);
                // getIdentifier resolves the src text as a drawable name in this package. It
                // returns 0 for a name it does not know, and getDrawable cannot load 0.
                int id = getResources().getIdentifier(source, "drawable", getPackageName());
                Log.e("identifier", "identifier=" + id);
                Drawable drawable = getResources().getDrawable(id);
                // The span draws only once bounds are set. Here the width is forced to screenWidth
                // and the height is left intrinsic.
                drawable.setBounds(0, 0, screenWidth, drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null);

        text_goumai.setText(charSequence);
        initTitle();
    }

    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("购买");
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
        // Any other id is ignored, since only the bar's left area is registered with this
        // listener.
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
        }
    }
}
