/*
 * Shows a fixed terms page. onCreate inflates the layout that layoutId returns, then initTitle
 * fills the shared action bar with titleText and a back control labelled with the app name.
 * Subclasses override only those two methods to get the same page with other text.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

/**
 * 医生服务协议: a text page with the back control in the action bar. The other terms pages whose
 * text is not here extend it with their own layout and title.
 */
public class DoctorSeviceActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout bar_lin;
	private ImageView bar_img;
	private TextView bar_text;
	private TextView bar_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle, because the action bar views looked up there
		// come from this layout; findViewById returns null for a view the layout lacks.
		setContentView(layoutId());
		initTitle();
	}

	protected int layoutId() {
		return R.layout.activity_doctor_sevice;
	}

	protected String titleText() {
		return "医生服务协议";
	}

	private void initTitle(){
		bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
		bar_title.setText(titleText());
		bar_lin = (LinearLayout) this.findViewById(R.id.action_bar_left_iv_lin);
		bar_lin.setVisibility(View.VISIBLE);
		bar_img = (ImageView) this.findViewById(R.id.action_bar_left_iv);
		bar_img.setImageResource(R.drawable.ic_back_black);
		bar_img.setVisibility(View.VISIBLE);
		bar_text = (TextView) this.findViewById(R.id.action_bar_left_iv_text);
		bar_text.setVisibility(View.VISIBLE);
		bar_text.setText(R.string.app_name);
		// Only the whole left area gets the listener, so onClick closes the page when that area's
		// id comes in and ignores any other id.
		bar_lin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.action_bar_left_iv_lin:
				finish();
				break;
			default:
				break;
		}
	}
}
