/*
 * Client for the follow relation between users: following someone, and reading counts and lists of
 * whom a user follows and who follows them. Each method creates a Call on the service proxy built
 * from the inherited mRetrofit and enqueues it, so results arrive only through the given Callback.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreFrientGroupListModel;
import com.ixtatix.android.ola_android.model.CoreMessage;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class CoreFriendGroupApi extends CoreApi {
    /**
     * Built right after super(retrofit) returns, from whatever mRetrofit holds at that moment.
     */
    FriendGroupService service =mRetrofit.create(FriendGroupService.class);

    public CoreFriendGroupApi(Retrofit retrofit){
        super(retrofit);
    }
    /**
     * 关注人
     * @param user_relation_id 关注人id
     * @param user_id 关注人id
     * @param callback
     */
    public void insertAttention(String user_relation_id,String user_id,Callback<CoreMessage> callback){
        // Values go out in service-parameter order: the first as user_relation_id, the second as
        // user_id. Swapping the arguments reverses the relation.
        Call<CoreMessage> call= service.insertAttention(user_relation_id ,user_id);
        call.enqueue(callback);
    }

    /**
     * 获取我关注用户和其他人关注用户的数量
     * @param user_id
     * @param callback
     */
    public void getAttentionCount(String user_id, Callback<CoreFrientGroupListModel> callback){
        // The count and list requests use separate endpoints but share the
        // CoreFrientGroupListModel reply type.
        Call<CoreFrientGroupListModel>call= service.getAttentionCount(user_id);
        call.enqueue(callback);
    }

    /**
     * 获取我关注的列表
     * @param user_id
     * @param callback
     */
    public void getMyAttentionList(String user_id,Callback<CoreFrientGroupListModel> callback){
        Call<CoreFrientGroupListModel> call= service.getMyAttentionList(user_id);
        call.enqueue(callback);

    }

    /**
     * 获取关注我的人和count
     * @param user_id
     * @param callback
     */
    public void getAttnetedMeCount(String user_id,Callback<CoreFrientGroupListModel> callback){
        // Mirrors getAttentionCount in the other direction, using relationOtherToMe paths instead
        // of relationMeToOther.
        Call<CoreFrientGroupListModel> call= service.getAttnetedMeCount(user_id);
        call.enqueue(callback);
    }

    /**
     * 获取关注我的人列表
     * @param user_id
     * @param callback
     */
    public void getAttnetedMeList(String user_id,Callback<CoreFrientGroupListModel> callback){
        Call<CoreFrientGroupListModel> call= service.getAttnetedMeList(user_id);
        call.enqueue(callback);
    }


    interface FriendGroupService{
        /**
         * Only insertAttention writes, and only it posts a form body. The four reads pass user_id
         * as a query parameter.
         */
        @FormUrlEncoded
        @POST("phone/relation/insert")
        Call<CoreMessage> insertAttention(@Field("user_relation_id") String user_relation_id, @Field("user_id")String user_id);

        @GET("phone/relation/relationMeToOtherNumbers")
        Call<CoreFrientGroupListModel> getAttentionCount(@Query("user_id")String user_id);

        @GET("phone/relation/relationMeToOther")
        Call<CoreFrientGroupListModel> getMyAttentionList(@Query("user_id")String user_id);

        @GET("phone/relation/relationOtherToMeNumbers")
        Call<CoreFrientGroupListModel> getAttnetedMeCount(@Query("user_id")String user_id);

        @GET("phone/relation/relationOtherToMe")
        Call<CoreFrientGroupListModel> getAttnetedMeList(@Query("user_id")String user_id);
    }
}
