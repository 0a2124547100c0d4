/*
 * Decides whose cloud disk to show and builds the title bar with a back button and 新建, then loads
 * the folder list from the cloud API into a CloudAdapter. Create, rename and delete all pass the
 * shared reload callback, which fetches the list again once the server answers, so the screen
 * shows the server's list instead of editing rows locally. Folder names come from askName, which
 * trims the input and refuses an empty name.
 */
package com.ixtatix.android.ola_android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CloudAdapter;
import com.ixtatix.android.ola_android.model.CoreCloudListModel;
import com.ixtatix.android.ola_android.model.CoreCloudModel;
import com.ixtatix.android.ola_android.model.CoreMessage;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 个人云盘: the folders of the signed-in user, or of the relative named by the "user_id" extra.
 * 新建 makes a folder, a row's bar renames or deletes it, a tap opens it in CloudContentActivity.
 */
public class CloudActivity extends BaseActivity implements CloudAdapter.CloudFileListener {
    public static final String KEY_USER_ID = "user_id";

    private ListView listView;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud);
        userId = getIntent().getStringExtra(KEY_USER_ID);
        // An absent or empty extra means the signed-in user's own disk; the resolved id then
        // serves both the list and create requests.
        if (TextUtils.isEmpty(userId)) {
            userId = getCoreUser().getUserId();
        }
        initActionbar();
        listView = (ListView) findViewById(R.id.cloud_list_view);
        getDirList();
    }

    private void initActionbar() {
        ((TextView) findViewById(R.id.action_bar_title_tv)).setText("个人云盘");
        findViewById(R.id.action_bar_left_iv_lin).setVisibility(View.VISIBLE);
        ImageView back = (ImageView) findViewById(R.id.action_bar_left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.ic_back_black);
        findViewById(R.id.action_bar_left_iv_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView create = (TextView) findViewById(R.id.action_bar_right_tv);
        create.setVisibility(View.VISIBLE);
        create.setText("新建");
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askName("新建文件夹", "", new NameListener() {
                    @Override
                    public void onName(String name) {
                        // The folder is created under userId, so on a relative's disk it lands
                        // there. reload is a field initialised at construction, so it already
                        // exists when onCreate installs this listener.
                        mCoreApiFactory.getCoreCloudApi().createDir(name, userId, reload);
                    }
                });
            }
        });
    }

    private void getDirList() {
        mCoreApiFactory.getCoreCloudApi().getCloudDirList(userId, new Callback<CoreCloudListModel>() {
            @Override
            public void onResponse(Response<CoreCloudListModel> response, Retrofit retrofit) {
                // A failed reply, or one without a list, leaves whatever list is already shown.
                if (!response.isSuccess() || response.body().getObj() == null) {
                    return;
                }
                final ArrayList<CoreCloudModel> dirs = response.body().getObj();
                // Each load replaces both the adapter and the click listener, so a tapped position
                // is always looked up in this response's dirs.
                listView.setAdapter(new CloudAdapter(CloudActivity.this, dirs));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(CloudActivity.this, CloudContentActivity.class);
                        // The opened screen receives the folder's id and its name,
                        // getPhone_floder, to display.
                        intent.putExtra(CloudContentActivity.KEY_DIR_ID, dirs.get(position).getId());
                        intent.putExtra(CloudContentActivity.KEY_DIR_NAME, dirs.get(position).getPhone_floder());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /** Reloads the folders once the server has answered a change. */
    private final Callback<CoreMessage> reload = new Callback<CoreMessage>() {
        // Reloads on any reply, including a refused change, so the list matches what the server
        // holds. A failed request leaves the list as it was.
        @Override
        public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
            getDirList();
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };

    @Override
    public void onClickModify(String floder, final String id) {
        askName("修改文件夹名", floder, new NameListener() {
            @Override
            public void onName(String name) {
                mCoreApiFactory.getCoreCloudApi().modifyDir(name, id, reload);
            }
        });
    }

    @Override
    public void onClickDelete(final String id) {
        // Deletion waits for 确定. 取消 has no listener and only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定删除这个文件夹及其中的文件吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCoreApiFactory.getCoreCloudApi().deleteDir(id, reload);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private interface NameListener {
        void onName(String name);
    }

    /** Asks for a folder name, starting from `name`; an empty one is refused. */
    private void askName(String title, String name, final NameListener listener) {
        // A fresh field is built for each dialog and filled with the starting name, which is empty
        // for a new folder.
        final EditText editText = new EditText(this);
        editText.setText(name);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        // The dialog closes on 确定 either way. A name of only spaces trims to
                        // empty, shows a toast and calls no listener, so the user has to reopen
                        // the dialog.
                        if (TextUtils.isEmpty(text)) {
                            makeToast("请输入文件夹名");
                        } else {
                            listener.onName(text);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
