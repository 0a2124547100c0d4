package com.ixtatix.android.ola_android.ui;

import com.ixtatix.android.ola_android.R;

/**
 * 用户注册协议: a text page in the shape of DoctorSeviceActivity.
 */
public class RegisterActivity extends DoctorSeviceActivity {

	@Override
	protected int layoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected String titleText() {
		return "用户注册协议";
	}
}
