package com.ixtatix.android.ola_android.ui;

import com.ixtatix.android.ola_android.R;

/**
 * 设备售后服务政策: a text page in the shape of DoctorSeviceActivity.
 */
public class DeviceServiceActivity extends DoctorSeviceActivity {

	@Override
	protected int layoutId() {
		return R.layout.activity_device_service;
	}

	@Override
	protected String titleText() {
		return "设备售后服务政策";
	}
}
