package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreMessage;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.GET;

/**
 * Fetches version information only. Nothing is downloaded or installed here.
 */
public class CoreVersion extends CoreApi {
    interface VersionService {
        @GET("phone/version/androidPhoenVersion")
        Call<CoreMessage> getUpdateVersion();
    }

    VersionService service;

    /**
     * The service is built from the inherited mRetrofit field, as in the other Core API classes.
     */
    public CoreVersion(Retrofit retrofit) {
        super(retrofit);
        service = mRetrofit.create(VersionService.class);
    }

    public void updataVersion(Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.getUpdateVersion();
        call.enqueue(callback);
    }
}
