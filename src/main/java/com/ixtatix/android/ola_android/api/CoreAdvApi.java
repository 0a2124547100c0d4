package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreAdvListModel;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.POST;

public class CoreAdvApi extends CoreApi {

    /**
     * Field initializers run after super(retrofit), so mRetrofit is already set when the service
     * proxy is created.
     */
    AdvService service = mRetrofit.create(AdvService.class);

    public CoreAdvApi(Retrofit retrofit) {
        super(retrofit);
    }

    public void getAdvList(Callback<CoreAdvListModel> callback) {
        Call<CoreAdvListModel> call = service.getAdvList();
        call.enqueue(callback);
    }

    interface AdvService {
        /**
         * 广告
         */
        @POST("phone/banner/queryAll")
        Call<CoreAdvListModel> getAdvList();
    }
}
