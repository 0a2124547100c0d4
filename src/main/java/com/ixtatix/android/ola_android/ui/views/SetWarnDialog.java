/*
 * Shows a dialog of content, type and remark text for one CoreMessageModel and reports a confirm
 * or reject choice to the context, which must implement SetWarnListener. showDialog inflates a new
 * view on each call, fills it through setData and routes close, confirm and reject to onClick.
 * Confirm needs a network connection, while reject makes no check. Each action dismisses the
 * dialog.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreMessageModel;
import com.ixtatix.android.ola_android.network.NetConstants;
import com.ixtatix.android.ola_android.util.Connection;

/**
 * 设置警戒值
 */

public class SetWarnDialog implements View.OnClickListener {
    private Dialog setWarnDialog;
    private Context mContext;
    private SetWarnListener listener;
    private TextView contentView, typeView, recycleView, remarkView;
    /**
     * Fixed at construction and passed unchanged to both listener methods.
     */
    private CoreMessageModel coreMessageModel;

    public SetWarnDialog(Context context, CoreMessageModel coreMessageModel) {
        this.mContext = context;
        this.coreMessageModel = coreMessageModel;
        // A context that does not implement SetWarnListener throws ClassCastException here.
        listener = (SetWarnListener) mContext;
    }

    public void showDialog(String content, String type, String remark) {
        setWarnDialog = new Dialog(mContext, R.style.CustomDialog);
        setWarnDialog.show();
        View dialogView = LayoutInflater.from(mContext).inflate(
                R.layout.view_dialog_set_warn, null);

        contentView = (TextView) dialogView.findViewById(R.id.dialog_set_warn_content_view);
        typeView = (TextView) dialogView.findViewById(R.id.dialog_set_warn_type_view);
        // recycleView is looked up, but setData writes nothing to it, so it keeps the text given
        // by the layout.
        recycleView = (TextView) dialogView.findViewById(R.id.dialog_set_warn_recycle_view);
        remarkView = (TextView) dialogView.findViewById(R.id.dialog_set_warn_remark_view);

        // This must run after the views are looked up, because calling setData before then throws
        // a NullPointerException.
        setData(content, type, remark);

        dialogView.findViewById(R.id.dialog_set_warn_close_view).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_set_warn_confirm_view).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_set_warn_reject_view).setOnClickListener(this);
        // Content is attached after show(), as in the other dialogs.
        setWarnDialog.setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 关闭警戒值
            case R.id.dialog_set_warn_close_view:
                setWarnDialog.dismiss();
                break;
            // 确定警戒值
            case R.id.dialog_set_warn_confirm_view:
                // Offline, confirm shows a toast instead of calling agreeSet, and the dialog is
                // still dismissed.
                if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                    listener.agreeSet(coreMessageModel);
                } else {
                    Toast.makeText(mContext, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                setWarnDialog.dismiss();
                break;
            //拒绝警戒值
            case R.id.dialog_set_warn_reject_view:
                // Reject calls the listener without a network check, then dismisses.
                listener.rejectSet(coreMessageModel);
                setWarnDialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 填充弹出框内容
     *
     * @param content
     * @param type
     * @param remark
     */
    public void setData(String content, String type, String remark) {
        // Can be called again while the dialog is open to replace the three texts in the current
        // view.
        contentView.setText(content);
        typeView.setText(type);
        remarkView.setText(remark);
    }


    /**
     * Implemented by the constructor's context; both methods receive the model stored at
     * construction.
     */
    public interface SetWarnListener {
        void agreeSet(CoreMessageModel coreMessageModel);

        void rejectSet(CoreMessageModel coreMessageModel);
    }
}
