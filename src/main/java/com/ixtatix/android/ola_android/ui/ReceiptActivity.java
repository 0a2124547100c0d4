/*
 * Gathers delivery details and a gift choice, then hands them back to the activity that started
 * it. Tapping receipt_give opens ReceiptGoodsActivity for a result, and onActivityResult stores
 * the gift name, shown in mTxtGifts, along with its product code. Tapping receipt_lay opens
 * AddressDialog with mTxtAddress. Submit reads the name, phone and address text and checks that
 * all are filled and a gift was picked. It then returns goodsId, address, name and phone with
 * RESULT_OK and finishes.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.AddressDialog;
import com.ixtatix.android.ola_android.util.ToastHelper;

/**
 * Collects the recipient, phone, address and a gift picked in ReceiptGoodsActivity, then returns
 * them to the caller with RESULT_OK.
 */
public class ReceiptActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout receipt_give,receipt_lay;
    private EditText receipt_pepole,receipt_phone;
    private ImageView receipt_submit;

    private TextView bar_title;
    private LinearLayout bar_lin;
    private ImageView bar_img;
    private TextView bar_text;
    private TextView mTxtAddress,mTxtGifts;
    /**
     * Gift name from the picker. Submit checks this value to decide whether a gift was chosen,
     * while goodsId carries the product code that is returned.
     */
    private String goodsgive;
    /**
     * Tags the gift picker launch so that onActivityResult only acts on results from that request.
     */
    private final int REQUEST_CODE = 1;
    private String goodsId;
    private String phone;
    private String name;
    private String address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        receipt_give = (RelativeLayout) findViewById(R.id.receipt_give);
        mTxtGifts = (TextView)findViewById(R.id.receipt_goods_show);
        receipt_pepole = (EditText) findViewById(R.id.receipt_pepole);
        receipt_phone = (EditText) findViewById(R.id.receipt_phone);
        receipt_lay = (RelativeLayout) findViewById(R.id.receipt_lay);
        receipt_submit = (ImageView) findViewById(R.id.receipt_submit);
        mTxtAddress = (TextView) findViewById(R.id.receipt_address_show);
        receipt_submit.setOnClickListener(this);
        receipt_give.setOnClickListener(this);
        receipt_lay.setOnClickListener(this);
        initTitle();
    }

    private void initTitle() {
        bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
        bar_title.setText("收货地址");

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
            case R.id.receipt_give:
                startActivityForResult(new Intent(this,ReceiptGoodsActivity.class), REQUEST_CODE);
                break;
            case R.id.receipt_lay:
                AddressDialog addressDialog = new AddressDialog();
               // The dialog receives the TextView itself. At submit the address is read back from
               // mTxtAddress's text, so no separate address field has to be kept in sync.
               addressDialog.selectAddressDialog(ReceiptActivity.this,mTxtAddress);
                break;
            case R.id.receipt_submit:
                // All three inputs are trimmed, so entries made only of spaces count as empty and
                // trigger the toast below.
                phone = receipt_phone.getText().toString().trim();
                name = receipt_pepole.getText().toString().trim();
                address = mTxtAddress.getText().toString().trim();
                // goodsgive stays null until a gift has been picked, hence the null check before
                // isEmpty. goodsId is not checked on its own, since it arrives in the same result
                // as goodsgive.
                if (phone.isEmpty()||name.isEmpty()||address.isEmpty()||goodsgive == null||goodsgive.isEmpty()){
                    ToastHelper.get(getApplicationContext()).showShort("请输入完整信息");
                }else
                {
                    Intent intent =  new Intent();
                    // The "goods" extra holds the product code from goodsId, not the display name
                    // shown in mTxtGifts.
                    intent.putExtra("goods", goodsId);
                    intent.putExtra("address", address);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    // RESULT_OK is set before finish so the caller's onActivityResult receives
                    // this intent; leaving through the back block finishes without a result.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the gift picker is used. Cancelling there finishes without a
        // result, so any earlier choice stays in place.
        if (requestCode == REQUEST_CODE && resultCode == BaseActivity.RESULT_OK){
            if (data!=null){
                goodsgive = data.getStringExtra("goods");
                mTxtGifts.setText(goodsgive);
                goodsId = data.getStringExtra("goodsId");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
