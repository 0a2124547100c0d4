/*
 * Base activity extended by the screens here. onCreate pulls the shared application objects
 * (database helper, core client, image loader, API factory, screen size) into fields and builds
 * six image display presets, so a subclass must call super.onCreate before it touches any of them.
 * The lifecycle hooks report resume and pause to the JPush SDK and hide the soft keyboard on every
 * pause. The other methods are thin accessors and helpers that forward to the CoreApplication
 * instance, the toast helper or the system Settings app.
 */
package com.ixtatix.android.ola_android.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixtatix.android.ola_android.CoreApplication;
import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.api.CoreApiFactory;
import com.ixtatix.android.ola_android.db.DataBaseAction;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.network.CoreClient;
import com.ixtatix.android.ola_android.util.DisplayUtils;
import com.ixtatix.android.ola_android.util.LogUtils;
import com.ixtatix.android.ola_android.util.SecurePreferences;
import com.ixtatix.android.ola_android.util.ToastHelper;
import com.ixtatix.android.ola_android.util.UIUtils;

import java.util.Calendar;
import java.util.Random;

/**
 * BaseActivity中包含一些共用的方法
 */
public class BaseActivity extends FragmentActivity {
    private static final String TAG = LogUtils.makeLogTag("BaseActivity");
    public DataBaseAction mDataBaseAction;

    public DisplayImageOptions rectangleOptions;
    public DisplayImageOptions addOptions;
    public DisplayImageOptions squareOptions;
    public DisplayImageOptions circleOptions;
    public DisplayImageOptions defaultCircleOptions;
    public DisplayImageOptions defaultCommunityCircleOptions;

    public ImageLoader mImageLoader;
    protected CoreApplication mApp;
    protected CoreApiFactory mCoreApiFactory;
    protected CoreClient mCoreClient;

    protected int screenWidth;
    protected int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // 去掉窗口背景
        getWindow().setBackgroundDrawable(null);
        // 控制输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The order matters here: mApp must be fetched before mCoreClient, and mCoreClient before
        // the image loader and the API factory, because each one is read from the one before it.
        mDataBaseAction=new DataBaseAction(this);
        mApp = CoreApplication.get(this);
        mCoreClient=mApp.getCoreClient();
        mImageLoader=mCoreClient.getImageLoader();
        // The screen size is read once from the application and kept in these fields;
        // getScreenWidth and getScreenHeight return these copies.
        screenWidth = mApp.getScreenWidth();
        screenHeight = mApp.getScreenHeight();

        // 获取全局API工厂对象
        mCoreApiFactory = mCoreClient.getCoreApiFactory();

        // 长方形图片
        rectangleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_rectangle)
                .showImageForEmptyUri(R.drawable.img_default_rectangle)
                .cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Placeholder preset for add-photo slots. Like every preset except the last one, it caches
        // only on disk and scales the image to the exact size of the view.
        addOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_add_photo)
                .showImageForEmptyUri(R.drawable.ic_add_photo)
                .cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // 正方形图片
        squareOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_square)
                .showImageForEmptyUri(R.drawable.img_default_square)
                .cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // 圆角图片
        circleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_title)  //加载图片时的占位图
                .showImageForEmptyUri(R.drawable.default_head_title)   //当uri为空时显示的图片
                .cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(150))
                .build();
        // The rounded presets use RoundedBitmapDisplayer(150), a corner radius of 150 px. On views
        // up to 300 px across, that radius makes the image a circle or an oval.
        defaultCircleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_circle_img)
                .showImageForEmptyUri(R.drawable.default_circle_img)
                .cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(150))
                .build();

        // This is the only preset that also caches in memory, so a repeated image can be shown
        // again without reading the disk cache.
        defaultCommunityCircleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_pic)
                .showImageForEmptyUri(R.drawable.default_head_pic)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(150))
                .build();

    }

    //产生一个基于当前时间的随机码
    public String randCode() {
        // The result is the current epoch milliseconds plus a random value from 0 to 999999,
        // written as a decimal string. For example, 1000 ms plus 250 gives "1250". Two calls can
        // yield the same value.
        Random r = new Random();
        return String.valueOf(Calendar.getInstance().getTimeInMillis() + r.nextInt(1000000));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reports this activity's resume to the JPush SDK; onPause sends the matching pause.
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        JPushInterface.onPause(this);
        // The keyboard is hidden on every pause, so it does not stay open over the next screen.
        DisplayUtils.hideSoftInput(this);
    }

    private boolean mDestroyed;

    private LocationManager locationManager;
    private String providerName;
    private LocationListener locationListener;

    @Override
    protected void onDestroy() {
        // The flag is set before super, so on older platforms isDestroyed reports true from this
        // point on.
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17 (Jelly Bean MR1). Earlier devices fall back
        // to the flag that onDestroy sets.
        return UIUtils.hasJellyBeanMR1() ? super.isDestroyed() : mDestroyed;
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

    public CoreUser getCoreUser() {
        return mApp.getCoreUser();
    }

    public void setCoreUser(CoreUser coreUser) {
        mApp.setCoreUser(coreUser);
    }

    public SecurePreferences getSecurePreferences() {
        return mApp.getSecurePreferences();
    }

    public void makeToast(CharSequence message) {
        // The short-length overloads delegate to the explicit-length versions. All of them go
        // through a ToastHelper bound to the application rather than to this activity.
        makeToast(message, Toast.LENGTH_SHORT);
    }

    public void makeToast(CharSequence message, int length) {
        ToastHelper.get(mApp).show(message, length);
    }

    public void makeToast(int resId) {
        makeToast(resId, Toast.LENGTH_SHORT);
    }

    public void makeToast(int resId, int length) {
        ToastHelper.get(mApp).show(resId, length);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    //打开GPS
    public void openGPS() {
        // Sends a broadcast with data "custom:3" to the Settings app widget provider through a
        // PendingIntent. The effect depends on whether the device's Settings app handles it, and a
        // CanceledException from send() is only printed.
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, GPSIntent, 0);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

}
