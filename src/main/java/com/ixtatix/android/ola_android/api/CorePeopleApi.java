/*
 * Wraps the server's relation and user-search endpoints for asynchronous use. The constructor
 * builds a Retrofit proxy of the nested PeopleService interface once and keeps it in the service
 * field. Each public method builds a fresh Call from that proxy and enqueues it with the caller's
 * callback. Nothing is returned, so results and failures reach only that callback. The calls cover
 * following and unfollowing, counts and paged lists in both directions, remarks, and applying,
 * inviting, accepting and rejecting, plus four searches that share one endpoint.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CorePeopleCountModel;
import com.ixtatix.android.ola_android.model.CorePeopleList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class CorePeopleApi extends CoreApi {
    interface PeopleService {
        @FormUrlEncoded
        @POST("phone/relation/insert")
        Call<CoreMessage> insertAttention(@Field("user_id") String user_id, @Field("user_relation_id") String user_relation_id);

        @FormUrlEncoded
        @POST("phone/relation/removeRelation")
        Call<CoreMessage> deleteAttention(@Field("user_id") String user_id, @Field("user_relation_id") String user_relation_id);

        /**
         * Counts and lists come in pairs per direction: the relationMeToOther paths back the
         * MyCareful methods and the relationOtherToMe paths back the CarefulMe methods, and the
         * count calls take only user_id.
         */
        @GET("phone/relation/relationMeToOtherNumbers")
        Call<CorePeopleCountModel> getPeopleMyCarefulCount(@Query("user_id") String user_id);

        /**
         * page and rows are sent as given with no range check, so a request with page=2 and
         * rows=10 gets whatever slice the server maps to those two numbers.
         */
        @GET("phone/relation/relationMeToOther")
        Call<CorePeopleList> getPeopleMyCarefulList(@Query("user_id") String user_id,
                                                    @Query("page") int page,
                                                    @Query("rows") int rows);

        @GET("phone/relation/relationOtherToMeNumbers")
        Call<CorePeopleCountModel> getPeopleCarefulMeCount(@Query("user_id") String user_id);

        @GET("phone/relation/relationOtherToMe")
        Call<CorePeopleList> getPeopleCarefulMeList(@Query("user_id") String user_id,
                                                       @Query("page") int page,
                                                       @Query("rows") int rows);

        /**
         * The four search methods hit the same phone/ouser/search path and differ only in which
         * single query key they send; searchPeopleByPhone("123"), for instance, requests
         * phone/ouser/search?phone=123 with no user_name, user_nick_name or account key.
         */
        @GET("phone/ouser/search")
        Call<CorePeopleList> searchPeopleByUserName(@Query("user_name") String user_name);

        @GET("phone/ouser/search")
        Call<CorePeopleList> searchPeopleByNickName(@Query("user_nick_name") String user_nick_name);

        @GET("phone/ouser/search")
        Call<CorePeopleList> searchPeopleByPhone(@Query("phone") String phone);

        @GET("phone/ouser/search")
        Call<CorePeopleList> searchPeopleByAccount(@Query("account") String account);

        /**
         * Takes the same user_id and user_relation_id pair as insertAttention and deleteAttention,
         * plus the remark text, which form encoding escapes in the body.
         */
        @FormUrlEncoded
        @POST("phone/relation/updateRelationRemark")
        Call<CoreMessage> updateRemark(@Field("user_id") String user_id,
                                                   @Field("user_relation_id") String user_relation_id,
                                                   @Field("remark") String remark);

        /**
         * 添加关系
         * @param user_id
         * @param user_relation_id
         * @param apply_message
         */
        @FormUrlEncoded
        @POST("phone/relation/applyRelation")
        Call<CoreMessage> addRelationship(@Field("user_id") String user_id,
                                                      @Field("user_relation_id") String user_relation_id,
                                                      @Field("apply_message") String apply_message);
        /**
         * 邀请添加
         * @param user_id
         * @param user_relation_id
         * @param invite_message
         */
        @FormUrlEncoded
        @POST("phone/relation/inviteRelation")
        Call<CoreMessage> invitePeople(@Field("user_id") String user_id,
                                                   @Field("user_relation_id") String user_relation_id,
                                                   @Field("invite_message") String invite_message);

        /**
         * 添加关系接受
         * @param id
         */
        @FormUrlEncoded
        @POST("phone/remind/passRemindApply")
        Call<CoreMessage> accept(@Field("id")String id);

        /**
         * 添加关系拒绝
         * @param id
         */
        @FormUrlEncoded
        @POST("phone/remind/refuseRemindApply")
        Call<CoreMessage> reject(@Field("id")String id);

    }

    /**
     * Set once in the constructor, so every wrapper below shares one proxy. A Call is single-use,
     * which is why each method creates a new one per request instead of keeping it.
     */
    PeopleService service;

    /**
     * The service is built from mRetrofit, the field inherited from CoreApi, not from the retrofit
     * argument directly.
     */
    public CorePeopleApi(Retrofit retrofit) {
        super(retrofit);
        service = mRetrofit.create(PeopleService.class);
    }

    /**
     * enqueue returns at once and runs the request off the calling thread. On Android, Retrofit by
     * default delivers the callback on the main thread.
     */
    public void insertAttention(String user_id, String user_relation_id, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.insertAttention(user_id, user_relation_id);
        call.enqueue(callback);
    }

    public void deleteAttention(String user_id, String user_relation_id, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.deleteAttention(user_id, user_relation_id);
        call.enqueue(callback);
    }

    public void getPeopleMyCarefulCount(String user_id, Callback<CorePeopleCountModel> callback) {
        Call<CorePeopleCountModel> call = service.getPeopleMyCarefulCount(user_id);
        call.enqueue(callback);
    }

    public void getPeopleMyCarefulList(String user_id, int page, int rows, Callback<CorePeopleList> callback) {
        Call<CorePeopleList> call = service.getPeopleMyCarefulList(user_id, page, rows);
        call.enqueue(callback);
    }

    public void getPeopleCarefulMeCount(String user_id, Callback<CorePeopleCountModel> callback) {
        Call<CorePeopleCountModel> call = service.getPeopleCarefulMeCount(user_id);
        call.enqueue(callback);
    }

    public void getPeopleCarefulMeList(String user_id, int page, int rows, Callback<CorePeopleList> callback) {
        Call<CorePeopleList> call = service.getPeopleCarefulMeList(user_id, page, rows);
        call.enqueue(callback);
    }

    public void searchPeopleByUserName(String user_name, Callback<CorePeopleList> callback) {
        Call<CorePeopleList> call = service.searchPeopleByUserName(user_name);
        call.enqueue(callback);
    }

    public void searchPeopleByNickName(String user_nick_name, Callback<CorePeopleList> callback) {
        Call<CorePeopleList> call = service.searchPeopleByNickName(user_nick_name);
        call.enqueue(callback);
    }

    public void searchPeopleByPhone(String phone, Callback<CorePeopleList> callback) {
        Call<CorePeopleList> call = service.searchPeopleByPhone(phone);
        call.enqueue(callback);
    }

    public void searchPeopleByAccount(String account, Callback<CorePeopleList> callback) {
        Call<CorePeopleList> call = service.searchPeopleByAccount(account);
        call.enqueue(callback);
    }

    public void updateRemark(String user_id, String user_relation_id, String remark, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.updateRemark(user_id, user_relation_id, remark);
        call.enqueue(callback);
    }

    /**
     * addRelationship and invitePeople differ only in endpoint and in the message field name,
     * apply_message versus invite_message. Swapping one for the other still compiles, because
     * every argument is a String.
     */
    public void addRelationship(String user_id, String user_relation_id, String apply_message, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.addRelationship(user_id, user_relation_id, apply_message);
        call.enqueue(callback);
    }

    public void invitePeople(String user_id, String user_relation_id, String invite_message, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.invitePeople(user_id, user_relation_id, invite_message);
        call.enqueue(callback);
    }

    /**
     * accept and reject take a single id, posted to the phone/remind paths, rather than the
     * user_id pair that the relation paths use.
     */
    public void accept(String id, Callback<CoreMessage> callback){
        Call<CoreMessage> call = service.accept(id);
        call.enqueue(callback);
    }

    public void reject(String id, Callback<CoreMessage> callback){
        Call<CoreMessage> call = service.reject(id);
        call.enqueue(callback);
    }
}
