/*
 * Collects free-text feedback and posts it with the user id through the core user API. onCreate
 * binds the views with ButterKnife, sets up the action bar with back on the left and submit on the
 * right, and attaches a watcher. The watcher copies the text into feedbackStr and refreshes a
 * remaining-characters counter. submit() reads only that copy and shows a progress dialog during
 * the call, dismissing it on every outcome with a toast for success, an error status or a failed
 * call.
 */
package com.ixtatix.android.ola_android.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreMessage;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FeedbackActivity extends BaseActivity {
    private final static String TAG = FeedbackActivity.class.getSimpleName();

    @Bind(R.id.et_feedback_text)
    EditText feedbackText;
    @Bind(R.id.tv_length)
    TextView tvLength;

    @Bind(R.id.action_bar_title_tv)
    TextView titleView;
    @Bind(R.id.action_bar_left_tv)
    TextView leftTextView;
    @Bind(R.id.action_bar_left_iv)
    ImageView leftImageView;
    @Bind(R.id.action_bar_right_tv)
    TextView rightTextView;
    @Bind(R.id.action_bar_right_layout)
    RelativeLayout rightLayout;
    @Bind(R.id.action_bar_left_iv_lin)
    LinearLayout leftLayout;

    /**
     * Holds the last text the watcher saw. It stays null until the user first edits the field, and
     * submit() treats that the same as empty text.
     */
    private String feedbackStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run after setContentView and before setActionBar or the watcher setup, since both
        // use fields that bind assigns.
        ButterKnife.bind(this);
        setActionBar();
        tvLength.setText(getString(R.string.can_put_text_length, 300));
        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                feedbackStr = feedbackText.getText().toString();
                // The counter is 300 minus the current length, passed as the format argument of
                // the string resource. For example, 12 typed characters show 288.
                tvLength.setText(getString(R.string.can_put_text_length, 300 - feedbackText.length()));
            }
        });
    }


    private void setActionBar() {
        titleView.setText("欧啦网");
        leftImageView.setImageResource(R.drawable.ic_back_black);
        leftImageView.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }


    public void submit() {
        // isEmpty covers both null and zero length, so an untouched or cleared field only shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(feedbackStr)) {
            Toast.makeText(FeedbackActivity.this, getString(R.string.empty_feedback), Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.show();
            // mCoreApiFactory and getCoreUser() come from the base class. The call runs
            // asynchronously and ends in one of the two callbacks below.
            mCoreApiFactory.getCoreUserApi().feedback(getCoreUser().getUserId(), feedbackStr, new Callback<CoreMessage>() {
                @Override
                public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                    // isSuccess is false for a non-2xx status. The dialog is dismissed here as
                    // well, so the spinner never stays up after an error.
                    if (!response.isSuccess()) {
                        progressDialog.dismiss();
                        Toast.makeText(FeedbackActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
                    // Dismissing before finish() keeps the dialog from outliving the activity's
                    // window.
                    progressDialog.dismiss();
                    // The screen closes only after a successful response. On an error status or a
                    // failure the user stays here with the text kept, ready to retry.
                    finish();
                }

                @Override
                public void onFailure(Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(FeedbackActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
