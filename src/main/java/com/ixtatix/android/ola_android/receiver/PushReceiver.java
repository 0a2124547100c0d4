package com.ixtatix.android.ola_android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.HomeActivity;
import com.ixtatix.android.ola_android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接收: when the user opens a push's notification, HomeActivity comes up on its home tab with
 * the notification's text as "alert" and the push's own fields under their names, and shows the
 * dialog for the push's type. A field the push lacks stays out of the extras.
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = LogUtils.makeLogTag("PushReceiver");
    private static final String[] FIELDS = {"type", "message", "apply_message", "user_nick_name",
            "remindTypeName", "apply_user_id", "history_message_id", "remind_user_id", "message_id", "remind_type"};

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        // An existing HomeActivity gets the push through onNewIntent.
        Intent home = new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(HomeActivity.SELECTED_TAB_INDEX, R.id.tab_home)
                .putExtra("alert", intent.getStringExtra(JPushInterface.EXTRA_ALERT));
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject fields = new JSONObject(extras == null ? "{}" : extras);
            for (String field : FIELDS) {
                home.putExtra(field, fields.optString(field, null));
            }
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "push extras: " + extras);
        }
        context.startActivity(home);
    }
}
