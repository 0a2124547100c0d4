/*
 * Records single health readings and queries them over a time range. Each request is built from a
 * SugarService proxy created once in the constructor and enqueued with the caller's callback.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreSugarListModel;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class CoreSugarApi extends CoreApi {
    interface SugarService {
        @FormUrlEncoded
        @POST("phone/healthy/insertHealthy")
        Call<CoreMessage> insertSugar(@Field("user_id") String user_id, @Field("value") String value, @Field("add_time") String add_time, @Field("blood_piece") String blood_piece, @Field("healthy_type") String healthy_type);

        @GET("phone/healthy/queryHealthy")
        Call<CoreSugarListModel> getSugarList(@Query("startTime") String startTime,
                                              @Query("endTime") String endTime,
                                              @Query("healthy_type") String healthy_type,
                                              @Query("user_id") String user_id);
    }
    SugarService service;

    public CoreSugarApi(Retrofit retrofit) {
        super(retrofit);
        service = mRetrofit.create(SugarService.class);
    }

    /**
     * healthy_type goes out as a form field on each insert and as a query parameter in
     * getSugarList, so the same two endpoints are used whatever type string is passed. value,
     * add_time and blood_piece travel as Strings, with no parsing here.
     */
    public void insertSugar(String user_id, String value, String add_time, String blood_piece, String healthy_type, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.insertSugar(user_id, value, add_time, blood_piece, healthy_type);
        call.enqueue(callback);
    }

    public void getSugarList(String startTime, String endTime, String healthy_type, String user_id, Callback<CoreSugarListModel> callback) {
        Call<CoreSugarListModel> call = service.getSugarList(startTime, endTime, healthy_type, user_id);
        call.enqueue(callback);
    }
}
