/*
 * Fills the form from the signed-in user's model, and each row starts its own picker with
 * startActivityForResult. onActivityResult copies the returned text into the row. For the picture,
 * it uploads the album's first checked file and keeps the returned address in headerUrl. Nothing
 * reaches the server or the stored user until 保存 is tapped. save sends the form together with the
 * account's other fields, and only a successful reply copies the form into the user model and
 * stores it.
 */
package com.ixtatix.android.ola_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.model.CoreArticlePictureModel;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreUserModel;
import com.ixtatix.android.ola_android.ui.views.LocalImageHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The signed-in user's personal data: picture, nickname, synopsis, sex, birthday, height and
 * weight. The picture is picked in LocalAlbumActivity and uploaded as the forum's pictures are; the
 * other four are picked in their own screens. Saving sends them with the user's other fields
 * unchanged and keeps them in the signed-in user.
 */
public class DataSettingActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * The request code tells onActivityResult which picker answered. Each code is read back with
     * its own extra key, e.g. REQUEST_HEIGHT with "height".
     */
    private static final int REQUEST_PICTURE = 1;
    private static final int REQUEST_SEX = 2;
    private static final int REQUEST_BIRTH = 3;
    private static final int REQUEST_HEIGHT = 4;
    private static final int REQUEST_BODY = 5;

    private ImageView headerImg;
    private EditText nickname, synopsis;
    private TextView sex, birth, height, body;
    /**
     * Starts as the stored picture address and changes only after a successful upload; save sends
     * whatever it holds at that moment.
     */
    private String headerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_setting);
        headerImg = (ImageView) findViewById(R.id.data_setting_header_img);
        nickname = (EditText) findViewById(R.id.data_setting_nickname);
        synopsis = (EditText) findViewById(R.id.data_setting_synopsis);
        sex = (TextView) findViewById(R.id.data_setting_sex_text);
        birth = (TextView) findViewById(R.id.data_setting_birth_text);
        height = (TextView) findViewById(R.id.data_setting_height_text);
        body = (TextView) findViewById(R.id.data_setting_body_text);

        CoreUserModel user = getCoreUser().user;
        headerUrl = user.getHeader_img();
        // A user without a picture address keeps whatever the ImageView shows from the layout.
        if (!TextUtils.isEmpty(headerUrl)) {
            mImageLoader.displayImage(headerUrl, headerImg, circleOptions);
        }
        nickname.setText(user.getUser_nick_name());
        synopsis.setText(user.getSynopsis());
        sex.setText(user.getSex());
        birth.setText(user.getBirthday());
        height.setText(user.getHeight());
        body.setText(user.getWeight());

        findViewById(R.id.data_setting_header).setOnClickListener(this);
        findViewById(R.id.data_setting_sex).setOnClickListener(this);
        findViewById(R.id.data_setting_birth).setOnClickListener(this);
        findViewById(R.id.data_setting_height).setOnClickListener(this);
        findViewById(R.id.data_setting_body).setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
        setActionBarTitle(R.string.title_activity_data_setting);
        setActionBarLeftDrawable(R.drawable.ic_back_black, getString(R.string.app_name));
        setActionBarRightText(R.string.save);
        // Both title-bar views route to this class's onClick, where their ids sit alongside the
        // form rows.
        mActionBarLeftLayout.setOnClickListener(this);
        mActionBarRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                finish();
                break;
            case R.id.action_bar_right_tv:
                save();
                break;
            case R.id.data_setting_header:
                Intent album = new Intent(this, LocalAlbumActivity.class);
                // The album is asked for a single picture, which matches uploadPicture using only
                // the first checked item.
                album.putExtra(LocalAlbumActivity.EXTRA_IMAGE_SIZE, 1);
                startActivityForResult(album, REQUEST_PICTURE);
                break;
            case R.id.data_setting_sex:
                startActivityForResult(new Intent(this, SexActivity.class), REQUEST_SEX);
                break;
            case R.id.data_setting_birth:
                startActivityForResult(new Intent(this, BirthActivity.class), REQUEST_BIRTH);
                break;
            case R.id.data_setting_height:
                startActivityForResult(new Intent(this, HeightActivity.class), REQUEST_HEIGHT);
                break;
            case R.id.data_setting_body:
                startActivityForResult(new Intent(this, BodyActivity.class), REQUEST_BODY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, e.g. one closed with back, leaves its row unchanged and uploads
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICTURE:
                // The picture result carries no extras; the choice is read from LocalImageHelper's
                // checked items instead.
                uploadPicture();
                break;
            case REQUEST_SEX:
                sex.setText(data.getStringExtra("sex"));
                break;
            case REQUEST_BIRTH:
                birth.setText(data.getStringExtra("birth"));
                break;
            case REQUEST_HEIGHT:
                height.setText(data.getStringExtra("height"));
                break;
            case REQUEST_BODY:
                body.setText(data.getStringExtra("body"));
                break;
            default:
                break;
        }
    }

    /** Uploads the picture chosen in the album and shows it once the server has its address. */
    private void uploadPicture() {
        List<LocalImageHelper.LocalFile> checked = LocalImageHelper.getInstance().getCheckedItems();
        if (checked.isEmpty()) {
            return;
        }
        // Only the first checked picture is uploaded, whatever else was checked.
        File file = new File(checked.get(0).getOriginUrl());
        checked.clear();
        Map<String, RequestBody> map = new HashMap<>();
        // The key ends the part name and appends a filename. For a.png it is file0"; filename
        // ="a.png, so a header that quotes the key reads name="file0"; filename ="a.png".
        map.put("file0\"; filename =\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        mCoreApiFactory.getCommunityApi().uploadPicture(map, new Callback<CoreArticlePictureModel>() {
            @Override
            public void onResponse(Response<CoreArticlePictureModel> response, Retrofit retrofit) {
                // The first returned address is shown only if the server accepted the file. On
                // refusal, headerUrl keeps the previous address, and save sends that one.
                if (response.isSuccess() && response.body().success && !response.body().getObj().isEmpty()) {
                    headerUrl = response.body().getObj().get(0).getUrl();
                    mImageLoader.displayImage(headerUrl, headerImg, circleOptions);
                } else {
                    makeToast("头像上传失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                makeToast("网络错误");
            }
        });
    }

    private void save() {
        final CoreUserModel user = getCoreUser().user;
        final String nick = nickname.getText().toString().trim();
        final String words = synopsis.getText().toString().trim();
        // Arguments follow updateUserInfo's positional order. Account fields come back from the
        // model unchanged, the seven edited values sit among them, and the remaining parameters
        // get null. Nickname and synopsis go as trimmed strings, so clearing one sends an empty
        // string. The picked rows go through text, so an empty row is sent as null.
        mCoreApiFactory.getCoreUserApi().updateUserInfo(user.getAccount(), user.getAddress(), null, null, null, null,
                null, text(birth), null, headerUrl, text(height), user.getId(), null, user.getLogin_count(),
                user.getPassword(), user.getPhone(), null, null, null, text(sex), null, user.getState(), words,
                user.getUser_level(), user.getUser_name(), nick, user.getUser_type(), null, null, null, null,
                text(body), new Callback<CoreMessage>() {
                    @Override
                    public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                        // Only a server-confirmed save changes the model, and it receives the same
                        // values that were sent. The fields are set before setCoreUser, so the
                        // user it receives already holds the new values. The toast shows the
                        // server's obj text.
                        if (response.isSuccess() && response.body().isSuccess()) {
                            user.setHeader_img(headerUrl);
                            user.setUser_nick_name(nick);
                            user.setSynopsis(words);
                            user.setSex(text(sex));
                            user.setBirthday(text(birth));
                            user.setHeight(text(height));
                            user.setWeight(text(body));
                            setCoreUser(getCoreUser());
                            makeToast(response.body().getObj());
                            finish();
                        } else {
                            // A refused save shows the server's message, and a non-2xx reply shows
                            // a fixed text. Either way the screen stays open with the edits
                            // intact.
                            makeToast(response.isSuccess() ? response.body().getMsg() : "保存失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        makeToast("网络错误");
                    }
                });
    }

    /** A picked value, or null when none was picked, so that the server keeps what it has. */
    private static String text(TextView view) {
        // E.g. a height row showing 175 gives "175". A row filled from a null or empty stored
        // value and never picked gives null.
        String value = view.getText().toString();
        return value.isEmpty() ? null : value;
    }
}
