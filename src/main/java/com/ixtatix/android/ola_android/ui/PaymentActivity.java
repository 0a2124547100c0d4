/*
 * Takes a membership order. onCreate wires the two radio groups and the submit button, and
 * onCheckedChanged switches between the card field and the Alipay fields and shows the unit price.
 * onClick checks the input in order. A card order or a non-yearly Alipay order is sent at once; a
 * yearly plan first opens ReceiptActivity, and onActivityResult sends the order with the gift
 * details it returns. upload posts the order through the core setting API and shows the server's
 * message or 提交失败 in mResult.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreUser;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 购买会员: an order by recharge card (stage_type "1" with the card's number) or by Alipay (a plan,
 * rechage_type 1 to 4, and a count, with its price). A yearly plan asks for the gift and address in
 * ReceiptActivity first. The order goes to the server, and the screen shows what it answers; paying
 * it is the billing service's part.
 */
public class PaymentActivity extends ActionBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /** stage_type of a recharge card; ListPayAdapter reads any other as Alipay. */
    private static final String STAGE_CARD = "1";
    /**
     * stage_type that uploadAlipay sends for Alipay orders.
     */
    private static final String STAGE_ALIPAY = "2";
    /** rechage_type of the yearly plan, the one that comes with a gift. */
    private static final int PLAN_YEAR = 4;
    /**
     * Request code that onActivityResult uses to pick out ReceiptActivity's answer.
     */
    private static final int REQUEST_RECEIPT = 1;

    private RadioGroup mWay, mPlan;
    private EditText mPhone, mCardNo, mNum;
    private View mAlipayLay;
    private TextView mPrice, mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        mWay = (RadioGroup) findViewById(R.id.pay_way);
        mPlan = (RadioGroup) findViewById(R.id.pay_plan);
        mPhone = (EditText) findViewById(R.id.pay_phone);
        mCardNo = (EditText) findViewById(R.id.pay_card_no);
        mNum = (EditText) findViewById(R.id.pay_num);
        mAlipayLay = findViewById(R.id.pay_alipay_lay);
        mPrice = (TextView) findViewById(R.id.pay_price);
        mResult = (TextView) findViewById(R.id.pay_result);
        mWay.setOnCheckedChangeListener(this);
        mPlan.setOnCheckedChangeListener(this);
        findViewById(R.id.pay_submit).setOnClickListener(this);
        // Fills the phone in for a signed-in user; the field stays editable, and upload sends its
        // current text as the phone to recharge.
        if (getCoreUser().isLogin()) {
            mPhone.setText(getCoreUser().user.getPhone());
        }
        // The price shows from the start, so the layout must have a plan checked.
        mPrice.setText("每份" + unitPrice() + "元");
    }

    @Override
    protected void initActionBar() {
        mActionBarTitle.setText("购买会员");
        setActionBarLeftDrawable(R.drawable.ic_back_black, getString(R.string.app_name));
        mActionBarLeftLayout.setOnClickListener(this);
    }

    private boolean byCard() {
        return mWay.getCheckedRadioButtonId() == R.id.pay_way_card;
    }

    /** rechage_type of the checked plan: the plans stand in the group in the order 1 to 4. */
    private int planType() {
        // Worked example: the third button checked gives index 2 and so rechage_type 3. The plans
        // must be direct children of the group, in order.
        return mPlan.indexOfChild(mPlan.findViewById(mPlan.getCheckedRadioButtonId())) + 1;
    }

    private int unitPrice() {
        // The price array is read at planType() - 1; plan 3 reads the third entry, which must
        // parse as an integer.
        return Integer.parseInt(getResources().getStringArray(R.array.pay_plan_prices)[planType() - 1]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Runs for a change in either group, and both kinds of change rebuild the visibility and
        // the price.
        mCardNo.setVisibility(byCard() ? View.VISIBLE : View.GONE);
        mAlipayLay.setVisibility(byCard() ? View.GONE : View.VISIBLE);
        mPrice.setText("每份" + unitPrice() + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
            case R.id.pay_submit:
                String cardNo = mCardNo.getText().toString().trim();
                String num = mNum.getText().toString().trim();
                // Checks run in order: the phone, then the card number or the count; the first
                // failure shows a toast and sends nothing.
                if (mPhone.getText().toString().trim().isEmpty()) {
                    makeToast("请输入被充值手机号");
                } else if (byCard()) {
                    if (cardNo.isEmpty()) {
                        makeToast("请输入充值密码");
                    } else {
                        upload(STAGE_CARD, null, cardNo, null, null, null, null, null, null);
                    }
                } else if (num.isEmpty() || Integer.parseInt(num) == 0) {
                    makeToast("请输入充值份数");
                } else if (planType() == PLAN_YEAR) {
                    startActivityForResult(new Intent(this, ReceiptActivity.class), REQUEST_RECEIPT);
                } else {
                    uploadAlipay(null, null, null, null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, or that has no data, sends no order.
        if (requestCode == REQUEST_RECEIPT && resultCode == RESULT_OK && data != null) {
            uploadAlipay(data.getStringExtra("phone"), data.getStringExtra("name"),
                    data.getStringExtra("address"), data.getStringExtra("goods"));
        }
    }

    private void uploadAlipay(String phone, String name, String address, String product) {
        // Worked example: a price entry of 30 and a count of 2 give the price "60".
        int num = Integer.parseInt(mNum.getText().toString().trim());
        upload(STAGE_ALIPAY, String.valueOf(unitPrice() * num), null, String.valueOf(planType()),
                String.valueOf(num), phone, name, address, product);
    }

    private void upload(String stageType, String price, String cardNo, String rechargeType, String rechargeNum,
                        String phone, String name, String address, String product) {
        // The receipt fields (phone, name, address, product) are null for a card order and for a
        // non-yearly order; the recharged phone is always read fresh from mPhone.
        mCoreApiFactory.getCoreSettingApi().uploadAlipay(getCoreUser().getUserId(), stageType, price, null, cardNo,
                rechargeType, mPhone.getText().toString().trim(), rechargeNum, phone, name, address, product,
                new Callback<CoreUser>() {
                    @Override
                    public void onResponse(Response<CoreUser> response, Retrofit retrofit) {
                        // On a successful response the server's msg is shown; an HTTP error or a
                        // network failure both show 提交失败.
                        mResult.setText(response.isSuccess() ? response.body().getMsg() : "提交失败");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mResult.setText("提交失败");
                    }
                });
    }
}
