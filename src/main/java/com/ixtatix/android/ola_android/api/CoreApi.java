package com.ixtatix.android.ola_android.api;

import retrofit.Retrofit;

/**
 * Api基类
 */
public class CoreApi {

    //Retrofit
    protected final Retrofit mRetrofit;

    /**
     * 构造函数
     * @param retrofit Retrofit
     */
    public CoreApi(Retrofit retrofit) {
        // Subclasses build their service interfaces from this shared instance.
        this.mRetrofit = retrofit;
    }
}
