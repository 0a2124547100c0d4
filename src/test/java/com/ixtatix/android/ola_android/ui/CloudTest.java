package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.api.CoreCloudApi;
import com.ixtatix.android.ola_android.been.ImageUpdataBeen;
import com.ixtatix.android.ola_android.model.CoreCloudListModel;
import com.ixtatix.android.ola_android.model.CoreCloudModel;
import com.ixtatix.android.ola_android.model.CoreImageModel;
import com.ixtatix.android.ola_android.model.CoreImageUpdataModel;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okio.Buffer;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/** The personal cloud disk: folders, and the pictures in a folder. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest extends StubServerTestCase {
    /** A one-pixel PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void aNewUsersDiskShowsTheGuidesFiveFoldersAndOpensOne() {
        signIn("13600000001");
        Activity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        ListView list = cloud.findViewById(R.id.cloud_list_view);
        await(() -> list.getAdapter() != null);
        assertEquals(List.of("门诊资料", "住院资料", "体检资料", "影像资料", "医生嘱咐"), names(list));
        list.performItemClick(null, 3, 3);
        Intent open = shadowOf(cloud).getNextStartedActivity();
        assertEquals(CloudContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("影像资料", open.getStringExtra("dir_name"));
        assertEquals("影像资料", server.cloud.folders.get(open.getStringExtra("dir_id")).get("phone_floder"));
    }

    @Test
    public void creatingRenamingAndDeletingAFolderChangeTheList() {
        signIn("13600000002");
        Activity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        ListView list = cloud.findViewById(R.id.cloud_list_view);
        await(() -> list.getAdapter() != null && list.getCount() == 5);

        cloud.findViewById(R.id.action_bar_right_tv).performClick();
        answerDialog("病历");
        await(() -> list.getCount() == 6 && names(list).get(5).equals("病历"));

        layOut(list);
        list.getChildAt(5).findViewById(R.id.item_cloud_modify_dir_view).performClick();
        answerDialog("化验单");
        await(() -> names(list).get(5).equals("化验单"));

        layOut(list);
        list.getChildAt(5).findViewById(R.id.item_cloud_delete_dir_view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getCount() == 5 && !names(list).contains("化验单"));
    }

    @Test
    public void anUploadedPictureShowsInItsFolderAndIsRenamedThenDeleted() throws Exception {
        CloudContentActivity folder = open(firstFolder("13600000003"));
        ListView list = folder.findViewById(R.id.cloud_content_list_view);
        File file = new File(app.getCacheDir(), "xray.png");
        Files.write(file.toPath(), PICTURE);
        pickInAlbum(folder, R.id.cloud_img_upload_view, file);

        await(() -> list.getAdapter() != null && list.getCount() == 1);
        CoreImageModel shown = (CoreImageModel) list.getAdapter().getItem(0);
        assertEquals("xray.png", shown.getPhone_name());
        try (InputStream in = new URL(shown.getPath()).openStream()) {
            assertArrayEquals(PICTURE, in.readAllBytes());
        }

        layOut(list);
        list.getChildAt(0).findViewById(R.id.item_cloud_image_modify_view).performClick();
        answerDialog("胸片.png");
        await(() -> "胸片.png".equals(((CoreImageModel) list.getAdapter().getItem(0)).getPhone_name()));

        layOut(list);
        list.getChildAt(0).findViewById(R.id.item_cloud_image_delete_view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getCount() == 0);
        assertTrue(server.cloud.files.isEmpty());
    }

    @Test
    public void downloadingAPictureSavesItOnTheDevice() {
        CoreCloudModel dir = firstFolder("13600000004");
        Map<String, RequestBody> part = Map.of("file\"; filename=\"scan.png", RequestBody.create(MediaType.parse("image/png"), PICTURE));
        ImageUpdataBeen kept = answer((Callback<CoreImageUpdataModel> callback) ->
                api().getCommunityApi().androidUploadPicture(part, callback)).getObj();
        answer((Callback<CoreMessage> callback) -> api().getCoreCloudApi()
                .uploadCloudFile(kept.getPath(), dir.getUser_id(), dir.getId(), kept.getOss_name(), "scan.jpg", callback));
        ListView list = open(dir).findViewById(R.id.cloud_content_list_view);
        await(() -> list.getAdapter() != null && list.getCount() == 1);

        layOut(list);
        list.getChildAt(0).findViewById(R.id.item_cloud_image_download_view).performClick();
        await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(album(), "scan.jpg").length() > 0);
    }

    /** The screen's album folder, named once a run under the external storage of the test that first opened it. */
    private static File album() {
        return new File(ReflectionHelpers.<String>getStaticField(CloudContentActivity.class, "ALBUM_PATH"));
    }

    @Test
    public void twoDownloadsInARowSaveEachPictureAndNoPictureIsNotSaved() {
        // Without it Robolectric's bitmaps take any bytes for a picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        CoreCloudModel dir = firstFolder("13600000005");
        keep(dir, "a.jpg", PICTURE);
        keep(dir, "b.jpg", PICTURE);
        keep(dir, "c.jpg", "no picture".getBytes());
        ListView list = open(dir).findViewById(R.id.cloud_content_list_view);
        await(() -> list.getAdapter() != null && list.getCount() == 3);

        layOut(list);
        list.getChildAt(0).findViewById(R.id.item_cloud_image_download_view).performClick();
        list.getChildAt(1).findViewById(R.id.item_cloud_image_download_view).performClick();
        File album = album();
        await(() -> new File(album, "a.jpg").length() > 0 && new File(album, "b.jpg").length() > 0);

        list.getChildAt(2).findViewById(R.id.item_cloud_image_download_view).performClick();
        await(() -> "图片保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(album, "c.jpg").exists());
    }

    @Test
    public void whenTheServerFailsTheListOrAnUploadTheDialogClosesWithAMessage() throws Exception {
        CoreCloudModel dir = firstFolder("13600000006");
        server.drop("phone/oss/queryFileByFloder");
        CloudContentActivity folder = open(dir);
        File file = new File(app.getCacheDir(), "xray.png");
        Files.write(file.toPath(), PICTURE);
        server.drop("phone/ouser/androidUploadOss");
        for (Runnable failure : new Runnable[]{() -> { }, () -> server.drop("phone/ouser/androidUpload"), server::stop}) {
            failure.run();
            ShadowToast.reset();
            pickInAlbum(folder, R.id.cloud_img_upload_view, file);
            Dialog loading = ShadowDialog.getLatestDialog();
            await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading.isShowing());
        }
        assertNull(((ListView) folder.findViewById(R.id.cloud_content_list_view)).getAdapter());
    }

    @Test
    public void aFolderUploadSendsTheFolderAndTheUserInTheirOwnFields() {
        AtomicReference<String> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(chain -> {
            Buffer form = new Buffer();
            chain.request().body().writeTo(form);
            sent.set(form.readUtf8());
            return chain.proceed(chain.request());
        });
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        new CoreCloudApi(retrofit).uploadFile("F1", "xray", "U1", new Callback<CoreMessage>() {
            @Override
            public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        await(() -> sent.get() != null);
        assertEquals("floder_id=F1&phone_floder=xray&user_id=U1", sent.get());
    }

    /** Uploads `bytes` and records them in `dir` as `name`. */
    private void keep(CoreCloudModel dir, String name, byte[] bytes) {
        Map<String, RequestBody> part = Map.of("file\"; filename=\"" + name, RequestBody.create(MediaType.parse("image/png"), bytes));
        ImageUpdataBeen kept = answer((Callback<CoreImageUpdataModel> callback) ->
                api().getCommunityApi().androidUploadPicture(part, callback)).getObj();
        answer((Callback<CoreMessage> callback) -> api().getCoreCloudApi()
                .uploadCloudFile(kept.getPath(), dir.getUser_id(), dir.getId(), kept.getOss_name(), name, callback));
    }

    /** The first folder of a new user's disk, the user signed in. */
    private CoreCloudModel firstFolder(String phone) {
        String userId = signIn(phone).getUserId();
        return answer((Callback<CoreCloudListModel> callback) -> api().getCoreCloudApi().getCloudDirList(userId, callback)).getObj().get(0);
    }

    private static CloudContentActivity open(CoreCloudModel dir) {
        Intent start = new Intent().putExtra("dir_id", dir.getId()).putExtra("dir_name", dir.getPhone_floder());
        return Robolectric.buildActivity(CloudContentActivity.class, start).setup().get();
    }

    /** Types a name into the latest dialog's field and confirms. */
    private static void answerDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((CoreCloudModel) list.getAdapter().getItem(i)).getPhone_floder());
        }
        return names;
    }
}
