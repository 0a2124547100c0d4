/*
 * Lets the user pick one gift from a wheel. initView wires the cancel and complete buttons, then
 * getGifts fetches the list asynchronously. On a successful response it replaces mBeanList and
 * fills the wheel with the gift names in the same order. Complete maps the centered item's
 * position back into mBeanList to return the name as "goods" and the product code as "goodsId"
 * with RESULT_OK; cancel finishes with no result.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.GiftBean;
import com.ixtatix.android.ola_android.model.CoreGiftModel;
import com.ixtatix.android.ola_android.ui.views.MyWheelView;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Gift picker. It loads gift names into a wheel and returns the centered name as "goods" and its
 * product code as "goodsId", with RESULT_OK.
 */
public class ReceiptGoodsActivity extends BaseActivity implements View.OnClickListener{
	private TextView goods_cancel, goods_complete;
	private MyWheelView mwheel;
	/**
	 * Starts empty and is replaced by the server list. Its indexes must match the wheel rows,
	 * because onClick reads the product code by wheel position.
	 */
	private List<GiftBean> mBeanList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt_goods);
		initView();
	}
	private void initView() {
		goods_cancel = (TextView) findViewById(R.id.goods_cancel);
		goods_complete = (TextView) findViewById(R.id.goods_complete);
		mwheel = (MyWheelView) findViewById(R.id.goods_wheel);
		goods_cancel.setOnClickListener(this);
		goods_complete.setOnClickListener(this);
        getGifts();
	}

	/**
	 * 获取礼品
	 */
	private void getGifts() {
		mCoreApiFactory.getCoreSettingApi().getGifts(new retrofit.Callback<CoreGiftModel>() {
			@Override
			public void onResponse(Response<CoreGiftModel> response, Retrofit retrofit) {
				// Both the HTTP status and the body's own success flag must hold; otherwise the
				// wheel is left unchanged.
				if (response.isSuccess() && response.body().success) {
					mBeanList = response.body().getObj();
					ArrayList<String> mList = new ArrayList<>();
					if (mBeanList.size() > 0) {
						for (int i = 0; i < mBeanList.size(); i++) {
							mList.add(mBeanList.get(i).getName());
						}
					}
					mwheel.addArrayData(mList);
					mwheel.setTextSize(20);
					// Centers the first row so that a selection exists as soon as the data loads;
					// with an empty list the wheel gets no rows.
					mwheel.setCenterItem(0);
				}
			}

			@Override
			public void onFailure(Throwable t) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.goods_cancel:
			finish();
			break;
		case R.id.goods_complete:
			// A null center item means the wheel has nothing selected, for example before the gift
			// list arrives, so a toast asks the user to choose one.
			if(mwheel.getCenterItem()!=null){
				String gname = mwheel.getCenterItem().toString();
				int position = mwheel.getCenterItemPosition();
				LogUtils.LOGE("position", "position="+position);
				Intent intent =  new Intent();
				intent.putExtra("goods", gname);
				// Example: if the wheel shows names A, B and C from mBeanList and B is centered,
				// position is 1, and mBeanList.get(1) supplies B's product code.
				intent.putExtra("goodsId", mBeanList.get(position).getProduct_code());
				setResult(RESULT_OK, intent);
				finish();
			}else{
			Toast.makeText(getApp().getApplicationContext(), "请选择赠品", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
