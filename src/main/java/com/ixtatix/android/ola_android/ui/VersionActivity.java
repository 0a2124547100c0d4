/*
 * Shows a static version information layout and sets up the shared title bar: title text, a
 * visible back icon and app-name label, and a back area that closes the page.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

public class VersionActivity extends BaseActivity {

	private static final String TAG = "VersionActivity";

	private TextView titleView;
	private ImageView bar_img;
	private LinearLayout bar_lin;
	private TextView health_title;
	private TextView bar_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		titleView = (TextView) this.findViewById(R.id.action_bar_title_tv);
		titleView.setText("版本信息");

		bar_lin = (LinearLayout) this.findViewById(R.id.action_bar_left_iv_lin);
		bar_lin.setVisibility(View.VISIBLE);
		// Back handling here is an anonymous listener rather than the activity, which implements
		// no click interface.
		bar_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar_img = (ImageView) this.findViewById(R.id.action_bar_left_iv);
		bar_img.setImageResource(R.drawable.ic_back_black);
		bar_img.setVisibility(View.VISIBLE);
		bar_text = (TextView) this.findViewById(R.id.action_bar_left_iv_text);
		bar_text.setVisibility(View.VISIBLE);
		bar_text.setText(R.string.app_name);
	}

}
