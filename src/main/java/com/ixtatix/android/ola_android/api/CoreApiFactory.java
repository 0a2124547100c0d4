/*
 * Hands out one instance of each service API class, all built on the single Retrofit given to the
 * constructor. Each getter creates its API on the first call and stores it in its field. Later
 * calls return that same object, so the Retrofit service proxy inside it is made only once, and
 * nothing is created until a getter is called.
 */
package com.ixtatix.android.ola_android.api;

import retrofit.Retrofit;

public class CoreApiFactory {
    /**
     * Every API this factory builds shares this Retrofit, so all of them use the same base URL,
     * converters and client configured on it.
     */
    private final Retrofit mRetrofit;
    private CoreUserApi mCoreUserApi;
    private CoreAdvApi mCoreAdvApi;
    private CoreCommunityApi mCommunityApi;
    private CoreNotifyApi mCoreNotifyApi;
    private CoreMessageApi mCoreMessageApi;
    private CorePeopleApi mCorePeopleApi;
    private CoreCloudApi mCoreCloudApi;
    private CorePayApi mCorePayApi;
    private CorePressureApi mCorePressureApi;
    private CoreSugarApi mCoreSugarApi;
    private CoreSettingApi mCoreSettingApi;
    private CoreVersion mCoreVersion;

    /**
     * The Retrofit is only kept here; the getters build the APIs from it on demand.
     */
    public CoreApiFactory(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    /**
     * 用户信息
     * @return CoreUserApi
     */
    public CoreUserApi getCoreUserApi() {
        // The first call builds CoreUserApi, for example, and every later call returns the stored
        // one; the other getters follow the same pattern.
        if (mCoreUserApi == null) {
            mCoreUserApi = new CoreUserApi(mRetrofit);
        }
        return mCoreUserApi;
    }

    /**
     * 广告信息
     * @return CoreAdvApi
     */
    public CoreAdvApi getCoreAdvApi() {
        if (mCoreAdvApi == null) {
            mCoreAdvApi = new CoreAdvApi(mRetrofit);
        }
        return mCoreAdvApi;
    }

    /**
     * 社区数据
     * @return CoreCommunityApi
     */
    public CoreCommunityApi getCommunityApi() {
        if (mCommunityApi == null) {
            mCommunityApi = new CoreCommunityApi(mRetrofit);
        }
        return mCommunityApi;
    }

    /**
     * 云服务
     * @return CoreCloudApi
     */
    public CoreCloudApi getCoreCloudApi() {
        if (mCoreCloudApi == null) {
            mCoreCloudApi = new CoreCloudApi(mRetrofit);
        }
        return mCoreCloudApi;
    }

    /**
     * 服药提醒数据
     */
    public CoreNotifyApi getCoreNotifyApi() {
        if (mCoreNotifyApi == null) {
            mCoreNotifyApi = new CoreNotifyApi(mRetrofit);
        }
        return mCoreNotifyApi;
    }

    /**
     * 报警信息
     * @return CoreMessageApi
     */
    public CoreMessageApi getCoreMessageApi() {
        if (mCoreMessageApi == null) {
            mCoreMessageApi = new CoreMessageApi(mRetrofit);
        }
        return mCoreMessageApi;
    }

    /**
     * 人员数据
     */
    public CorePeopleApi getCorePeopleApi() {
        if (mCorePeopleApi == null) {
            mCorePeopleApi = new CorePeopleApi(mRetrofit);
        }
        return mCorePeopleApi;
    }

    /**
     * 支付
     */
    public CorePayApi getCorePayApi() {
        if (mCorePayApi == null) {
            mCorePayApi = new CorePayApi(mRetrofit);
        }
        return mCorePayApi;
    }

    /**
     * 血压
     */
    public CorePressureApi getCorePressureApi(){
        if(mCorePressureApi == null){
            mCorePressureApi = new CorePressureApi(mRetrofit);
        }
        return mCorePressureApi;
    }

    /**
     * 血糖
     */
    public CoreSugarApi getCoreSugarApi(){
        if(mCoreSugarApi == null){
            mCoreSugarApi = new CoreSugarApi(mRetrofit);
        }
        return mCoreSugarApi;
    }

    /**
     * 设置
     */
    public CoreSettingApi getCoreSettingApi(){
        if(mCoreSettingApi == null){
            mCoreSettingApi = new CoreSettingApi(mRetrofit);
        }
        return mCoreSettingApi;
    }

    /**
     * 版本
     */
    public CoreVersion getCoreVersion(){
        // The same lazy rule applies here: it is built once with the shared Retrofit and reused
        // afterwards.
        if(mCoreVersion == null){
            mCoreVersion = new CoreVersion(mRetrofit);
        }
        return mCoreVersion;
    }

}
