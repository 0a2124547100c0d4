/*
 * Builds an input dialog with one text field plus confirm and cancel entries. It is set up once in
 * the constructor and then shown or hidden through dialogShow and dialogDismiss. Callers attach a
 * confirm listener and read the typed text through getData. The cancel entry dismisses the dialog
 * until setCancelListener replaces its listener; setFocus hides that entry and sets whether the
 * dialog can be cancelled.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

/**
 * 自定义输入弹出框
 */
public class CustomEditDialog {

    //弹出框对象
    final AlertDialog mDlg;

    //文本输入框
    private EditText mTxtName;
    //确定,取消
    private TextView mTakeConfirm, mCancel;

    public CustomEditDialog(Context context) {
        //初始化对话框
        mDlg = new AlertDialog.Builder(context).create();
        //弹出
        mDlg.show();
        // As in the choosing dialog, show runs before the layout is set so AlertDialog's own
        // content setup does not replace it.
        mDlg.setCanceledOnTouchOutside(false);
        Window window = mDlg.getWindow();
        //允许弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置Dialog的contentView
        window.setContentView(R.layout.dialog_article_edit_avar);

        //文字输入
        mTxtName = (EditText) window.findViewById(R.id.dialog_edt_name);
        //确定提交
        mTakeConfirm = (TextView) window.findViewById(R.id.dialog_txt_take_confirm);

        //取消
        mCancel = (TextView) window.findViewById(R.id.dialog_txt_take_cancel);

        // Hidden at once, so construction shows nothing; no gravity is set, so the window keeps
        // its default position.
        mDlg.dismiss();

        //取消,消失
        mCancel.setOnClickListener(new View.OnClickListener() {
            // Default cancel action, dropped if setCancelListener installs another listener.
            @Override
            public void onClick(View v) {
                mDlg.dismiss();
            }
        });
    }

    /**
     * 设置焦点事件,是否点击空格关闭对话框
     * @param isCancel
     */
    public void setFocus(boolean isCancel){
        if(null != mDlg){
            mDlg.setCancelable(isCancel);
            mCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 获取输入值
     * @return
     */
    public String getData(){
        // Trims leading and trailing whitespace, so an empty or all-space entry gives an empty
        // string; the field is reused, so the text persists between shows unless cleared.
        return mTxtName.getText().toString().trim();
    }

    /**
     * 设置确定监听事件
     * @param onClickListener
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        // Without this call the confirm entry has no listener and does nothing.
        if(null != mTakeConfirm){
            mTakeConfirm.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置取消提交监听事件
     * @param onClickListener
     */
    public void setCancelListener(View.OnClickListener onClickListener){
        if(null != mCancel){
            mCancel.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置显示
     */
    public void dialogShow(){
        if(null != mDlg){
            mDlg.show();
        }
    }

    /**
     * 设置消失
     */
    public void dialogDismiss(){
        if(null != mDlg){
            mDlg.dismiss();
        }
    }
}
