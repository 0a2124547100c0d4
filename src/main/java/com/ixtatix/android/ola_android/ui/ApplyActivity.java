/*
 * Reads the community id and application type from the launching intent and titles the screen by
 * type. On send it checks the typed reason, then hands it with the current user's id to the
 * community API. Back closes the screen without sending anything.
 */
package com.ixtatix.android.ola_android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreBase;
import com.ixtatix.android.ola_android.util.ToastHelper;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Applies to help run a community (extra "postBarId"): int extra "type" 1 asks to be its admin, 2
 * its assistant. The user's message goes to the server with the application; on success the
 * screen closes.
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEdtMessage;
    private String mPostBarId;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        mPostBarId = getIntent().getStringExtra("postBarId");
        // Without a type extra the screen acts as an admin application. Any value other than 1
        // gets the assistant title but is still sent unchanged as the type.
        mType = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.apply_txt_title)).setText(mType == 1 ? "申请管理员" : "申请助理");
        mEdtMessage = (EditText) findViewById(R.id.apply_edt_message);
        findViewById(R.id.apply_img_back).setOnClickListener(this);
        findViewById(R.id.apply_txt_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_img_back:
                finish();
                break;
            case R.id.apply_txt_send:
                String message = mEdtMessage.getText().toString().trim();
                // The text is trimmed first, so a reason made only of spaces counts as empty and
                // no request is made.
                if (message.isEmpty()) {
                    ToastHelper.get(getApplicationContext()).showShort("请填写申请理由");
                } else {
                    send(message);
                }
                break;
        }
    }

    private void send(String message) {
        mCoreApiFactory.getCommunityApi().apply(mPostBarId, getCoreUser().getUserId(), message, mType, new Callback<CoreBase>() {
            @Override
            public void onResponse(Response<CoreBase> response, Retrofit retrofit) {
                // A 2xx reply whose body marks success closes the screen. A 2xx reply without that
                // flag shows the server's message and keeps the screen open for another try.
                if (response.isSuccess() && response.body().success) {
                    ToastHelper.get(getApplicationContext()).showShort("申请已提交!");
                    finish();
                } else if (response.isSuccess()) {
                    ToastHelper.get(getApplicationContext()).showShort(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastHelper.get(getApplicationContext()).showShort("网络异常");
            }
        });
    }
}
