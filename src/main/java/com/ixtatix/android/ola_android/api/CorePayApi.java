/*
 * Client for a user's recharge history. It makes one paged GET whose reply is parsed into
 * CorePayHisListModel and handed asynchronously to the caller's Callback.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CorePayHisListModel;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.GET;
import retrofit.http.Query;

public class CorePayApi extends CoreApi {
    private static final String TAG = "CorePayApi";
    PayService service = mRetrofit.create(PayService.class);

    public CorePayApi(Retrofit retrofit) {
        super(retrofit);
    }

    /**
     * 充值历史记录
     * @param user_id  用户id
     * @param page 几页
     * @param rows 每页条数
     * @param callback
     */
    public void getPayHisList(String user_id ,int page,int rows,Callback<CorePayHisListModel> callback){
        // All three values are query parameters. For example, user u1 with page 1 and rows 10
        // gives userRechargeHistory?user_id=u1&page=1&rows=10.
        Call<CorePayHisListModel> call = service.getPayHisList(user_id,page,rows);
        call.enqueue(callback);
    }

    interface PayService{
        @GET("phone/recharge/userRechargeHistory")
        Call<CorePayHisListModel> getPayHisList(@Query("user_id")String user_id, @Query("page")int page, @Query("rows")int rows);
    }
}
