/*
 * Shows a confirm/decline popup that displays a name for one CoreMessageModel and passes the
 * user's choice to the hosting Context, which must implement both AgreeListener and PassListener.
 * showDialog creates the Dialog, looks up the close image, the two buttons and the name text, and
 * makes this object their click handler. onClick closes on the close image; for either button it
 * first checks the network, calls agree or pass with the stored model only when connected, and
 * dismisses the dialog in every button case.
 */
package com.ixtatix.android.ola_android.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreMessageModel;
import com.ixtatix.android.ola_android.network.NetConstants;
import com.ixtatix.android.ola_android.util.Connection;

public class WranQinyouDialog implements View.OnClickListener {

    private Dialog wrandialog;
    private Context mContext;

    private ImageView dialog_wran_qinyou_close;
    private Button dialog_wran_qinyou_next;
    private Button dialog_wran_qinyou_not;
    private TextView dialog_wran_qinyou_name;

    private CoreMessageModel coreMessageModel;
    private AgreeListener agreeListener;
    private PassListener passListener;


    public WranQinyouDialog(Context mContext, CoreMessageModel coreMessageModel) {
        this.mContext = mContext;
        this.coreMessageModel = coreMessageModel;
        // Both casts use the same Context, so construction throws ClassCastException unless it
        // implements both interfaces.
        agreeListener = (AgreeListener) mContext;
        passListener = (PassListener) mContext;
    }


    public void showDialog(String name) {
        // A new Dialog is made on every call and replaces this field, so onClick only acts on the
        // latest one.
        wrandialog = new Dialog(mContext, R.style.CustomDialog);
        wrandialog.show();
        View view = LayoutInflater.from(this.mContext).inflate(
                R.layout.view_dialog_wran_qinyou, null);

        dialog_wran_qinyou_close = (ImageView) view.findViewById(R.id.dialog_wran_qinyou_close);
        dialog_wran_qinyou_next = (Button) view.findViewById(R.id.dialog_wran_qinyou_next);
        dialog_wran_qinyou_not = (Button) view.findViewById(R.id.dialog_wran_qinyou_not);
        dialog_wran_qinyou_name = (TextView) view.findViewById(R.id.dialog_wran_qinyou_name);
        dialog_wran_qinyou_name.setText(name);


        dialog_wran_qinyou_close.setOnClickListener(this);
        dialog_wran_qinyou_next.setOnClickListener(this);
        dialog_wran_qinyou_not.setOnClickListener(this);


        wrandialog.setContentView(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_wran_qinyou_close:
                wrandialog.dismiss();
                break;

            case R.id.dialog_wran_qinyou_next:// 确认
                if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                    agreeListener.agree(coreMessageModel);
                } else {
                    Toast.makeText(mContext, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                wrandialog.dismiss();
                break;
            case R.id.dialog_wran_qinyou_not:// 取消
                // Decline is gated on the network just like confirm: when the state is not
                // NETWORK_CONNECT, pass is skipped and only the toast appears before the dialog is
                // dismissed.
                if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                    passListener.pass(coreMessageModel);
                } else {
                    Toast.makeText(mContext, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                wrandialog.dismiss();
                break;
        }
    }



    public interface AgreeListener {
        void agree(CoreMessageModel coreMessageModel);
    }

    public interface PassListener {
        void pass(CoreMessageModel coreMessageModel);
    }
}
