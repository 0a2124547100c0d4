/*
 * Lets the user set a medicine or exercise reminder: a time picked on two wheels, a reminder type,
 * the days it repeats and an optional note, which are then sent to the server. The type is picked
 * in RemindWayActivity and the repeat days in RemindTypeActivity. Each of them is started for a
 * result with the current selection passed as extras under the KEY_ constants, and
 * onActivityResult copies the four values they return back into the shared fields. Submit is
 * refused while either summary label still shows the placeholder "请选择". Otherwise sendRemind fills
 * a RemindModel and posts it through the notify API, and the screen closes on a successful reply.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.been.RemindModel;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.ui.views.MyWheelView;
import com.ixtatix.android.ola_android.util.LogUtils;

import java.util.ArrayList;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 提醒功能设置界面（用药、运动）
 */
public class RemindActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra keys shared with RemindWayActivity and RemindTypeActivity, both for the values sent to
	 * them and for the values they send back.
	 */
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_WARN = "warn";
	public static final String KEY_WARN_TYPE = "warn_type";
	public static final String KEY_WARN_DAY = "warn_day";
	public static final String KEY_WARN_CRON = "warn_cron";
	public static final String KEY_WARN_WAY = "warn_way";

	/**
	 * Request codes for onActivityResult. REQUEST_REMIND_TYPE marks the RemindWayActivity result
	 * (reminder type) and REQUEST_REPEAT_DAYS marks the RemindTypeActivity result (repeat days).
	 */
	public static final int REQUEST_REMIND_TYPE = 1;
	public static final int REQUEST_REPEAT_DAYS = 16;
	private static final String TAG = LogUtils.makeLogTag("RemindActivity");

	// widget
	private ImageView bar_img;
	private LinearLayout bar_lin;
	private TextView bar_text;
	private TextView bar_title;
	private Button remindsubmit;
	private MyWheelView mHourWheel;
	private MyWheelView mMinuteWheel;
	private RelativeLayout remind_way_lay;
	private RelativeLayout remind_type_lay;
	private EditText note;
	private TextView remind_type_text;
	private TextView remind_way_text;
	private TextView remind_note;

	// 数据
	private String resUserId;       // 获取家庭成员user id
	private String titlename;       // 顶部显示名称
	private RemindModel mwranbeen;  // 实体类
	private String wrantype;        // 提醒类型名称
	private String wranTypeValue;   // 提醒类型列表对应的值
	private String wrandays;        // 重复日期
	private String wrancron;        // crontab 1-7
	private String wranWay;         // 提醒方式列表显示的字符串(重复方式描述)
	private String wrannote;        // 备注文本框名字:用药备注、运动备注

	private static final String MEDTYPE = "用药提醒";
	private static final String WORKTYPE = "运动提醒";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);

		// May be null or empty; sendRemind then falls back to the logged-in user's id.
		resUserId = getIntent().getStringExtra(KEY_USER_ID);

		// 初始化model实体类
		mwranbeen = new RemindModel();
		// This string picks the title and note label; any value other than the two constants below
		// leaves titlename and wrannote null.
		wrantype = getIntent().getExtras().getString(KEY_WARN);

		if (wrantype.equals(MEDTYPE)) {
			titlename = getResources().getString(R.string.title_activity_medicine);
			wrannote = "用药备注：";
		} else if (wrantype.equals(WORKTYPE)) {
			titlename = getResources().getString(R.string.title_activity_work);
			wrannote = "运动备注：";
		}

		// Must come after the title and note label are set above, because initTitle and initView
		// both show them.
		initTitle();
		initView();
	}


	private void initView() {
		// 初始化控件
		mHourWheel = (MyWheelView) findViewById(R.id.remind_wheelview_hour);
		mMinuteWheel = (MyWheelView) findViewById(R.id.remind_wheelview_min);
		remindsubmit = (Button) findViewById(R.id.remind_submit);
		remind_way_lay = (RelativeLayout) findViewById(R.id.remind_way_lay);
		remind_type_lay = (RelativeLayout) findViewById(R.id.remind_type_lay);
		note = (EditText) findViewById(R.id.remind_note_text);
		remind_type_text = (TextView) findViewById(R.id.remind_type_text);
		remind_way_text = (TextView) findViewById(R.id.remind_way_text);
		remind_note = (TextView) findViewById(R.id.remind_note);

		remind_note.setText(wrannote);

		// 初始化数据
		remind_type_text.setText("请选择");

		// Empty rather than null, so the first screen opened still gets defined day and cron
		// extras; wranTypeValue and wranWay stay null until a result comes back.
		wrandays = "";
		wrancron = "";
		remind_way_text.setText("请选择");
		// Both wheels hold two-digit strings, so the time built in sendRemind is always five
		// characters, such as "23:59".
		mHourWheel.addArrayData(createHours());
		mMinuteWheel.addArrayData(createMinutes());

		// 初始化各控件数据
		mMinuteWheel.setTextSize(20);
		mMinuteWheel.setCenterItem(5);
		mMinuteWheel.setCircle(true);

		mHourWheel.setCenterItem(5);
		mHourWheel.setTextSize(20);
		mHourWheel.setCircle(true);

		// 设置监听器
		remind_way_lay.setOnClickListener(this);
		remind_type_lay.setOnClickListener(this);
		remindsubmit.setOnClickListener(this);
	}


	private void initTitle() {
		bar_title = (TextView) findViewById(R.id.action_bar_title_tv);
		bar_title.setText(titlename);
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
		Intent intent;
		switch (v.getId()) {
			case R.id.action_bar_left_iv_lin:
				finish();
				break;

			case R.id.remind_type_lay:
				// 跳转到选择提醒类型界面
				intent = new Intent(this, RemindWayActivity.class);
				// Each picker gets all four current values, so the values it returns can carry
				// over what the other picker chose.
				intent.putExtra(KEY_WARN, titlename);
				intent.putExtra(KEY_WARN_TYPE, wranTypeValue);
				intent.putExtra(KEY_WARN_DAY, wrandays);
				intent.putExtra(KEY_WARN_CRON, wrancron);
				intent.putExtra(KEY_WARN_WAY, wranWay);

				startActivityForResult(intent, REQUEST_REMIND_TYPE);

				break;
			case R.id.remind_way_lay:
				// 跳转到选择重复方式界面
				intent = new Intent(this, RemindTypeActivity.class);
				intent.putExtra(KEY_WARN, titlename);
				intent.putExtra(KEY_WARN_TYPE, wranTypeValue);
				intent.putExtra(KEY_WARN_DAY, wrandays);
				intent.putExtra(KEY_WARN_CRON, wrancron);
				intent.putExtra(KEY_WARN_WAY, wranWay);

				startActivityForResult(intent, REQUEST_REPEAT_DAYS);
				break;

			// The placeholder text is the only sign that nothing has been chosen yet, so the
			// labels are checked rather than the fields.
			case R.id.remind_submit:
				// 提交数据
				if ("请选择".equals(remind_type_text.getText().toString())) {
					Toast.makeText(this, "请选择提醒类型", Toast.LENGTH_SHORT).show();
				} else if ("请选择".equals(remind_way_text.getText().toString())) {
					Toast.makeText(this, "请选择重复方式", Toast.LENGTH_SHORT).show();
				} else {
					sendRemind();
				}
				break;

			default:
				break;

		}

	}


	/**
	 * Returns "00" to "23". sendRemind joins the centre items of both wheels, e.g. "08" and "05"
	 * give the time "08:05".
	 */
	private ArrayList<String> createHours() {
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < 24; ++i) {
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add("" + i);
			}
		}
		return list;
	}


	/**
	 * Same zero padding as createHours, giving "00" to "59".
	 */
	private ArrayList<String> createMinutes() {
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < 60; ++i) {
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add("" + i);
			}
		}
		return list;
	}


	/**
	 * Called from the submit button only after both labels have moved past the placeholder, so the
	 * type text is expected to be one of the labels that RemindWayActivity offers.
	 */
	public void sendRemind() {
		String userId;
		// The id passed in by the caller wins; without one, the reminder is for the logged-in
		// user.
		if (!TextUtils.isEmpty(resUserId)) {
			userId = resUserId;
		} else {
			userId = getCoreUser().getUserId();
		}

		String hour = mHourWheel.getCenterItem();
		String min = mMinuteWheel.getCenterItem();

		mwranbeen.setTime(hour + ":" + min);

		// Maps the label chosen in RemindWayActivity to its type code; an unmatched label sends an
		// empty type.
		String remindtype = "";
		if (remind_type_text.getText().toString().equals("中药")) {
			remindtype = "rmm01";
		} else if (remind_type_text.getText().toString().equals("西药")) {
			remindtype = "rmm02";
		} else if (remind_type_text.getText().toString().equals("保健品")) {
			remindtype = "rmm03";
		} else if (remind_type_text.getText().toString().equals("运动提醒")) {
			remindtype = "rms01";
		}
		mwranbeen.setType(remindtype);
		mwranbeen.setTag(note.getText().toString());
		// Repeat type and enable flag are always sent as "1"; only the days in cron vary.
		mwranbeen.setRepeat_type("1");
		mwranbeen.setEnable("1");
		// The creator of the reminder is always the logged-in user, even when it is set for
		// another family member through resUserId.
		mwranbeen.setRemind_user_id(getCoreUser().getUserId());

		// userId already falls back to the logged-in user above, so this branch is reached only if
		// that id is empty as well.
		if (!TextUtils.isEmpty(userId)) {
			mwranbeen.setUser_id(userId);
		} else {
			mwranbeen.setUser_id(getCoreUser().getUserId());
		}

		// Time_desc gets the readable day list and cron the day numbers, e.g. "周一 周三" and "1,3".
		mwranbeen.setTime_desc(wrandays);
		mwranbeen.setCron(wrancron);

		mCoreApiFactory.getCoreNotifyApi().getRemindApply(mwranbeen.getCron(),
				mwranbeen.getEnable(), mwranbeen.getRemind_user_id(), mwranbeen.getRepeat_type(),
				mwranbeen.getTag(), mwranbeen.getTime(), mwranbeen.getTime_desc(), mwranbeen.getType(),
				mwranbeen.getUser_id(), new retrofit.Callback<CoreMessage>() {
					@Override
					public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
						// Both the HTTP status and the server's success flag must pass; otherwise
						// nothing is shown and the screen stays open for another try.
						if (response.isSuccess() && response.body().success) {
							Toast.makeText(RemindActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					}


					@Override
					public void onFailure(Throwable t) {
						Toast.makeText(RemindActivity.this, "网络失败", Toast.LENGTH_SHORT).show();
					}
				});
	}


	/**
	 * Results that are not RESULT_OK, such as closing a picker with back, leave the fields and
	 * labels as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_REMIND_TYPE:
					// 提醒类型选择返回
					wranTypeValue = data.getStringExtra(RemindActivity.KEY_WARN_TYPE);
					wrancron = data.getStringExtra(RemindActivity.KEY_WARN_CRON);
					wrandays = data.getStringExtra(RemindActivity.KEY_WARN_DAY);
					wranWay = data.getStringExtra(RemindActivity.KEY_WARN_WAY);

					// RemindWayActivity passes back whatever way it received, which is null before
					// repeat days are chosen; the guard keeps the "请选择" placeholder in that case.
					if (!TextUtils.isEmpty(wranWay)) {
						remind_way_text.setText(wranWay);
					}

					remind_type_text.setText(wranTypeValue);

					break;
				case REQUEST_REPEAT_DAYS:
					// 重复方式选择返回
					wranTypeValue = data.getStringExtra(RemindActivity.KEY_WARN_TYPE);
					wrancron = data.getStringExtra(RemindActivity.KEY_WARN_CRON);
					wrandays = data.getStringExtra(RemindActivity.KEY_WARN_DAY);
					wranWay = data.getStringExtra(RemindActivity.KEY_WARN_WAY);

					// RemindTypeActivity returns the type it received, which is null if no type
					// has been chosen yet, so the placeholder is kept.
					if (!TextUtils.isEmpty(wranTypeValue)) {
						remind_type_text.setText(wranTypeValue);
					}

					remind_way_text.setText(wranWay);

					break;
				default:
					break;
			}
		}
	}
}
