/*
 * Client for user messages: paged system and personal message lists, plus marking one message read
 * and deleting one. Each method builds a Call on the service proxy and enqueues it. Replies reach
 * only the caller's Callback, as CoreMessageList for the lists and CoreMessage for the two writes.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreMessageList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class CoreMessageApi extends CoreApi {
    MessageService service = mRetrofit.create(MessageService.class);

    public CoreMessageApi(Retrofit retrofit) {
        super(retrofit);
    }

    /**
     *  系统消息列表
     * @param page 第几页   int
     * @param rows 每页数量  int
     * @param callback
     */
    public void getSystemList(int page ,int rows, Callback<CoreMessageList> callback) {
        // page and rows go out as decimal query values. For example, page 2 with rows 20 gives
        // queryMessageForSys?page=2&rows=20. No user id is sent with this request.
        Call<CoreMessageList> call = service.getSystemMessageList(page,rows);
        call.enqueue(callback);
    }

    /**
     *  我的消息列表
     * @param user_id  用户id
     * @param page 第几页   int
     * @param rows 每页数量  int
     * @param callback
     */
    public void getMyMessageList(String user_id,int page ,int rows, Callback<CoreMessageList> callback) {
        // Same paging as getSystemList, with user_id added as the first query parameter.
        Call<CoreMessageList> call = service.getMyMessageList(user_id,page,rows);
        call.enqueue(callback);
    }

    /**
     * 把消息设为已读
     * @param id    消息id
     * @param callback
     */
    public void modifyReadStatus(String id, Callback<CoreMessage> callback){
        // Only the message id is posted. Unlike deleteMessage, no user_id goes with it.
        Call<CoreMessage> call = service.modifyReadStatus(id);
        call.enqueue(callback);
    }

    /**
     * 根据id删除消息
     * @param id   消息id
     * @param user_id  用户id
     * @param callback
     */
    public void deleteMessage(String id,String user_id, Callback<CoreMessage> callback){
        Call<CoreMessage> call = service.deleteMessage(id,user_id);
        call.enqueue(callback);
    }

    /**
     * The list reads use GET with query parameters. Both writes are form-encoded POSTs.
     */
    interface MessageService{

        @GET("phone/message/queryMessageForSys")
        Call<CoreMessageList> getSystemMessageList(@Query("page")int page, @Query("rows")int rows);

        @GET("phone/message/queryMessageForMe")
        Call<CoreMessageList> getMyMessageList(@Query("user_id")String user_id,@Query("page")int page, @Query("rows")int rows);

        @FormUrlEncoded
        @POST("phone/message/readly")
        Call<CoreMessage> modifyReadStatus(@Field("id") String id);

        @FormUrlEncoded
        @POST("phone/message/delete")
        Call<CoreMessage> deleteMessage(@Field("id")String id,@Field("user_id")String user_id);

    }
}
