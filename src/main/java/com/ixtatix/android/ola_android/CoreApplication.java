package com.ixtatix.android.ola_android;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixtatix.android.ola_android.constants.Constants;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.network.CoreClient;
import com.ixtatix.android.ola_android.util.LogUtils;
import com.ixtatix.android.ola_android.util.SecurePreferences;

/**
 * 全局Application, 持有网络客户端、当前用户和SecurePreferences
 */
public class CoreApplication extends Application {
    private static final String TAG = LogUtils.makeLogTag("CoreApplication");

    /**
     * Base URL of the server. Read once, on the first getCoreClient call; Constants.Server when
     * unset.
     */
    private static final String KEY_SERVER_URL = "server_url";
    /**
     * The signed-in user as Gson JSON.
     */
    private static final String KEY_CORE_USER = "core_user";

    private CoreClient mCoreClient;
    private CoreUser mCoreUser;
    private SecurePreferences mSecurePreferences;

    public static CoreApplication get(Context context) {
        return (CoreApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化图片加载器, adapters use ImageLoader.getInstance() directly
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Built on the first call, so a server_url written before then is the one used.
     */
    public synchronized CoreClient getCoreClient() {
        if (mCoreClient == null) {
            String baseUrl = getSecurePreferences().getString(KEY_SERVER_URL, Constants.Server);
            mCoreClient = new CoreClient(baseUrl);
        }
        return mCoreClient;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取当前用户. Never null: the stored user, or an empty one when nobody is signed in. The
     * same instance is returned until setCoreUser replaces it.
     */
    public synchronized CoreUser getCoreUser() {
        if (mCoreUser == null) {
            String json = getSecurePreferences().getString(KEY_CORE_USER, null);
            if (json != null) {
                try {
                    mCoreUser = new Gson().fromJson(json, CoreUser.class);
                } catch (JsonParseException e) {
                    LogUtils.LOGE(TAG, "stored user unreadable: " + e);
                }
            }
            if (mCoreUser == null) {
                mCoreUser = new CoreUser();
            }
        }
        return mCoreUser;
    }

    /**
     * 存储当前用户. null clears the stored user.
     */
    public synchronized void setCoreUser(CoreUser coreUser) {
        mCoreUser = coreUser;
        if (coreUser == null) {
            getSecurePreferences().edit().remove(KEY_CORE_USER).apply();
        } else {
            getSecurePreferences().edit().putString(KEY_CORE_USER, new Gson().toJson(coreUser)).apply();
        }
    }

    public synchronized SecurePreferences getSecurePreferences() {
        if (mSecurePreferences == null) {
            mSecurePreferences = new SecurePreferences(this);
        }
        return mSecurePreferences;
    }
}
