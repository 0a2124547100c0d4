package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreNotifyHistoryListModel;
import com.ixtatix.android.ola_android.model.CoreNotifyListModel;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Remind endpoints. Each method enqueues one fresh Call and returns at once.
 */
public class CoreNotifyApi extends CoreApi {
    NotifyService service = mRetrofit.create(NotifyService.class);

    public CoreNotifyApi(Retrofit retrofit) {
        super(retrofit);
    }

    /**
     * 获取提醒列表
     * @param userId
     * @param callback
     */
    public void getNotifyList(String userId,Callback<CoreNotifyListModel> callback){
        Call<CoreNotifyListModel> call = service.getUserAllNotifyList(userId);
        call.enqueue(callback);
    }

    /**
     * 处理好友提醒申请
     * @param remind_user_id 提醒用户Id
     * @param userMeassge 留言
     * @param message_id
     * @param remind_type
     * @param agree  false --拒绝  true --- 同意
     * @param callback
     */
    public void processingFriendRequests(String remind_user_id,String userMeassge,String message_id,String remind_type,String agree,Callback<CoreMessage> callback){
        // agree is a String sent exactly as written. The doc above expects "true" or "false".
        Call<CoreMessage> call= service.processingFriendRequests(remind_user_id,userMeassge,message_id,remind_type,agree);
        call.enqueue(callback);
    }

    /**
     * 更新我的提醒
     * @param id
     * @param time
     * @param type
     * @param tag
     * @param time_desc
     * @param enable
     * @param user_id
     * @param repeat_type
     * @param remind_user_id
     * @param cron
     * @param callback
     */
    public void updateNotify(String id,String time,String type,String tag,String time_desc,String enable
            ,String user_id,String repeat_type,String remind_user_id,String cron,Callback<CoreMessage> callback){
        // Ten String arguments map by position to the form fields in the interface's order. A
        // misplaced one still compiles and is stored under the wrong key.
        Call<CoreMessage> call = service.updateNotify(id,time,type,tag,time_desc,enable
                ,user_id,repeat_type,remind_user_id,cron);
        call.enqueue(callback);
    }

    /**
     * 删除我的提醒
     * @param id
     * @param callback
     */
    public void deleteNotify(String id,Callback<CoreMessage> callback){
        Call<CoreMessage> call =service.deleteNotify(id);
        call.enqueue(callback);
    }

    /***
     * 医药历史提醒列表
     * @param user_id
     * @param rows
     * @param page
     * @param callback
     */
    public void getMedicineHisList(String user_id,int rows,int page,Callback<CoreNotifyHistoryListModel> callback){
        // rows comes before page here, the opposite of CoreMessageApi and CorePayApi. Both are
        // ints, so swapped values go unnoticed by the compiler.
        Call<CoreNotifyHistoryListModel> call = service.getMedicineHisList(user_id, rows, page);
        call.enqueue(callback);
    }

    /***
     * 运动历史提醒列表
     * @param user_id
     * @param rows
     * @param page
     * @param callback
     */
    public void getSportHisList(String user_id,int rows,int page,Callback<CoreNotifyHistoryListModel> callback){
        Call<CoreNotifyHistoryListModel> call = service.getSportHisList(user_id, rows, page);
        call.enqueue(callback);
    }

    /**
     * 药品提醒
     * @param user_id
     * @param rows
     * @param page
     * @param callback
     */
    public void getMedicineNotifyList(String user_id,int rows,int page,Callback<CoreNotifyListModel> callback){
        Call<CoreNotifyListModel> call = service.getMedicineNotifyList(user_id, rows, page);
        call.enqueue(callback);
    }

    /**
     * 运动提醒列表
     * @param user_id
     * @param rows
     * @param page
     * @param callback
     */
    public void getSportNotifyList(String user_id,int rows,int page,Callback<CoreNotifyListModel> callback){
        Call<CoreNotifyListModel> call = service.getSportNotifyList(user_id, rows, page);
        call.enqueue(callback);
    }

    /**
     * Sends a remind application. It takes the same fields as updateNotify minus id, but in a
     * different order (cron first, user_id last). An updateNotify argument list cannot be reused
     * here.
     */
    public void getRemindApply(String cron,String enable,String remind_user_id,String repeat_type,
                                String tag,String time,String time_desc,String type,String user_id,
                                Callback<CoreMessage> callback){

        Call<CoreMessage> call = service.remindApply(cron,enable,remind_user_id,repeat_type,tag,
                time,time_desc,type,user_id);
        call.enqueue(callback);
    }

    /**
     * pass Remind apply
     * @param id
     * @param callback
     */
    public void getpassRemindApply(String id,Callback<CoreMessage> callback){
        // Accepts the application with this id. getrefuseRemindApply is the counterpart.
        Call<CoreMessage> call = service.passRemindApply(id);
        call.enqueue(callback);
    }

    /**
     * refuse Remind apply
     * @param id
     * @param callback
     */
    public void getrefuseRemindApply(String id,Callback<CoreMessage> callback){
        Call<CoreMessage> call = service.refuseRemindApply(id);
        call.enqueue(callback);
    }

    /**
     * confirm history list
     * @param history_id
     * @param status
     * @param callback
     */
    public void confirmHistory(String history_id, String status, Callback<CoreMessage> callback) {
        // history_id is sent as form field "history_message_id".
        Call<CoreMessage> call = service.confirmHistory(history_id, status);
        call.enqueue(callback);
    }

    interface NotifyService{
        /**
         * 获取所有提醒列表
         * @param userId
         * @return
         */
        @GET("phone/remind/queryByUserId")
        Call<CoreNotifyListModel> getUserAllNotifyList(@Query("userId") String userId);

        /**
         * 处理好友提醒申请
         * @param remind_user_id
         * @param userMeassge
         * @param message_id
         * @param remind_type
         * @param agree
         * @return
         */
        @FormUrlEncoded
        @POST("phone/remind/insert")
        Call<CoreMessage> processingFriendRequests(@Field("remind_user_id")String remind_user_id, @Field("userMeassge")String userMeassge,
                                                   @Field("message_id") String message_id, @Field("remind_type")String remind_type,@Field("agree") String agree);
        @FormUrlEncoded
        @POST("phone/remind/update")
        Call<CoreMessage> updateNotify(@Field("id")String id, @Field("time")String time, @Field("type")String type, @Field("tag")String tag,
                                       @Field("time_desc")String time_desc, @Field("enable")String enable, @Field("user_id")String user_id,
                                       @Field("repeat_type")String repeat_type, @Field("remind_user_id")String remind_user_id,
                                       @Field("cron")String cron);
        /**
         * 删除我的提醒
         * @param id
         * @return
         */
        @FormUrlEncoded
        @POST("phone/remind/deleteById")
        Call<CoreMessage> deleteNotify(@Field("id")String id);

        /**
         * 获取药品历史提醒
         * @param user_id
         * @param rows
         * @param page
         * @return
         */
        @GET("phone/remind/remindMedicineHistory")
        Call<CoreNotifyHistoryListModel> getMedicineHisList(@Query("user_id")String user_id, @Query("rows")int rows, @Query("page")int page);

        /**
         * 获取运动历史提醒
         * @param user_id
         * @param rows
         * @param page
         * @return
         */
        @GET("phone/remind/remindSportHistory")
        Call<CoreNotifyHistoryListModel> getSportHisList(@Query("user_id")String user_id, @Query("rows")int rows, @Query("page")int page);

        /**
         * 药品提醒列表
         * @param user_id
         * @param rows
         * @param page
         * @return
         */
        @GET("phone/remind/medicine")
        Call<CoreNotifyListModel> getMedicineNotifyList(@Query("user_id")String user_id, @Query("rows")int rows, @Query("page")int page);

        /**
         * 运动提醒列表
         * @param user_id
         * @param rows
         * @param page
         * @return
         */
        @GET("phone/remind/sports")
        Call<CoreNotifyListModel> getSportNotifyList(@Query("user_id")String user_id, @Query("rows")int rows, @Query("page")int page);

        /**
         * Parameters are in alphabetical order of field name, unlike updateNotify.
         */
        @FormUrlEncoded
        @POST("phone/remind/remindApply")
        Call<CoreMessage> remindApply( @Field("cron")String cron,@Field("enable")String enable, @Field("remind_user_id")String remind_user_id,@Field("repeat_type")String repeat_type,
                                      @Field("tag")String tag, @Field("time")String time,@Field("time_desc")String time_desc,
                                      @Field("type")String type,@Field("user_id")String user_id);

        /**
         * pass remind apply
         * @param id
         */
        @FormUrlEncoded
        @POST("phone/remind/passRemindApply")
        Call<CoreMessage> passRemindApply(@Field("id")String id);

        /**
         * refuse remind apply
         * @param id
         */
        @FormUrlEncoded
        @POST("phone/remind/refuseRemindApply")
        Call<CoreMessage> refuseRemindApply(@Field("id")String id);

        /**
         * confirm Remind history
         * @param history_id
         */
        @FormUrlEncoded
        @POST("phone/remind/confirmHistory")
        Call<CoreMessage> confirmHistory(@Field("history_message_id") String history_id, @Field("status") String status);

    }
}
