/*
 * Shows a dialog with a name, a type text and a remark, and offers accept, reject and close
 * actions on one stored CoreMessageModel. The context must implement both AgreeListener and
 * PassListener. showDialog builds a new dialog on each call and records the types string that
 * accept passes on. Accept and reject call their listener only when the network is connected, and
 * show a toast otherwise. Each of the three actions dismisses the dialog.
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

/**
 * 查看历史详情的关注人的弹出框
 */
public class PeopleCarefulDialog implements View.OnClickListener{
    private Dialog wrandialog;
    private Context mContext;
    /**
     * Fixed at construction; every accept or reject passes this same model, whatever showDialog
     * displays.
     */
    private CoreMessageModel coreMessageModel;
    private ImageView dialog_wran_qinyou_close;
    private Button dialog_wran_qinyou_next;
    private Button dialog_wran_qinyou_not;
    private AgreeListener agreeListener;
    private PassListener passListener;
    private TextView dialog_wran_qinyou_name;
    private TextView contentView,remarkView;
    /**
     * Holds the types argument from the latest showDialog; empty until then.
     */
    private String carefultype="";

    public PeopleCarefulDialog(Context context,CoreMessageModel coreMessageModel){
        this.mContext=context;
        this.coreMessageModel=coreMessageModel;
        // Both casts throw ClassCastException if the context lacks either interface.
        agreeListener=(AgreeListener) mContext;
        passListener=(PassListener) mContext;
    }

    /**
     * type is only displayed in the note view, while types is stored for agree; each call inflates
     * a new view and replaces wrandialog, so onClick dismisses only the latest dialog.
     */
    public void showDialog(String name,String type,String remark,String types){
        wrandialog=new Dialog(mContext, R.style.CustomDialog);
        wrandialog.show();
        View dialogView = LayoutInflater.from(mContext).inflate(
                R.layout.view_dialog_wran_qinyou, null);
        dialog_wran_qinyou_close=(ImageView)dialogView.findViewById(R.id.dialog_wran_qinyou_close);
        dialog_wran_qinyou_next=(Button)dialogView.findViewById(R.id.dialog_wran_qinyou_next);
        dialog_wran_qinyou_not=(Button)dialogView.findViewById(R.id.dialog_wran_qinyou_not);
        dialog_wran_qinyou_name=(TextView) dialogView.findViewById(R.id.dialog_wran_qinyou_name);
        contentView = (TextView) dialogView.findViewById(R.id.dialog_wran_note);
        remarkView = (TextView) dialogView.findViewById(R.id.dialog_wran_qinyou_remark);
        contentView.setText(type);
        remarkView.setText(remark);
        carefultype=types;
        dialog_wran_qinyou_name.setText(name);
        dialog_wran_qinyou_close.setOnClickListener(this);
        dialog_wran_qinyou_next.setOnClickListener(this);
        dialog_wran_qinyou_not.setOnClickListener(this);
        // Content is attached after show(), as in the other dialogs of this package.
        wrandialog.setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 关闭弹出框
            case R.id.dialog_wran_qinyou_close:
                wrandialog.dismiss();
                break;
            // 同意别人对自己的关注
            case R.id.dialog_wran_qinyou_next:
                // The dismiss below runs whether or not the listener ran, so an offline tap closes
                // the dialog after the toast.
                if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                    agreeListener.agree(coreMessageModel,carefultype);
                }else{
                    Toast.makeText(mContext,"网络连接失败，请检查网络",Toast.LENGTH_SHORT).show();
                }
                wrandialog.dismiss();
                break;
            // 拒绝别人对自己的关注
            case R.id.dialog_wran_qinyou_not:
                // Same network gate as accept, but pass receives only the model.
                if (Connection.getNetworkState(mContext).equals(NetConstants.NETWORK_CONNECT)) {
                    passListener.pass(coreMessageModel);
                }else{
                    Toast.makeText(mContext,"网络连接失败，请检查网络",Toast.LENGTH_SHORT).show();
                }
                wrandialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Implemented by the constructor's context; receives the stored model and the types string
     * from showDialog.
     */
    public interface AgreeListener{
        /**
         * 同意别人关注接口
         *
         * @param coreMessageModel
         */
        void agree(CoreMessageModel coreMessageModel,String carefultype);
    }

    /**
     * Implemented by the same context; receives only the stored model.
     */
    public interface PassListener{
        /**
         * 拒绝别人关注接口
         *
         * @param coreMessageModel
         */
        void pass(CoreMessageModel coreMessageModel);
    }

}
