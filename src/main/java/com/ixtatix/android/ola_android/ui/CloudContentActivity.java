/*
 * Shows the images of one cloud directory, whose id and name arrive as intent extras, and lets the
 * user open, upload, rename, delete and download them. onCreate loads the list through
 * getImageList. Upload opens the local album with request code 2; onActivityResult gathers the
 * picks into pictures, uploadPicture sends the newest one, and createFile registers the returned
 * path in the directory before the list reloads. Rename and delete first store the target in the
 * shared fileId and fileName, then call the cloud API and reload. Download runs connectNet on a
 * worker thread, which fetches bytes, decodes them, saves a JPEG under ALBUM_PATH and posts a
 * toast back to the main thread.
 */
package com.ixtatix.android.ola_android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.adapter.CoreCloudContentAdapter;
import com.ixtatix.android.ola_android.been.ImageUpdataBeen;
import com.ixtatix.android.ola_android.model.CoreImageListModel;
import com.ixtatix.android.ola_android.model.CoreImageModel;
import com.ixtatix.android.ola_android.model.CoreImageUpdataModel;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.ui.views.FilterImageView;
import com.ixtatix.android.ola_android.ui.views.ImageLoadingDialog;
import com.ixtatix.android.ola_android.ui.views.LocalImageHelper;
import com.ixtatix.android.ola_android.ui.views.swipemenulistview.SwipeMenuListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The adapter calls modifyName, share, download and delete from its rows.
 */
public class CloudContentActivity extends BaseActivity implements CoreCloudContentAdapter.ImageContentListener {
    private static final String TAG = "CloudContentActivity";
    public static final int REQUEST_IMAGE = 1;


    @Bind(R.id.cloud_content_list_view)
    SwipeMenuListView listView;
    @Bind(R.id.cloud_search_list_view)
    SwipeMenuListView searchListView;
    @Bind(R.id.action_bar_left_iv_lin)
    LinearLayout leftLayout;
    @Bind(R.id.cloud_image_search_edit_view)
    EditText editText;
    @Bind(R.id.cloud_img_upload_view)
    TextView uploadView;
    @Bind(R.id.action_bar_title_tv)
    TextView titleView;
    @Bind(R.id.action_bar_left_iv_text)
    TextView leftView;
    @Bind(R.id.action_bar_left_iv)
    ImageView leftImageView;


    /**
     * dirId selects which directory getImageList reads and which one createFile uploads into; it
     * is null when the extra is missing.
     */
    private String dirId;
    private String dirName;
    /**
     * Every picked file is appended and the shown code never removes any, so uploadPicture relies
     * on the last entry being the newest.
     */
    private List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();
    /**
     * A fresh dialog is made for each upload, and every upload outcome dismisses it.
     */
    private ImageLoadingDialog dialog;
    private List<String> mPathList = new ArrayList<>();



    public static final String KEY_DIR_ID = "dir_id";
    public static final String KEY_DIR_NAME = "dir_name";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the layout so that initActionbar can put dirName in the
        // title.
        dirId = getIntent().getStringExtra(KEY_DIR_ID);
        dirName = getIntent().getStringExtra(KEY_DIR_NAME);
        setContentView(R.layout.activity_cloud_content);
        // With pan mode the window shifts instead of resizing when the keyboard opens for the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding must follow setContentView, or the ids would not resolve.
        ButterKnife.bind(this);
        initActionbar();
        getImageList();
    }

    private void initActionbar() {
        leftLayout.setVisibility(View.VISIBLE);
        titleView.setText(dirName);
        leftView.setVisibility(View.VISIBLE);
        leftView.setText("云盘");
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(R.drawable.ic_back_black);
    }



    @OnClick(R.id.action_bar_left_iv_lin)
    void back() {
        finish();
    }

    @OnClick(R.id.cloud_image_search_view)
    void search() {
        searchFile();
    }

    @OnClick(R.id.cloud_img_upload_view)
    void upload() {
        Intent intent = new Intent(this, LocalAlbumActivity.class);
        intent.putExtra(LocalAlbumActivity.EXTRA_IMAGE_SIZE, 1);
        // Request code 2 is the only case onActivityResult handles.
        startActivityForResult(intent, 2);
    }


    @Override
    public void onBackPressed() {
        // When search results are showing, Back hides them instead of closing the screen.
        if (searchListView.getVisibility() == View.VISIBLE) {
            searchListView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void getImageList() {
        mCoreApiFactory.getCoreCloudApi().getImageList(dirId, "", new Callback<CoreImageListModel>() {
            @Override
            public void onResponse(Response<CoreImageListModel> response, Retrofit retrofit) {
                // An error status leaves the list as it was, as a failed request does.
                if (!response.isSuccess()) return;
                // The click listener captures this list, so a row position indexes straight into
                // it for the image path.
                final ArrayList<CoreImageModel> images = response.body().getObj();
                CoreCloudContentAdapter adapter =new CoreCloudContentAdapter(CloudContentActivity.this, response.body().getObj());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(CloudContentActivity.this, MaxImageActivity.class);
                        // MaxImageActivity receives the path of the tapped image under the key
                        // maximg.
                        intent.putExtra("maximg", images.get(position).getPath());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private void searchFile() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns a result other than OK and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The picks come from the shared LocalImageHelper instance, not from the
                    // intent.
                    List<LocalImageHelper.LocalFile> localFiles = LocalImageHelper.getInstance().getCheckedItems();
                    for (int i = 0; i < localFiles.size(); i++) {
                        // Each thumbnail is a square a third of the screen wide minus 30 px; for
                        // example a width of 1080 gives 330 by 330.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3 - 30, screenWidth / 3 - 30);
                        params.rightMargin = 10;
                        FilterImageView localImageView = new FilterImageView(this);
                        localImageView.setLayoutParams(params);
                        localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().displayImage(localFiles.get(i).getOriginalUri(), new ImageViewAware(localImageView), rectangleOptions, null, null);
                        pictures.add(localFiles.get(i));
                        // The helper's current size follows the total count in pictures, not just
                        // this batch.
                        LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    }

                    // The upload runs after the loop so that pictures already ends with the new
                    // picks.
                    uploadPicture();
                    // Clearing the list, the size and the helper's checked items makes the next
                    // album visit start with nothing selected.
                    localFiles.clear();
                    LocalImageHelper.getInstance().setCurrentSize(0);
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    Log.i("11111111","1111111111");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * fileId and fileName come from modifyName. The list reloads on any server answer, including
     * an error status.
     */
    private void modifyFileName() {
        Log.d(TAG, "fileId = " + fileId);

        mCoreApiFactory.getCoreCloudApi()
                .modifyFile(fileId, fileName, new Callback<CoreMessage>() {
                    @Override
                    public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                        getImageList();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * fileId comes from delete; the list reloads on any server answer.
     */
    private void deleteCloudFile() {
        mCoreApiFactory.getCoreCloudApi()
                .deleteFile(fileId, new Callback<CoreMessage>() {

                    @Override
                    public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                        getImageList();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }
    /**
     * createFile records an already uploaded file in dirId for the current user. It closes the
     * upload dialog on every outcome, so uploadPicture leaves the dialog open until this call
     * ends.
     */
    private void createFile(final String ossname, final String path, final String phone_name) {
        mCoreApiFactory.getCoreCloudApi().uploadCloudFile(path,
                getCoreUser().getUserId(), dirId, ossname, phone_name, new Callback<CoreMessage>() {
                    @Override
                    public void onResponse(Response<CoreMessage> response, Retrofit retrofit) {
                        dialog.dismiss();
                        // The body is read only after isSuccess, because an error response has no
                        // parsed body.
                        if (response.isSuccess() && response.body().success) {
                            Toast.makeText(CloudContentActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            getImageList();
                        } else {
                            Log.i("response", dirId + " "+ fileName + " " + getCoreUser().getUserId());
                            Toast.makeText(CloudContentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(CloudContentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The loop starts at the last index, so only the newest picture goes into the map. For
     * example, with three pictures only i = 2 runs and the key becomes file2 followed by the
     * quoted file name, so one key carries both the part name and the file name.
     */
    private void uploadPicture() {
        final Map<String, RequestBody> map = new HashMap<>();
        if (pictures.size() > 0) {
            for (int i = pictures.size() - 1; i < pictures.size(); i++) {
                String path = pictures.get(i).getOriginUrl();
                File file = new File(path);
                // The part is labelled image/png whatever format the picked file has.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                // Given the loop start, i is 0 only when pictures holds exactly one entry, so
                // fileName is filled only for a first upload and only when it is empty.
                if (fileName == null && i == 0)
                    fileName = file.getName();
                map.put("file" + i + "\"; filename =\"" + file.getName(), fileBody);
            }
        }
        // The dialog cannot be closed by an outside tap, so it stays up until a callback dismisses
        // it.
        dialog = new ImageLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        mCoreApiFactory.getCommunityApi().androidUploadPicture(map, new Callback<CoreImageUpdataModel>() {
            @Override
            public void onResponse(Response<CoreImageUpdataModel> response, Retrofit retrofit) {
                // A success needs both an HTTP success and the body's own success flag; the
                // returned object supplies the OSS name, path and phone name that createFile
                // needs.
                if (response.isSuccess() == true && response.body().success == true) {
                    mPathList.clear();
                    map.clear();
                    ImageUpdataBeen imageUpdataBeen = response.body().getObj();
                    // A successful reply without an object counts as a failed upload.
                    if (imageUpdataBeen == null) {
                        dialog.dismiss();
                        Toast.makeText(CloudContentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPathList.add(imageUpdataBeen.getPath());
                    createFile(imageUpdataBeen.getOss_name(), imageUpdataBeen.getPath(), imageUpdataBeen.getPhone_name());

                } else {
                    dialog.dismiss();
                    Toast.makeText(CloudContentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dialog.dismiss();
                Toast.makeText(CloudContentActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * fileName and fileId are shared by rename, delete and upload; each entry point overwrites
     * them.
     */
    private String fileName;
    private String fileId;
    @Override
    public void modifyName(String imageId, String imageName) {
        fileName = imageName;
        fileId = imageId;

        // This local EditText hides the bound search field of the same name inside this method.
        EditText editText = new EditText(this);
        editText.setHint(fileName);
        // Each edit overwrites fileName, so if the user leaves the field untouched, the old name
        // from the hint is sent.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fileName = s.toString();

            }
        });

        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改文件名" )
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the text leaves fileName empty, and confirming then shows a
                        // prompt instead of calling the API.
                        if (!TextUtils.isEmpty(fileName)) {
                            modifyFileName();
                            dialog.dismiss();
                        }else{
                            Toast.makeText(CloudContentActivity.this, "请输入文件名", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void share(String imageId) {

    }
    private String filePath;
    private String mSaveName;
    private Bitmap mBitmap;
    private String mSaveMessage;
    @Override
    public void download(String imageId, final String imagePath, final String imageName) {
        Toast.makeText(CloudContentActivity.this, "图片正在保存中，请稍等...", Toast.LENGTH_SHORT).show();
        // Download and save run on a background thread, keeping network and disk work off the UI
        // thread. One download at a time sets and reads filePath, mSaveName and mBitmap, so another
        // download or a rename cannot change what it saves.
        new Thread(new Runnable() {
            public void run() {
                // Locking on connectNet lets one download at a time set the shared fields and run
                // the chain through to the save.
                synchronized (connectNet) {
                    filePath = imagePath;
                    mSaveName = imageName;
                    connectNet.run();
                }
            }
        }).start();
    }

    @Override
    public void delete(String imageId) {
        fileId = imageId;
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage("确定删除这个文件吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCloudFile();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }


    // 用来保存图片的文件夹
    private final static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/ola/";

    /*
     * 在子线程中连接网络下载图片
     */
    private Runnable connectNet = new Runnable() {

        // A null result, meaning a status other than 200, shows an error toast. Any exception is
        // only printed and shows no message.
        public void run() {
            try {
                // 以流的方式读取图片信息
                byte[] data = getImage(filePath);
                if(data != null) {
                    // 把流数据转换成bitmap对象
                    mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Calling run directly keeps the save on this worker thread and inside the
                    // caller's lock.
                    saveFileRunnable.run();
                }else{
                    mSaveMessage = "Image error!";
                    runOnUiThread(showSaveMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /*
     * 保存文件，将下载的图片放到SD卡中
     */
    private Runnable saveFileRunnable = new Runnable() {

        public void run() {
            try {
                saveFile(mBitmap, mSaveName);
                mSaveMessage = "图片保存成功！";
                // The full path is rebuilt from ALBUM_PATH and mSaveName, so it must match the name
                // saveFile wrote.
                scanPhoto(CloudContentActivity.this, ALBUM_PATH + mSaveName);
                Log.i("mSaveMessage", mSaveMessage);

            } catch (IOException e) {
                // Only file errors and data that is no picture reach here.
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // Both outcomes post their message, because a Toast has to be shown from the main
            // thread.
            runOnUiThread(showSaveMessage);

        }
    };
    /** Shows mSaveMessage; the download threads post it to the main thread. */
    private Runnable showSaveMessage = new Runnable() {
        public void run() {
            Toast.makeText(CloudContentActivity.this, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Get image from network
     * @param path The path of image
     * @return byte[]
     * @throws Exception
     */
    public byte[] getImage(String path) throws Exception{
        // The connect timeout is 5 seconds. Only HTTP 200 returns bytes; any other status returns
        // null.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
            return readStream(inStream);
        }
        return null;
    }
    /**
     * Get data from stream
     * @param inStream
     * @return byte[]
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream) throws Exception{
        // readStream copies the stream in 1024-byte chunks until read returns -1, closes both
        // streams and keeps the whole image in memory.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inStream.read(buffer)) != -1){
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
    /**
     * Get image from network
     * @param path The path of image
     * @return InputStream
     * @throws Exception
     */
    public InputStream getImageStream(String path) throws Exception{
        // Returns the still-open stream for HTTP 200, leaving the caller to close it, and null for
        // any other status.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
            return conn.getInputStream();
        }
        return null;
    }


    /**
     * mkdir makes only the last folder, so the external storage root has to exist already.
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // A download that decodes to no picture is not saved.
        if (bm == null) throw new IOException("Not a picture: " + fileName);
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        Log.i("ALBUM_PATH + fileName", ALBUM_PATH + fileName);
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        // Comparing canonical paths rejects names that resolve outside the album folder. For
        // example, a name of ../x.jpg resolves to the parent folder, fails the prefix test and
        // throws.
        String albumDir = dirFile.getCanonicalPath() + File.separator;
        if (!myCaptureFile.getCanonicalPath().startsWith(albumDir)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // The file is always written as JPEG at quality 80, whatever extension the name has.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        mBitmap.recycle();

    }

    /**
     * Broadcasting a media-scan request for the saved file lets gallery apps index it without
     * waiting for a full rescan.
     */
    private static void scanPhoto(Context ctx, String imgFileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imgFileName);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }
}
