/*
 * Displays a fixed user purchase agreement as plain text in one TextView, with a title bar whose
 * back area finishes the activity.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

public class UserPayActivity  extends BaseActivity implements  View.OnClickListener{

    private TextView text_user_pay,bar_title,bar_text;
    private LinearLayout bar_lin;
    private ImageView bar_img;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pay);
        text_user_pay= (TextView) findViewById(R.id.text_user_pay);
        // The text is plain, not HTML, so the newline escapes break lines. The runs of newlines
        // and leading spaces push the closing lines down and toward the right.
        text_user_pay.setText("1.在使用收费服务时，请遵守相关的协议。示例平台可能根据实际需要对收费服务的收费标准、方式进行修改和变更，示例平台也可能会对部分免费服务开始收费。前述修改、变更或开始收费前，示例平台将在相应服务页面进行通知或公告。\n" +
                "2.在下订单时，请仔细确认所购服务的名称、价格、数量、说明、注意事项等信息。联系人与用户本人不一致的，联系人的行为和意思表示视为用户的行为和意思表示，用户应对联系人的行为及意思表示的法律后果承担连带责任。\n" +
                "3.在订购示例平台服务时，示例平台收到订单信息后（以用户接受服务为准），视为与指定的服务建立了合同关系。\n" +
                "4.用户可以使用在本客户端注册的账户，查询该用户会员状态及工作室服务状态。\n" +
                "5. 由于市场变化及各种以合理商业努力难以控制的因素的影响，本客户端无法保证提交的订单信息中希望购买的服务都能提供；如用户购买的服务，发生无法提供的情形，有权取消订单。\n\n\n\n\n" +
                "本协议生效日期：2016-07-01\n" +
                "                                               最终解释权归示例平台所有\n");
        // initTitle binds the shared action-bar views from the layout set above, so it must follow
        // setContentView.
        initTitle();

    }

    private void initTitle() {
        bar_title= (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("用户购买协议");

        bar_lin= (LinearLayout) findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_img= (ImageView) findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text= (TextView) findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);

        // The activity itself is the click handler and routes back taps to onClick.
        bar_lin.setOnClickListener(this);

    }

    /**
     * Only the back area's id is handled; clicks from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_left_iv_lin:
                finish();
                break;

        }
    }
}
