/*
 * Shows a fixed registration guide as styled text with inline pictures, plus an action bar whose
 * left area closes the screen. onCreate inflates the layout, turns the text from descString() into
 * spans through Html.fromHtml, loads each picture through an ImageGetter, and then sets up the bar
 * in initTitle(). The activity is its own click listener, and only the bar's left area leads
 * anywhere, to finish().
 */
package com.ixtatix.android.ola_android.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

public class DoctorActivity extends BaseActivity implements View.OnClickListener{

    private TextView text_doctor;
    private TextView bar_title;
    private TextView bar_text;
    private ImageView bar_img;
    private LinearLayout bar_lin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        text_doctor = (TextView) findViewById(R.id.text_doctor);

        // descString() is parsed as HTML, so its newlines and runs of spaces collapse to single
        // spaces when shown. Layout can only come from tags. Each <img> src is a drawable's
        // numeric id, which res/values/public.xml pins.
        text_doctor.setText(Html.fromHtml(descString(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Each src is read back as a resource id. parseInt takes only a plain decimal
                // integer, so any other src text throws here and onCreate fails.
                Drawable d = getResources().getDrawable(Integer.parseInt(source));
                // Without bounds the Drawable has zero size and its span draws nothing.
                d.setBounds(0, 0, screenWidth, d.getIntrinsicHeight());
                return d;
            }
        }, null));
        initTitle();
    }

    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("医生注册内容");
        bar_lin = (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img = (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text = (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);
        // The listener is on the whole linear area, not just the icon, so a tap anywhere in it
        // reaches onClick.
        bar_lin.setOnClickListener(this);
    }

    /**
     * Returns the guide markup. Its only tags are the two <img> elements, so every picture goes
     * through the getter in onCreate and nothing else adds structure.
     */
    private String descString() {
        return "流程1基本信息：      a.姓名：XXX                b.性别：xx                c.电话：1xx-xxxx-xxxx                d.擅长及自我介绍：xxxxxxxxxx.....                e.其它选项（非必填）：                                     ①职称                                     ②毕业院校及学历                 " +
                "流程2身份证明：       a.身份证与本人对比照一张。\n<img src='2130837790'/>\n " +
                " b.上传执业医师资格证书第一页、第二页照片各一张。<img src='2130837791'/>\n" +
                "c.身份证正反面照片各一张。 （以下为非必填）：d.若为诊所医生，请上传诊所营业资格证正反面照片各一张。                 e.上传职称证书正反面照片各一张。 " +
                "流程3 等待审核：48小时内审核通知。  " +
                "（PS：不得在平台上发布或者回复，有关任何诊断疾病及疾病用药的药名等敏感词汇。欧啦网医生工作室仅提供咨询服务） \n";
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
