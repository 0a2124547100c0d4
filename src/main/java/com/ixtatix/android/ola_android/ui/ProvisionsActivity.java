/*
 * Lists six legal-document titles and opens a separate screen for the tapped row. The titles come
 * from getlistdata and the screens from a switch on row position, so the two must stay in the same
 * order. The title bar's left control closes the screen.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

import java.util.ArrayList;
import java.util.List;

public class ProvisionsActivity  extends BaseActivity implements View.OnClickListener {

	private LinearLayout bar_lin;
	private ImageView bar_img;
	private TextView bar_text;
	private TextView bar_title;
	private ListView list_provisions;
	private List<String> provisionslist;
	private ProvisionsAdapter provisionsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provisions);
		initTitle();
		// Must run before the adapter is built, since setAdapter is given provisionslist and it is
		// null until this call.
		getlistdata();
		list_provisions = (ListView)findViewById(R.id.list_provisions);
		list_provisions.setAdapter(new ProvisionsAdapter(this,provisionslist));
		list_provisions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position is the row index into provisionslist, e.g. tapping the fifth row gives
				// position 4 and opens PrivacyActivity; any position outside 0 to 5 opens nothing.
				switch (position){
					case 0://用户购买协议
						startActivity(new Intent(ProvisionsActivity.this,UserPayActivity.class));
						break;
					case 1://医生服务协议
						startActivity(new Intent(ProvisionsActivity.this,DoctorSeviceActivity.class));
						break;
					case 2://设备售后服务政策
						startActivity(new Intent(ProvisionsActivity.this,DeviceServiceActivity.class));
						break;
					case 3://用户注册协议
						startActivity(new Intent(ProvisionsActivity.this,RegisterActivity.class));
						break;
					case 4://用户隐私协议
						startActivity(new Intent(ProvisionsActivity.this,PrivacyActivity.class));
						break;
					case 5://医生注册
						startActivity(new Intent(ProvisionsActivity.this,DoctorActivity.class));
						break;
				}
			}
		});
	}
	/**
	 * Insertion order fixes each title's row position, so adding or reordering titles needs the
	 * matching switch case in onItemClick.
	 */
	private void getlistdata(){
		provisionslist = new ArrayList<String>();
		provisionslist.add("用户购买协议");
		provisionslist.add("医生服务协议");
		provisionslist.add("设备售后服务政策");
		provisionslist.add("用户注册协议");
		provisionslist.add("用户隐私协议");
		provisionslist.add("医生注册内容");
	}

	/**
	 * Sets up the title bar, the back icon and the app name label beside it, and makes the left
	 * area close the activity.
	 */
	private void initTitle(){
		bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
		bar_title.setText("法律条款");
		bar_lin = (LinearLayout) this.findViewById(R.id.action_bar_left_iv_lin);
		bar_lin.setVisibility(View.VISIBLE);
		bar_img = (ImageView) this.findViewById(R.id.action_bar_left_iv);
		bar_img.setImageResource(R.drawable.ic_back_black);
		bar_img.setVisibility(View.VISIBLE);
		bar_text = (TextView) this.findViewById(R.id.action_bar_left_iv_text);
		bar_text.setVisibility(View.VISIBLE);
		bar_text.setText(R.string.app_name);
		bar_lin.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the left action bar area is handled; it finishes this activity and returns to the
		// one below.
		switch (view.getId()){
			case R.id.action_bar_left_iv_lin:
				finish();
				break;
			default:
				break;
		}
	}
}
