/*
 * Shows a warning popup for one CoreMessageModel and routes its buttons to the hosting Context,
 * which must implement WarnClickListener. After construction the caller runs showDialog, which
 * creates the Dialog, fills both text views through setData and makes this object the click
 * handler for all three buttons. onClick then dismisses, calls confirmWarn after a network check,
 * or calls cancelWarn.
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

public class WarnDialog implements View.OnClickListener {

    private Dialog warnDialog;
    private Context mContext;
    private TextView contentView;
    private TextView remarkView;
    private CoreMessageModel coreMessageModel;
    private WarnClickListener warnClickListener;

    public WarnDialog(Context mContext, CoreMessageModel coreMessageModel) {
        this.mContext = mContext;
        this.coreMessageModel = coreMessageModel;
        // The cast throws ClassCastException at construction if the Context does not implement
        // WarnClickListener.
        warnClickListener = (WarnClickListener) mContext;
    }


    public void showDialog(String content, String remark) {
        // Each call builds a fresh Dialog and replaces this field, so onClick only dismisses the
        // most recently shown one.
        warnDialog = new Dialog(mContext, R.style.CustomDialog);
        warnDialog.show();
        View view = LayoutInflater.from(this.mContext).inflate(
                R.layout.view_dialog_warn, null);
        contentView = (TextView) view.findViewById(R.id.dialog_warn_content_view);
        remarkView = (TextView) view.findViewById(R.id.dialog_warn_remark_view);
        // This must run after both TextViews are looked up; calling setData before showDialog
        // throws NullPointerException.
        setData(content,remark);
        view.findViewById(R.id.dialog_warn_close_view).setOnClickListener(this);
        view.findViewById(R.id.dialog_warn_confirm_view).setOnClickListener(this);
        view.findViewById(R.id.dialog_warn_cancel_view).setOnClickListener(this);

        warnDialog.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_warn_close_view:
                warnDialog.dismiss();
                break;
            case R.id.dialog_warn_confirm_view:
                // Confirm reaches the listener only when the network state equals NETWORK_CONNECT;
                // otherwise a short toast appears instead, and the dialog closes in both cases.
                if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                    warnClickListener.confirmWarn(coreMessageModel);
                } else {
                    Toast.makeText(mContext, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                warnDialog.dismiss();
                break;
            // Unlike confirm, cancel forwards the model with no network check.
            case R.id.dialog_warn_cancel_view:
                warnClickListener.cancelWarn(coreMessageModel);
                warnDialog.dismiss();
                break;
        }
    }

    public void setData(String content, String remark) {
        contentView.setText(content);
        remarkView.setText(remark);
    }




    public interface WarnClickListener {
        void confirmWarn(CoreMessageModel coreMessageModel);

        void cancelWarn(CoreMessageModel coreMessageModel);
    }

}
