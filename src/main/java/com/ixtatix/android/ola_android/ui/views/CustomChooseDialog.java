/*
 * Builds a bottom-aligned dialog from a fixed layout with three action entries and a cancel entry,
 * and lets the caller attach a click listener to each entry. The constructor creates the
 * AlertDialog, shows it, puts the custom layout into its window and then dismisses it at once.
 * After that, callers use dialogShow and dialogDismiss to display and hide the same instance. The
 * cancel entry dismisses the dialog by default until setCancelListener replaces its listener, and
 * setFocus hides that entry.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

/**
 * 自定义拍照弹出框
 */
public class CustomChooseDialog {

    /**
     * Created once in the constructor and reused by every show and dismiss, so the views looked up
     * below stay attached across displays.
     */
    final AlertDialog mDlg;

    //拍照
    private TextView mTakeCollection, mTakeGood, mTakeReport;
    //取消
    private TextView mCancel;

    public CustomChooseDialog(Context context) {
        //初始化对话框
        mDlg = new AlertDialog.Builder(context).create();
        //弹出
        mDlg.show();
        // The dialog is shown before the window content is set, because AlertDialog installs its
        // own content when first shown; setting the layout afterwards keeps the custom layout in
        // place.
        mDlg.setCanceledOnTouchOutside(false);
        Window window = mDlg.getWindow();
        //允许弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置Dialog的contentView
        window.setContentView(R.layout.dialog_article_choose_avar);

        //拍照
        mTakeCollection = (TextView) window.findViewById(R.id.dialog_txt_take_collection);
        // These three entries get no listener here, so they do nothing until the matching
        // set...Listener method is called.
        mTakeGood = (TextView) window.findViewById(R.id.dialog_txt_choose_from_good);
        mTakeReport = (TextView) window.findViewById(R.id.dialog_txt_take_report);
        //取消
        mCancel = (TextView) window.findViewById(R.id.dialog_txt_take_cancel);

        //让弹出的对话框置地
        window.setGravity(Gravity.BOTTOM);
        // Hidden right after setup, so constructing leaves nothing on screen; the bottom gravity
        // stays on the window for later dialogShow calls.
        mDlg.dismiss();

        //取消,消失
        mCancel.setOnClickListener(new View.OnClickListener() {
            // Default cancel action; setCancelListener replaces this listener, so a caller's
            // listener must dismiss the dialog itself if it should close.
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
        // Outside touches were already disabled in the constructor, so isCancel decides whether
        // the dialog can still be cancelled otherwise; the cancel entry is hidden in either case.
        if(null != mDlg){
            mDlg.setCancelable(isCancel);
            mCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置拍照监听事件
     * @param onClickListener
     */
    public void setTakeCollectionListener(View.OnClickListener onClickListener) {
        // The check matters only if the layout lacks the id; setting a listener replaces any
        // earlier one on the entry.
        if(null != mTakeCollection){
            mTakeCollection.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置拍照监听事件
     * @param onClickListener
     */
    public void setTakeGoodListener(View.OnClickListener onClickListener) {
        if(null != mTakeGood){
            mTakeGood.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置拍照监听事件
     * @param onClickListener
     */
    public void setTakeReportListener(View.OnClickListener onClickListener) {
        if(null != mTakeReport){
            mTakeReport.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置取消提交监听事件
     * @param onClickListener
     */
    public void setCancelListener(View.OnClickListener onClickListener){
        // Replaces the default dismissing listener installed in the constructor.
        if(null != mCancel){
            mCancel.setOnClickListener(onClickListener);
        }
    }


    /**
     * 设置显示
     */
    public void dialogShow(){
        // Reshows the same instance with its layout, listeners and gravity intact.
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
