/*
 * Sends blood-pressure readings to the server and fetches them back for a time range through a
 * Retrofit proxy built in the constructor. Both public methods enqueue a fresh Call and report
 * only through the caller's callback.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CorePressureListModel;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class CorePressureApi extends CoreApi {
    interface PressureService {
        @FormUrlEncoded
        @POST("phone/healthy/insertBloodPressure")
        Call<CoreMessage> insertPressure(@Field("height") String height, @Field("lower") String lower, @Field("heart") String heart, @Field("user_id") String user_id, @Field("add_time") String add_time, @Field("blood_piece") String blood_piece, @Field("heart_piece") String heart_piece);

        @GET("phone/healthy/queryBloodPressure")
        Call<CorePressureListModel> getPressureList(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("user_id") String user_id);
    }
    PressureService service;
    public CorePressureApi(Retrofit retrofit) {
        super(retrofit);
        service = mRetrofit.create(PressureService.class);
    }

    /**
     * The seven String arguments map by position to the form fields height, lower, heart, user_id,
     * add_time, blood_piece and heart_piece. Because all of them are Strings, swapping two still
     * compiles and sends the wrong values.
     */
    public void insertPressure(String height, String lower, String heart, String user_id, String add_time, String blood_piece, String heart_piece, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.insertPressure(height, lower, heart, user_id, add_time, blood_piece, heart_piece);
        call.enqueue(callback);
    }

    /**
     * startTime and endTime go into the query unchanged, so the caller must supply whatever format
     * the server expects.
     */
    public void getPressureList(String startTime, String endTime, String user_id, Callback<CorePressureListModel> callback) {
        Call<CorePressureListModel> call = service.getPressureList(startTime, endTime, user_id);
        call.enqueue(callback);
    }
}
