/*
 * Lets the user pick pictures from the device. onCreate works out the limit, copies the shared
 * checked list, builds the grid, loads the pictures and then asks for read permission. A grant
 * reloads the pictures through onRequestPermissionsResult. Taps edit LocalImageHelper's checked
 * list in place, and the adapter and title read that list on every redraw. 完成 leaves the edits in
 * the list, while the back area and system back both go through cancel, which copies the saved
 * entry list back.
 */
package com.ixtatix.android.ola_android.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.ui.views.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: lists the device's pictures (MediaStore.Images, newest first) and lets the user check up to
 * "image_size" minus LocalImageHelper's current size of them (image_size defaults to 6). 完成
 * returns RESULT_OK with the checked pictures in LocalImageHelper.getInstance().getCheckedItems();
 * back returns RESULT_CANCELED and leaves that list as it was on entry.
 */
public class LocalAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra with the total number of pictures allowed; onCreate subtracts the helper's
     * current size from it.
     */
    public static final String EXTRA_IMAGE_SIZE = "image_size";
    private static final int DEFAULT_IMAGE_SIZE = 6;
    private static final int REQUEST_READ_IMAGES = 1;

    /**
     * Rows of the last query, in grid order; grid positions index straight into this list, so it
     * is refilled only in loadImages, which then calls notifyDataSetChanged.
     */
    private final List<LocalImageHelper.LocalFile> mImages = new ArrayList<LocalImageHelper.LocalFile>();
    /** The checked list as it was on entry, put back on cancel. */
    private List<LocalImageHelper.LocalFile> mCheckedOnEntry;
    /** How many pictures may be checked. */
    private int mMaxCount;

    private TextView mTitle;
    private TextView mEmpty;
    private AlbumAdapter mAdapter;
    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album);
        LocalImageHelper helper = LocalImageHelper.getInstance();
        // Worked example: image_size 6 and current size 4 give a limit of 2; a current size of 8
        // gives -2, which is clamped to 0, so every tap on an unchecked picture only shows the
        // toast.
        mMaxCount = Math.max(0, getIntent().getIntExtra(EXTRA_IMAGE_SIZE, DEFAULT_IMAGE_SIZE) - helper.getCurrentSize());
        // A copy, so the taps that edit the helper's list later do not change what cancel
        // restores.
        mCheckedOnEntry = new ArrayList<LocalImageHelper.LocalFile>(helper.getCheckedItems());

        View back = findViewById(R.id.action_bar_left_iv_lin);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ImageView backIcon = (ImageView) findViewById(R.id.action_bar_left_iv);
        backIcon.setImageResource(R.drawable.ic_back_black);
        backIcon.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.action_bar_left_iv_text);
        backText.setText("返回");
        backText.setVisibility(View.VISIBLE);
        mTitle = (TextView) findViewById(R.id.action_bar_title_tv);
        TextView done = (TextView) findViewById(R.id.action_bar_right_tv);
        done.setText("完成");
        done.setVisibility(View.VISIBLE);
        // The right layout and its text view both listen, and onClick handles both ids the same
        // way.
        findViewById(R.id.action_bar_right_layout).setOnClickListener(this);
        done.setOnClickListener(this);

        // Each state (loading, empty uri, failure) shows the same square placeholder; RGB_565
        // keeps the decoded thumbnails at two bytes per pixel, and the EXIF orientation is
        // honoured.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_square)
                .showImageForEmptyUri(R.drawable.img_default_square)
                .showImageOnFail(R.drawable.img_default_square)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mEmpty = (TextView) findViewById(R.id.local_album_empty);
        GridView grid = (GridView) findViewById(R.id.local_album_grid);
        mAdapter = new AlbumAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);

        // Loading comes before the permission request, so a permission already granted fills the
        // grid at once; without it the first load can come back empty, and a later grant loads
        // again.
        loadImages();
        requestReadPermission();
    }

    /**
     * Reads _ID and DATA of every row of MediaStore.Images.Media.EXTERNAL_CONTENT_URI. A picture's
     * original and thumbnail uri are its content uri; DATA is its file path.
     */
    private void loadImages() {
        // Cleared first so that the second load after a permission grant does not add every
        // picture twice.
        mImages.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Sorted by DATE_ADDED descending, so the newest picture is at position 0.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Without an _ID column no row is read at all; a missing DATA column only leaves
                // each file path null.
                while (idColumn >= 0 && cursor.moveToNext()) {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn));
                    LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                    // Both uris hold the same content uri, so the grid cell and any later reader
                    // of the original use one source.
                    file.setOriginalUri(uri.toString());
                    file.setThumbnailUri(uri.toString());
                    file.setOriginUrl(dataColumn >= 0 ? cursor.getString(dataColumn) : null);
                    mImages.add(file);
                }
            }
        } catch (SecurityException e) {
            // Not allowed to read yet: the list stays empty until the permission is granted.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The empty text also shows after a SecurityException, because the list stays cleared.
        mEmpty.setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        updateTitle();
    }

    private void requestReadPermission() {
        // On TIRAMISU and later, pictures need READ_MEDIA_IMAGES; earlier releases use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads only when the first result is a grant; a denial, or an empty result array from
        // an interrupted request, leaves the list as it is.
        if (requestCode == REQUEST_READ_IMAGES && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void updateTitle() {
        // Worked example: one checked picture with a limit of 2 gives "相册(1/2)". The count is the
        // size of the whole checked list, including pictures already checked on entry.
        mTitle.setText("相册(" + LocalImageHelper.getInstance().getCheckedItems().size() + "/" + mMaxCount + ")");
    }

    /**
     * The checked entry for the same picture as file, or null.
     */
    private LocalImageHelper.LocalFile findChecked(LocalImageHelper.LocalFile file) {
        for (LocalImageHelper.LocalFile checked : LocalImageHelper.getInstance().getCheckedItems()) {
            // Matches by the original uri string, not by object, so an entry from an earlier visit
            // still finds its picture; an entry with a null original uri never matches.
            if (checked.getOriginalUri() != null && checked.getOriginalUri().equals(file.getOriginalUri())) {
                return checked;
            }
        }
        return null;
    }

    /**
     * A tap on a picture checks or unchecks it; past the limit it only shows a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
        LocalImageHelper.LocalFile file = mImages.get(position);
        LocalImageHelper.LocalFile checked = findChecked(file);
        // Unchecking is tested before the limit, so a full selection can still be reduced.
        if (checked != null) {
            checkedItems.remove(checked);
        } else if (checkedItems.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            checkedItems.add(file);
        }
        // Redraws every cell, because check boxes take their state from the helper's list, not
        // from the views.
        mAdapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left_iv_lin:
                cancel();
                break;
            case R.id.action_bar_right_layout:
            case R.id.action_bar_right_tv:
                // RESULT_OK keeps the helper's checked list as edited; the caller reads the choice
                // from there.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through cancel instead of the default back handling, so system back restores the
        // entry list just as the back area does.
        cancel();
    }

    private void cancel() {
        List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
        // Works in place on the list that getCheckedItems returns, in the same way onItemClick
        // edits it, rather than replacing the list.
        checkedItems.clear();
        checkedItems.addAll(mCheckedOnEntry);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * One square cell per picture: thumbnail and check box.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public LocalImageHelper.LocalFile getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LocalAlbumActivity.this)
                        .inflate(R.layout.item_local_album_image, parent, false);
                // Three columns across the screen.
                ImageView image = (ImageView) convertView.findViewById(R.id.local_album_item_image);
                // Set only when a cell is first inflated; a recycled cell keeps its size. Worked
                // example: screenWidth 1080 gives an image height of 360; Math.max keeps the
                // height at 1 or more when screenWidth / 3 is 0.
                image.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, screenWidth / 3)));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.local_album_item_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.local_album_item_check);
            LocalImageHelper.LocalFile file = getItem(position);
            // A recycled cell gets its image and check state again on every bind, so it never
            // keeps the previous picture's state.
            ImageLoader.getInstance().displayImage(file.getThumbnailUri(), image, mOptions);
            check.setChecked(findChecked(file) != null);
            return convertView;
        }
    }
}
