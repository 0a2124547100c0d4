/*
 * Family-group screen that hosts FamilyGroupFragment in R.id.content and implements the listener
 * interfaces of both CarefulAdapter and CarefulMeAdapter. Most callbacks open a detail screen and
 * pass the chosen person's id as the "user_id" extra; exercise only shows a toast. Editing a note
 * or removing a relation first asks in an AlertDialog, then calls the people API with the current
 * user's id and the other person's id. On a successful reply, a new fragment instance replaces the
 * old one so the family list is rebuilt, and a toast reports the result.
 */
package com.ixtatix.android.ola_android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CarefulAdapter;
import com.ixtatix.android.ola_android.adapter.CarefulMeAdapter;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.ui.fragment.FamilyGroupFragment;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CarefulActivity extends BaseActivity implements CarefulAdapter.CarefulListener,
CarefulMeAdapter.CarefulListener{
    private static final String TAG = "CarefulActivity";
    private LinearLayout bar_lin;
    private ImageView bar_img;
    private TextView bar_title,bar_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_careful);
        // This call replaces the whole soft-input mode set in BaseActivity.onCreate, so the
        // hidden-state flag set there no longer applies on this screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bar_lin= (LinearLayout)findViewById(R.id.action_bar_left_iv_lin);
        bar_lin.setVisibility(View.VISIBLE);
        bar_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar_img= (ImageView)findViewById(R.id.action_bar_left_iv);
        bar_img.setImageResource(R.drawable.ic_back_black);
        bar_img.setVisibility(View.VISIBLE);
        bar_text= (TextView)findViewById(R.id.action_bar_left_iv_text);
        bar_text.setVisibility(View.VISIBLE);
        bar_text.setText(R.string.app_name);
        bar_title= (TextView)findViewById(R.id.action_bar_title_tv);
        bar_title.setText("家");
        // The fragment is placed in R.id.content. deleteFriend and changeName later replace it in
        // the same container.
        FamilyGroupFragment familyGroupFragment=FamilyGroupFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.content,familyGroupFragment).commit();
    }

    @Override
    public void onClickBloodPress(String userId) {
        Intent bloodPress = new Intent();
        bloodPress.setClass(this, PressureActivity.class);
        bloodPress.putExtra("user_id", userId);
        startActivity(bloodPress);
    }

    @Override
    public void onClickBloodSugar(String userId) {
        Intent bloodSugar = new Intent();
        bloodSugar.setClass(this, SugarActivity.class);
        bloodSugar.putExtra("user_id", userId);
        startActivity(bloodSugar);
    }

    @Override
    public void onClickCloud(String userId) {
        Log.d(TAG, "userId = " + userId);
        Intent cloud = new Intent();
        cloud.setClass(this, CloudActivity.class);
        cloud.putExtra("user_id", userId);
        startActivity(cloud);
    }

    @Override
    public void onClickMedication(String userId) {
        Intent medication = new Intent();
        medication.setClass(this, WarnActivity.class);
        medication.putExtra("user_id", userId);
        medication.putExtra("wrans", "用药");
        startActivity(medication);
    }

    @Override
    public void onClickMovement(String userId) {
        Intent movement = new Intent();
        movement.setClass(this, WarnActivity.class);
        movement.putExtra("user_id", userId);
        movement.putExtra("wrans", "运动");
        startActivity(movement);
    }

    @Override
    public void onClickExercise(String userId) {
        // Exercise opens no screen; it only shows a "not yet available" toast.
        Toast.makeText(this,"暂未开放该功能，敬请期待",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickEditNote(final String userId) {

        // The text typed here goes to changeName unchanged, which is an empty string if the field
        // is left blank.
        final EditText editText = new EditText(this);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        final Dialog editFriendNameDialog = new AlertDialog.Builder(this).setMessage("设置备注")
                .setView(editText)
                .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        changeName(userId, editText.getText().toString());
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                } ).create();
        editFriendNameDialog.show();
    }

    @Override
    public void onClickDisassociate(final String userId) {
        final Dialog disAssociateDialog = new AlertDialog.Builder(this)
                .setMessage("确定解除关系吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request starts, and the outcome is reported
                        // only by a toast.
                        dialog.dismiss();
                        deleteFriend(userId);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                } ).create();
        disAssociateDialog.show();
    }

    private void deleteFriend(String resUserId) {

        mCoreApiFactory.getCorePeopleApi()
                .deleteAttention( getCoreUser().getUserId(),resUserId, new Callback<CoreMessage>() {
                            @Override
                            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                                // isSuccess is false for a non-2xx HTTP reply. That case and
                                // onFailure, which covers no reply at all, show the same
                                // network-error toast.
                                if (!response.isSuccess()) {
                                    Toast.makeText(CarefulActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // A new fragment instance replaces the old one so the family list
                                // is rebuilt. commitAllowingStateLoss avoids the
                                // IllegalStateException that commit() would throw if the reply
                                // arrives after the activity's state is saved.
                                FamilyGroupFragment familyGroupFragment=FamilyGroupFragment.newInstance();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content,familyGroupFragment).commitAllowingStateLoss();
                                Toast.makeText(CarefulActivity.this, "解除成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(CarefulActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        }
        );

    }
    private void changeName(String resUserId, String newName) {
        Log.i("guanzhuresUserId", resUserId);
        Log.i("guanzhuuserid", getCoreUser().getUserId());
        mCoreApiFactory.getCorePeopleApi()
                .updateRemark(getCoreUser().getUserId(), resUserId, newName, new Callback<CoreMessage>() {
                            @Override
                            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                                // A non-2xx reply and onFailure both show the same "网络错误!" toast
                                // and leave the fragment as it is.
                                if (!response.isSuccess()) {
                                    Toast.makeText(CarefulActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // On success the fragment is rebuilt the same way as after a
                                // deletion, so the new remark appears in the list.
                                FamilyGroupFragment familyGroupFragment=FamilyGroupFragment.newInstance();
                                getSupportFragmentManager().beginTransaction().replace(R.id.content,familyGroupFragment).commitAllowingStateLoss();
                                Toast.makeText(CarefulActivity.this, "修改备注成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(CarefulActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
                            }
                        }
        );
    }

}
