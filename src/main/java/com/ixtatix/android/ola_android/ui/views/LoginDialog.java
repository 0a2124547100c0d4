/*
 * Drives a two-step phone login: a phone-number dialog, then a verification-code dialog with a
 * 60-second resend countdown. The context must implement LoginListener, which receives code
 * requests and the final phone and code. showLoginDialog builds the first dialog. Its submit click
 * checks the number and the network, calls getVerifyCode, opens the code dialog through
 * showVerification and closes the first. One onClick dispatches by view id for both dialogs, and
 * the fields phone, isFirst and firstPwd carry state between them.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.network.NetConstants;
import com.ixtatix.android.ola_android.ui.PrivacyActivity;
import com.ixtatix.android.ola_android.ui.RegisterActivity;
import com.ixtatix.android.ola_android.util.Connection;

/**
 * 弹出登录框
 */

public class LoginDialog implements View.OnClickListener {

    private Dialog logindialog;
    private Context mContext;
    private LoginListener loginListener;
    private EditText loginText;
    /**
     * Updated on every change of the phone field and read on submit and on resend; starts empty,
     * so a submit before typing shows the prompt.
     */
    private String phone = "";
    private GridPasswordView mVergrid;
    private TextView mvercode, mverphone, user_register,user_privacy;
    private Button dialog_login_btn;
    private Dialog verificationdialog;
    private TextView ver_text_grid_wran;
    /**
     * True when the next 4-character entry is treated as the first since a code was requested.
     */
    private boolean isFirst = true;
    private String firstPwd; // 第一次输入的密码
    /**
     * One timer shared by the first send and every resend; its callbacks write to mvercode, so it
     * is started only once showVerification has found that view.
     */
    private TimeCount timeCount; // 添加时间点
    private ProgressBar progressBar; //等待的圆圈

    /**
     * 构造函数
     *
     * @param context
     */
    public LoginDialog(Context context) {
        this.mContext = context;
        // A context that does not implement LoginListener throws ClassCastException here.
        this.loginListener = (LoginListener) mContext;
        initTimes();
    }

    /**
     * 展开登录框
     */
    public void showLoginDialog() {
        // Each call builds a new Dialog and view tree, so returning from the code dialog gives a
        // fresh, empty phone field, while phone keeps its last value until the field changes.
        logindialog = new Dialog(mContext, R.style.CustomDialog);
        logindialog.show();

        View dialogView = LayoutInflater.from(mContext).inflate(
                R.layout.view_dialog_login, null);

        dialog_login_btn = (Button) dialogView.findViewById(R.id.dialog_login_btn);
        loginText = (EditText) dialogView.findViewById(R.id.dialog_login_editext);
        // Submit starts disabled; the watcher below enables it only at length 11.
        dialog_login_btn.setEnabled(false);
        // 改变输入框的监听事件
        loginText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the sequence captured in beforeTextChanged; an 11-character entry enables
                // submit with the active background, and any other length disables it.
                if (temp.length() == 11) {
                    dialog_login_btn.setEnabled(true);
                    dialog_login_btn.setBackgroundResource(R.drawable.btn_login);
                } else {
                    dialog_login_btn.setEnabled(false);
                    dialog_login_btn.setBackgroundResource(R.drawable.btn_login_not);
                }
                // phone is stored at any length, so onClick checks the length again before
                // requesting a code.
                phone = s.toString();
            }
        });
        dialogView.findViewById(R.id.dialog_login_close).setOnClickListener(this);
        dialog_login_btn.setOnClickListener(this);

        // The view is attached after show(), the same order showVerification uses.
        logindialog.setContentView(dialogView);
    }

    /**
     * 展开验证码弹出框
     */
    private void showVerification(String phone) {
        // A new code dialog is built for each request, replacing the views the timer and listener
        // write to.
        verificationdialog = new Dialog(mContext, R.style.CustomDialog);
        verificationdialog.show();
        View dialogView = LayoutInflater.from(mContext).inflate(
                R.layout.view_dialog_verification, null);
        // 读取子控件
        progressBar = (ProgressBar) dialogView.findViewById(R.id.login_progress_view);
        mvercode = (TextView) dialogView.findViewById(R.id.ver_text_code);
        mVergrid = (GridPasswordView) dialogView.findViewById(R.id.ver_text_grid);
        mverphone = (TextView) dialogView.findViewById(R.id.ver_text_phone);
        user_register = (TextView) dialogView.findViewById(R.id.user_register);
        user_privacy = (TextView) dialogView.findViewById(R.id.user_privacy);
        ver_text_grid_wran = (TextView) dialogView.findViewById(R.id.ver_text_grid_wran);
        // Clears any warning left from an earlier wrong entry.
        ver_text_grid_wran.setText("");

        dialogView.findViewById(R.id.dialog_ver_back).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_ver_close).setOnClickListener(this);
        // Starts the countdown as the dialog opens; until it finishes, onTick keeps the resend
        // text unclickable.
        timeCount.start();
        user_register.setOnClickListener(this);
        user_privacy.setOnClickListener(this);
        mvercode.setOnClickListener(this);
        verificationdialog.setContentView(dialogView);
        // Shows the number, then installs the code listener bound to it.
        this.mverphone.setText(phone);
        onPwdChangedTest(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录框关闭
            case R.id.dialog_login_close:
                logindialog.dismiss();
                break;
            // 登录框提交
            case R.id.dialog_login_btn:
                // Checks run in order: an empty number gives a prompt, a length other than 11
                // gives a format message and no network gives a connection message; only an
                // 11-character number with a connection requests a code.
                if (phone != null) {
                    if (phone.length() == 0) {
                        Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (phone.length() == 11) {
                            // 判断网络
                            if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                                // Resetting isFirst makes the next 4-character entry count as a
                                // first entry; the code dialog opens before the phone dialog
                                // closes.
                                isFirst = true;
                                this.loginListener.getVerifyCode(phone);
                                showVerification(phone);
                                logindialog.dismiss();
                            } else {
                                Toast.makeText(mContext, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "手机号不符合标准", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            // 密码框返回
            case R.id.dialog_ver_back:
                // Back reopens a fresh phone dialog; the countdown is not stopped here.
                showLoginDialog();
                verificationdialog.dismiss();
                break;
            // 密码框关闭
            case R.id.dialog_ver_close:
                verificationdialog.dismiss();
                break;
            // 重新获取验证码
            case R.id.ver_text_code:
                // 判断网络
                if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                    timeCount.start();
                    isFirst = true;
                    loginListener.getVerifyCode(phone);
                } else {
                    Toast.makeText(mContext, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }

                break;

            // Both links start activities from the dialog's context without closing the code
            // dialog.
            case R.id.user_register:
                Intent registerintent = new Intent(mContext, RegisterActivity.class);
                mContext.startActivity(registerintent);
                break;
            case R.id.user_privacy:
                Intent privacyintent = new Intent(mContext, PrivacyActivity.class);
                mContext.startActivity(privacyintent);
                break;

            default:
                break;
        }

    }

    /**
     * Toggles the grid's visibility once, then installs the listener that turns a 4-character
     * entry into a login call.
     */
    void onPwdChangedTest(final String phone) {
        mVergrid.togglePasswordVisibility();
        mVergrid.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            public void onTextChanged(String psw) {
                // isFirst is set back to true whenever a new code is requested, so a new code is
                // never compared with the one entered before. Otherwise a 4-character entry must
                // equal firstPwd to call login; a different entry shows the warning and returns to
                // the first-entry path.
                if (psw.length() == 4 && isFirst == true) {
                    // The grid is cleared and the dialog dismissed before login is called with the
                    // entered code.
                    mVergrid.clearPassword();
                    isFirst = false;
                    firstPwd = psw;
                    // 验证码结束时关闭自己
                    verificationdialog.dismiss();
                    ver_text_grid_wran.setText("");
                    loginListener.login(phone, firstPwd);
                    Log.d("MainActivity", "password entered");

                } else if (psw.length() == 4 && isFirst == false) {
                    if (psw.equals(firstPwd)) {
                        if (loginListener != null) {
                            verificationdialog.dismiss();
                            loginListener.login(phone, firstPwd);
                            ver_text_grid_wran.setText("");
                        }
                    } else {
                        ver_text_grid_wran.setText("请输入正确的验证码");
                        mVergrid.clearPassword();
                        isFirst = true;
                    }
                }
            }

            public void onInputFinish(String psw) {
                // Shows the progress bar when the grid reports finished input; nothing here hides
                // it again.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化倒计时
     */
    private void initTimes() {
        // 60000 ms in total with a 1000 ms interval; with 59999 ms left, onTick shows 59999 / 1000
        // = 59 秒后重发.
        timeCount = new TimeCount(60000, 1000);
    }


    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Restores the clickable resend state when the 60 seconds run out.
            mvercode.setText("发送验证码");
            mvercode.setBackgroundResource(R.drawable.btn_login);
            mvercode.setTextColor(mvercode.getResources().getColor(R.color.white));
            mvercode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Blocks resend clicks for every tick of the countdown.
            mvercode.setClickable(false);
            mvercode.setBackgroundResource(R.drawable.ver_btn);
            mvercode.setTextColor(mvercode.getResources().getColor(R.color.text_color_phone));
            mvercode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }


    /**
     * Implemented by the constructor's context; getVerifyCode is called on submit and on resend,
     * and login when a 4-character code is accepted.
     */
    public interface LoginListener {
        /**
         * 获取验证码接口
         *
         * @param phone
         */
        void getVerifyCode(String phone);

        /**
         * 登录接口
         *
         * @param phone
         * @param verifyCode
         */
        void login(String phone, String verifyCode);
    }

    /**
     * 这里提供公开函数去关闭登录框
     */
    public void dismissDialog() {
        // Closes only the phone dialog; before any showLoginDialog call, logindialog is null and
        // this throws NullPointerException.
        logindialog.dismiss();
    }

}
