/*
 * Supplies every fragment built on it with shared app services. On attach it takes the
 * application, its client, the API factory, the image loader and the screen size, and builds five
 * sets of image display options for placeholders and rounding. The getters and the makeToast
 * overloads read these fields, so they only work once onAttach has run. Pausing hides the soft
 * keyboard.
 */
package com.ixtatix.android.ola_android.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixtatix.android.ola_android.CoreApplication;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.api.CoreApiFactory;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.network.CoreClient;
import com.ixtatix.android.ola_android.util.DisplayUtils;
import com.ixtatix.android.ola_android.util.LogUtils;
import com.ixtatix.android.ola_android.util.SecurePreferences;
import com.ixtatix.android.ola_android.util.ToastHelper;

public class BaseFragment extends Fragment {

    private static final String TAG = LogUtils.makeLogTag("BaseFragment");

    /**
     * Null until onAttach. getApp, the user and preference getters and every makeToast go through
     * it.
     */
    protected CoreApplication mApp;
    protected CoreClient mCoreClient;
    protected CoreApiFactory mCoreApiFactory;

    protected ImageLoader mImageLoader;
    //图片
    protected DisplayImageOptions rectangleOptions;
    protected DisplayImageOptions squareOptions;
    protected  DisplayImageOptions circleOptions;
    protected DisplayImageOptions defaultCircleOptions;
    public DisplayImageOptions defaultCommunityCircleOptions;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The order matters: the client comes from the application, and the API factory and image
        // loader come from the client.
        mApp = CoreApplication.get(activity);
        mCoreClient = mApp.getCoreClient();
        screenWidth = mApp.getScreenWidth();
        screenHeight = mApp.getScreenHeight();
        mCoreApiFactory = mCoreClient.getCoreApiFactory();
        mImageLoader = mCoreClient.getImageLoader();

        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, at the cost of alpha.
        // The second imageScaleType call sets the same option as the first, so EXACTLY is what
        // applies.
        rectangleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_rectangle)
                .showImageForEmptyUri(R.drawable.img_default_rectangle)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Like rectangleOptions, but with the square placeholder and the default bitmap format.
        squareOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_square)
                .showImageForEmptyUri(R.drawable.img_default_square)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // RoundedBitmapDisplayer(150) rounds the corners with a 150-pixel radius, so a square
        // image 300 pixels wide is drawn as a circle and larger images get rounded corners.
        circleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_title)
                .showImageForEmptyUri(R.drawable.default_head_title)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(150))
                .build();
        defaultCircleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_circle_img)
                .showImageForEmptyUri(R.drawable.default_circle_img)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(150))
                .build();
        // Only this set caches decoded bitmaps in memory; every other set caches only on disk.
        defaultCommunityCircleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_pic)
                .showImageForEmptyUri(R.drawable.default_head_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(150))
                .build();
    }

    public CoreApplication getApp() {
        return mApp;
    }

    public CoreClient getCoreClient() {
        return mCoreClient;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 获取当前用户
     */
    public CoreUser getCoreUser() {
        // Reads and writes go to the application, so all fragments see the same current user.
        return mApp.getCoreUser();
    }

    /**
     * 存储当前用户
     */
    public void setCoreUser(CoreUser coreUser) {
        mApp.setCoreUser(coreUser);
    }

    /**
     * 获取SecurePreferences
     */
    public SecurePreferences getSecurePreferences() {
        return mApp.getSecurePreferences();
    }

    public void makeToast(CharSequence text) {
        makeToast(text, Toast.LENGTH_SHORT);
    }

    public void makeToast(CharSequence text, int duration) {
        // The overloads without a duration use Toast.LENGTH_SHORT. All of them show through the
        // helper tied to the application, not to the activity.
        ToastHelper.get(mApp).show(text, duration);
    }
    public void makeToast(int resId) {
        makeToast(resId, Toast.LENGTH_SHORT);
    }

    public void makeToast(int resId, int duration) {
        ToastHelper.get(mApp).show(resId, duration);
    }
    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard whenever the fragment pauses, so it doesn't stay open over the next
        // screen.
        DisplayUtils.hideSoftInput(getActivity());
    }
}
