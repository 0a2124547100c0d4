package com.ixtatix.android.ola_android.network;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatix.android.ola_android.api.CoreApiFactory;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Holds the one Retrofit (Gson) on the server base URL and the API factory built on it.
 */
public class CoreClient {
    private final CoreApiFactory mCoreApiFactory;

    /**
     * Relative API paths resolve against the base URL only when it ends with "/", so one is added
     * if missing.
     */
    public CoreClient(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mCoreApiFactory = new CoreApiFactory(retrofit);
    }

    public CoreApiFactory getCoreApiFactory() {
        return mCoreApiFactory;
    }

    /**
     * The global loader, set up in CoreApplication.onCreate.
     */
    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}
