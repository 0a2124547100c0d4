/*
 * Client for the forum side of the backend: browsing, searching, joining and leaving communities,
 * reading and writing posts and comments, likes, favorites, fan and follow lists, picture and
 * avatar uploads, banner ads and nickname changes. Each public method asks the Retrofit proxy
 * `service` for a Call and enqueues it at once. The request then runs asynchronously, and its
 * parsed model or its failure reaches only the caller's Callback. The proxy is the only state and
 * is built once per instance from the inherited mRetrofit. No method here depends on another
 * having run first.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreAdvListModel;
import com.ixtatix.android.ola_android.model.CoreArticleDetailModel;
import com.ixtatix.android.ola_android.model.CoreArticleListModel;
import com.ixtatix.android.ola_android.model.CoreArticlePictureModel;
import com.ixtatix.android.ola_android.model.CoreBase;
import com.ixtatix.android.ola_android.model.CoreCommentSignalModel;
import com.ixtatix.android.ola_android.model.CoreCommentsListModel;
import com.ixtatix.android.ola_android.model.CoreCommunityListModel;
import com.ixtatix.android.ola_android.model.CoreCommunityModel;
import com.ixtatix.android.ola_android.model.CoreFansListModel;
import com.ixtatix.android.ola_android.model.CoreImageUpdataModel;
import com.ixtatix.android.ola_android.model.CoreMessage;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Query;

/**
 * Gets mRetrofit from CoreApi. Every public method returns void and keeps its Call local, so the
 * Callback is the caller's only handle on the outcome.
 */
public class CoreCommunityApi extends CoreApi {
    /**
     * Field initializers run right after super(retrofit) returns, so the proxy is built from
     * whatever mRetrofit holds at that moment. The relative paths below are resolved against its
     * base URL.
     */
    CommunityService service = mRetrofit.create(CommunityService.class);

    public CoreCommunityApi(Retrofit retrofit){
        super(retrofit);
    }

    /**
     * 获取我加入的社区
     * @param userId
     * @param callback
     */
    public void getCommunityList(String userId,Callback<CoreCommunityListModel> callback){
        // A fresh Call is created on every invocation because a Retrofit Call can be executed only
        // once. enqueue returns immediately and the result comes back later through callback.
        Call<CoreCommunityListModel> call = service.getUserAllCommunityList(userId);
        call.enqueue(callback);
    }

    /**
     * 获取推荐社区
     * @param callback
     */
    public void getRecommendList(Callback<CoreCommunityListModel> callback){
        Call<CoreCommunityListModel> call = service.getRecommendCommunityList();
        call.enqueue(callback);
    }

    /**
     * 获取圈子帖子列表
     * @param postBarId
     * @param until
     * @param callback
     */
    public void getAllArticleList(String postBarId,double until,Callback<CoreArticleListModel> callback){
        Call<CoreArticleListModel> call;
        // A zero until selects the overload that sends no until parameter, so zero (and -0.0,
        // which also equals 0) never reaches the server. Example: until 0 gives posts?postBarId=7,
        // while until 1234.5 gives posts?postBarId=7&until=1234.5.
        if (until == 0) {
            call = service.getAllArticleList(postBarId);
            call.enqueue(callback);
        } else {
            // The double goes out in its Java string form, so large values appear in exponent
            // notation. For example, 1.5e12 is sent as 1.5E12, not as 1500000000000.
            call = service.getAllArticleList(postBarId, until);
            call.enqueue(callback);
        }
    }

    /**
     * 获取社区详情
     * @param postBarId
     * @param userId
     * @param callback
     */
    public void getCommunityDetailList(String postBarId, String userId, Callback<CoreCommunityModel> callback) {
        Call<CoreCommunityModel> call = service.getCommunityDetail(postBarId, userId);
        call.enqueue(callback);
    }

    /**
     * 获取帖子详情
     * @param postId
     * @param userId
     * @param callback
     */
    public void getArticleDetail(String postId,String userId,Callback<CoreArticleDetailModel> callback){
        Call<CoreArticleDetailModel> call = service.getArticleDetail(postId, userId);
        call.enqueue(callback);
    }

    /**
     * 获取帖子评论详情
     * @param postId
     * @param author
     * @param pageNum
     * @param callback
     */
    public void getArticleCommentsDetail(String postId,String author,int pageNum,Callback<CoreCommentsListModel> callback){
        // author and page travel as query parameters, and pageNum is sent as decimal text, for
        // example page=2.
        Call<CoreCommentsListModel> call = service.getArticleCommentsDetail(postId, author,pageNum);
        call.enqueue(callback);
    }

    /**
     * 发布文章
     */
    public void sendArticle(String postBarId,String subject,String content,
                            String author,String authorName,int postDevice,String thumbnail,Callback<CoreArticleDetailModel> callback){
        // All seven values become form fields in the POST body, with postDevice sent as text.
        // thumbnail is sent as whatever string the caller holds; this method uploads nothing
        // itself.
        Call<CoreArticleDetailModel> call = service.sendArticle(postBarId,subject,content,
        author,authorName,postDevice,thumbnail);
        call.enqueue(callback);
    }

    /**
     * 上传图片
     * @param map
     * @param callback
     */
    public void uploadPicture(Map<String, RequestBody> map,Callback<CoreArticlePictureModel> callback){
        // Each map entry becomes one multipart part named by its key. The caller must build the
        // RequestBody values, including their media types, before calling.
        Call<CoreArticlePictureModel> call = service.uploadPicture(map);
        call.enqueue(callback);
    }

    /**
     * 发布评论
     */
    public void sendComments(String postId,String commentId,Byte type,String content,
                             String author,String authorName,String replyTo, String replyToName,int postDevice,Callback<CoreCommentSignalModel> callback){
        // type is a boxed Byte, so null can be passed. Retrofit omits form fields whose value is
        // null, which applies equally to commentId, replyTo and replyToName.
        Call<CoreCommentSignalModel> call = service.sendComments(postId, commentId, type, content,
                author, authorName, replyTo, replyToName, postDevice);
        call.enqueue(callback);
    }

    /**
     * 社区搜索
     * @param kw
     * @param callback
     */
    public void searchCommunity(String kw, Callback<CoreCommunityListModel> callback) {
        // kw travels in the URL query and Retrofit URL-encodes it, so spaces or non-ASCII text
        // need no escaping by the caller.
        Call<CoreCommunityListModel> call = service.searchCommunity(kw);
        call.enqueue(callback);
    }

    /**
     * 帖子搜索
     * @param kw
     * @param postBarId
     * @param callback
     */
    public void searchArticle(String kw, String postBarId, Callback<CoreArticleListModel> callback) {
        // Same query encoding as searchCommunity, with postBarId added as a second parameter.
        Call<CoreArticleListModel> call = service.searchArticle(kw, postBarId);
        call.enqueue(callback);
    }

    /**
     * 加入社区
     * @param postBarId
     * @param userId
     * @param callback
     */
    public void join(String postBarId,String userId, Callback<CoreBase> callback) {
        // The service method takes userId first, so the two ids are swapped here to line up with
        // the userId and postBarId form fields. Passing them in wrapper order would send each id
        // under the other's name.
        Call<CoreBase> call = service.join(userId,postBarId);
        call.enqueue(callback);
    }

    /**
     * 发送加入社区申请
     * @param postBarId
     * @param userId
     * @param reason
     * @param type
     * @param callback
     */
    public void apply(String postBarId,String userId,String reason,int type,Callback<CoreBase> callback) {
        // The ids are reordered as in join. reason is posted under the field name message and type
        // under mtype.
        Call<CoreBase> call = service.apply(userId,postBarId,reason,type);
        call.enqueue(callback);
    }

    /**
     * android上传图片
     * @param map
     * @param callback
     */
    public void androidUploadPicture(Map<String, RequestBody> map,Callback<CoreImageUpdataModel> callback){
        // Multipart like uploadPicture, but it targets a different endpoint and parses the reply
        // as CoreImageUpdataModel.
        Call<CoreImageUpdataModel> call = service.androidUploadPicture(map);
        call.enqueue(callback);
    }

    /**
     * 上传图片到云存储
     */
    public void uploadCloud(String path,String user_id,String floder_id,String oss_name,String phone_name,Callback<CoreArticlePictureModel> callback){
        // All five strings are plain form fields. Unlike the multipart uploads, no file bytes are
        // sent, only the path string.
        Call<CoreArticlePictureModel> call = service.uploadCloud(path, user_id, floder_id, oss_name, phone_name);
        call.enqueue(callback);
    }

    /**
     * 上传头像
     * @param path
     * @param userId
     * @param callback
     */
    public void uploadHeadImg(String path,String userId,Callback<CoreMessage> callback){
        // userId is posted under the field name user_id, not userId as in the forum endpoints.
        Call<CoreMessage> call = service.uploadHeadImg(path, userId);
        call.enqueue(callback);
    }

    /**
     * 获取粉丝列表
     * @param userId
     * @param page
     * @param callback
     */
    public void getFansList(String userId,int page, Callback<CoreFansListModel> callback){
        // Sent as a POST with form fields, so page travels in the body. getCollectionArticle, by
        // contrast, pages through a GET query.
        Call<CoreFansListModel> call = service.getFansList(userId, page);
        call.enqueue(callback);
    }

    /**
     * 获取关注列表
     * @param userId
     * @param page
     * @param callback
     */
    public void getAttentionList(String userId,int page, Callback<CoreFansListModel> callback){
        // Uses the same reply model as getFansList, so one Callback type serves both directions.
        Call<CoreFansListModel> call = service.getAttentionList(userId, page);
        call.enqueue(callback);
    }

    /**
     * 点赞
     * @param postId
     * @param userId
     * @param type
     * @param device
     * @param callback
     */
    public void like(String postId, String userId, byte type, int device, Callback<CoreBase> callback) {
        // userId is posted as author, and the primitive byte is boxed to the service's Byte
        // parameter. Arguments are passed in the service's own order: postId, type, author,
        // device.
        Call<CoreBase> call = service.sendLike(postId, type, userId, device);
        call.enqueue(callback);
    }

    /**
     * 取消点赞
     * @param postId
     * @param userId
     * @param callback
     */
    public void likeCancel(String postId, String userId, Callback<CoreBase> callback) {
        // Only postId and author are sent. No type or device goes with the cancel.
        Call<CoreBase> call = service.sendLikeCancel(postId, userId);
        call.enqueue(callback);
    }

    /**
     * 退出社区
     * @param userId
     * @param postBarId
     * @param callback
     */
    public void leave(String userId, String postBarId, Callback<CoreBase> callback) {
        // Unlike join, the wrapper already uses the service's userId, postBarId order, so the ids
        // are passed straight through.
        Call<CoreBase> call = service.leave(userId, postBarId);
        call.enqueue(callback);
    }

    /**
     * type is the only query parameter and is sent exactly as given. A null type drops the
     * parameter from the URL.
     */
    public void getBannerList(String type, Callback<CoreAdvListModel> callback) {
        Call<CoreAdvListModel> call = service.getBannerList(type);
        call.enqueue(callback);
    }

    /**
     * 收藏
     * @param userId
     * @param postId
     * @param callback
     */
    public void collection(String userId, String postId, Callback<CoreBase> callback) {
        Call<CoreBase> call = service.collection(userId, postId);
        call.enqueue(callback);
    }

    /**
     * 删除收藏
     * @param userId
     * @param id
     * @param callback
     */
    public void deleteCollection(String userId, String id, Callback<CoreBase> callback) {
        // The second value is posted under the field name id, not postId as in collection.
        Call<CoreBase> call = service.deleteCollection(userId, id);
        call.enqueue(callback);
    }

    /**
     * 收藏列表
     * @param userId
     * @param page
     * @param callback
     */
    public void getCollectionArticle(String userId, int page, Callback<CoreArticleListModel> callback) {
        // A GET whose userId and page go into the query string. The reply is parsed into the same
        // model as community post lists.
        Call<CoreArticleListModel> call = service.getCollection(userId, page);
        call.enqueue(callback);
    }

    /**
     * 修改昵称
     * @param userId
     * @param nikeName
     * @param callback
     */
    public void uploadNikeName(String userId,String nikeName, Callback<CoreBase> callback) {
        // The new nickname is posted under the field name forum_nick.
        Call<CoreBase> call = service.uploadNikeName(userId, nikeName);
        call.enqueue(callback);
    }

    /**
     * Retrofit builds this package-private interface into the proxy. Method annotations supply the
     * HTTP verb and relative path. Parameter annotations decide whether a value goes into the
     * query string, a form-encoded body or a multipart part.
     */
    interface CommunityService{
        @GET("phone/forum/postBars/my")
        Call<CoreCommunityListModel> getUserAllCommunityList(@Query("userId") String userId);

        @GET("phone/forum/postBars/hot")
        Call<CoreCommunityListModel> getRecommendCommunityList();

        /**
         * Two overloads share this path, and Retrofit handles each Java method separately. This
         * one simply sends no until parameter.
         */
        @GET("phone/forum/posts")
        Call<CoreArticleListModel> getAllArticleList(@Query("postBarId") String postBarId);

        @GET("phone/forum/posts")
        Call<CoreArticleListModel> getAllArticleList(@Query("postBarId") String postBarId, @Query("until") double until);

        @GET("phone/forum/postBars/detail")
        Call<CoreCommunityModel> getCommunityDetail(@Query("postBarId") String postBarId, @Query("userId") String userId);

        @GET("phone/forum/posts/content")
        Call<CoreArticleDetailModel> getArticleDetail(@Query("postId") String postId, @Query("userId") String userId);

        @GET("phone/forum/posts/comments")
        Call<CoreCommentsListModel> getArticleCommentsDetail(@Query("postId")String postId, @Query("author") String author, @Query("page")int pageNum);

        @GET("phone/forum/postBars/search")
        Call<CoreCommunityListModel> searchCommunity(@Query("kw") String kw);

        @GET("phone/forum/posts/search")
        Call<CoreArticleListModel> searchArticle(@Query("kw") String kw, @Query("postBarId") String postBarId);

        @FormUrlEncoded
        @POST("phone/forum/posts/add")
        Call<CoreArticleDetailModel> sendArticle(@Field("postBarId")String postBarId,@Field("subject")String subject,@Field("content")String content,
                                                 @Field("author")String author,@Field("authorName")String authorName,@Field("postDevice")int postDevice,@Field("thumbnail")String thumbnail);

        /**
         * Arguments are bound by position, so the nine parameters must keep the order used by the
         * sendComments wrapper.
         */
        @FormUrlEncoded
        @POST("phone/forum/postComments/add")
        Call<CoreCommentSignalModel> sendComments(@Field("postId")String postId,@Field("commentId")String commentId,@Field("type")Byte type,
                                                 @Field("content")String content,@Field("author")String author, @Field("authorName")String authorName,
                                                 @Field("replyTo")String replyTo,@Field("replyToName")String replyToName,@Field("postDevice")int postDevice);

        /**
         * 上传图片
         * @param map
         * @return
         */
        @Multipart
        @POST("phone/res/upload")
        Call<CoreArticlePictureModel> uploadPicture(@PartMap Map<String, RequestBody> map);

        /**
         * 加入社区
         * @param postBarId
         * @param userId
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/postBars/join")
        Call<CoreBase> join(@Field("userId")String userId,@Field("postBarId")String postBarId);

        /**
         * 发送加入社区申请
         * @param postBarId
         * @param userId
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/postBars/audit")
        Call<CoreBase> apply(@Field("userId")String userId,@Field("postBarId")String postBarId,@Field("message")String reason,@Field("mtype")int type);

        //android图片上传
        @Multipart
        @POST("phone/ouser/androidUpload")
        Call<CoreImageUpdataModel> androidUploadPicture(@PartMap Map<String, RequestBody> map);

        //图片上传到云存储
        @FormUrlEncoded
        @POST("phone/ouser/androidUploadOss")
        Call<CoreArticlePictureModel> uploadCloud(@Field("path")String path,@Field("user_id")String user_id,
                                                    @Field("floder_id")String floder_id,@Field("oss_name")String oss_name,@Field("phone_name")String phone_name);

        //上传头像
        @FormUrlEncoded
        @POST("phone/ouser/androidUploadHeadImg")
        Call<CoreMessage> uploadHeadImg(@Field("path")String path,@Field("user_id")String user_id);

        /**
         * 粉丝列表
         * @param userId
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/fans")
        Call<CoreFansListModel> getFansList(@Field("userId")String userId,@Field("page")int page);

        /**
         * 关注列表
         * @param userId
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/attentions")
        Call<CoreFansListModel> getAttentionList(@Field("userId")String userId,@Field("page")int page);

        /**
         * 点赞
         * @param postId
         * @param type
         * @param author
         * @param postDevice
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/postComments/like")
        Call<CoreBase> sendLike(@Field("postId") String postId, @Field("type") Byte type,
                @Field("author") String author,@Field("postDevice") int postDevice);
        /**
         * 取消点赞
         * @param postId
         * @param author
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/postComments/like/cancel")
        Call<CoreBase> sendLikeCancel(@Field("postId") String postId, @Field("author") String author);

        /**
         * 退出社区
         * @param userId
         * @param postBarId
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/postBars/leave")
        Call<CoreBase> leave(@Field("userId")String userId, @Field("postBarId") String postBarId);

        /**
         * 获取广告
         * @param type
         * @return
         */
        @GET("phone/banner/list")
        Call<CoreAdvListModel> getBannerList(@Query("type") String type);

        /**
         * 收藏
         * @param userId
         * @param postId
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/favorite/add")
        Call<CoreBase> collection(@Field("userId") String userId, @Field("postId") String postId);

        /**
         * 删除收藏
         * @param userId
         * @param id
         * @return
         */
        @FormUrlEncoded
        @POST("phone/forum/favorite/remove")
        Call<CoreBase> deleteCollection(@Field("userId")String userId, @Field("id") String id);

        /**
         * 获取收藏列表
         * @param userId
         * @param page
         * @return
         */
        @GET("phone/forum/favorites")
        Call<CoreArticleListModel> getCollection(@Query("userId")String userId, @Query("page") int page);

        /**
         * 修改昵称
         * @param userId
         * @param forum_nick
         * @return
         */
        @FormUrlEncoded
        @POST("phone/ouser/forum_nick/change")
        Call<CoreBase> uploadNikeName(@Field("userId")String userId, @Field("forum_nick") String forum_nick);
    }
}
