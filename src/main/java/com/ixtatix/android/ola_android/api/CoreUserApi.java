/*
 * Covers registration, several login routes, phone-code verification, profile updates and
 * feedback. Each is an async wrapper over a UserService Retrofit proxy created once in the
 * constructor. Every public method builds a new Call with its arguments in declared order and
 * enqueues it, so results and failures arrive only through the supplied callback. register and
 * updateUserInfo take long flat lists of Strings that map one-to-one onto form fields, so argument
 * order is the main thing to keep intact when editing.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreMessage;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.model.CoreUserModel;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class CoreUserApi extends CoreApi {

    /**
     * Login responses differ in type: the wechat, qq, weibo and account logins decode to
     * CoreUserModel, while quickLogin decodes to CoreUser, so a callback written for one kind
     * cannot be passed to the other.
     */
    interface UserService {
        @FormUrlEncoded
        @POST("phone/ouser/register")
        Call<CoreMessage> register(@Field("id") String id, @Field("account") String account, @Field("password") String password,
                                   @Field("phone") String phone, @Field("email") String email, @Field("birthday") String birthday,
                                   @Field("qq") String qq, @Field("qq_token") String qq_token, @Field("wechat_token") String wechat_token,
                                   @Field("sina_token") String sina_token, @Field("user_type") String user_type, @Field("state") String state,
                                   @Field("user_level") String user_level, @Field("sex") String sex, @Field("age") String age, @Field("amount") String amount,
                                   @Field("user_name") String user_name, @Field("user_nick_name") String user_nick_name, @Field("description") String description,
                                   @Field("invcode") String invcode, @Field("login_count") String login_count, @Field("header_img") String header_img,
                                   @Field("regit_time") String regit_time, @Field("vip_start_time") String vip_start_time, @Field("vip_end_time") String vip_end_time,
                                   @Field("bank_name") String bank_name,@Field("bank_account") String bank_account, @Field("area") String area);

        @FormUrlEncoded
        @POST("phone/ouser/wechatLogin")
        Call<CoreUserModel> wechatLogin(@Field("wechat_token") String wechat_token);
        @FormUrlEncoded
        @POST("phone/ouser/qqLogin")
        Call<CoreUserModel> qqLogin(@Field("qq_token") String qq_token);
        /**
         * weiboLogin posts weibo_token to a login/queryByWeiBoToken path, whereas register sends
         * sina_token and no weibo_token field.
         */
        @FormUrlEncoded
        @POST("phone/ouser/login/queryByWeiBoToken")
        Call<CoreUserModel> weiboLogin(@Field("weibo_token") String weibo_token);
        @FormUrlEncoded
        @POST("phone/ouser/phoneLogin")
        Call<CoreUser> quickLogin(@Field("phone") String phone,@Field("code") String code);
        /**
         * account and password travel as form fields in the POST body, not in the URL.
         */
        @FormUrlEncoded
        @POST("phone/ouser/login")
        Call<CoreUserModel> login(@Field("account") String account,@Field("password") String password);
        /**
         * getVerifyCode is a GET with phone in the query string, while verifyCode posts phone and
         * code as form fields.
         */
        @GET("phone/ouser/generateWord")
        Call<CoreMessage> getVerifyCode(@Query("phone") String phone);
         @FormUrlEncoded
        @POST("phone/ouser/validityRandomCode")
        Call<CoreMessage> verifyCode(@Field("phone") String phone,@Field("code") String code);

        /**
         * 修改个人基本信息
         * @param account
         * @param address
         * @param age
         * @param amount
         * @param area
         * @param bank_account
         * @param bank_name
         * @param birthday
         * @param email
         * @param header_img
         * @param height
         * @param id
         * @param invcode
         * @param login_count
         * @param password
         * @param phone
         * @param qq
         * @param qq_token
         * @param regit_time
         * @param sex
         * @param sina_token
         * @param state
         * @param synopsis
         * @param user_level
         * @param user_name
         * @param user_nick_name
         * @param user_type
         * @param vip_end_time
         * @param vip_start_time
         * @param wechat_token
         * @param weibo_token
         * @param weight
         * @return
         */
        @FormUrlEncoded
        @POST("phone/ouser/update")
        Call<CoreMessage> updateUserInfo(@Field("account") String account,
                                         @Field("address") String address,
                                         @Field("age") String age,
                                         @Field("amount") String amount,
                                         @Field("area") String area,
                                         @Field("bank_account") String bank_account,
                                         @Field("bank_name") String bank_name,
                                         @Field("birthday") String birthday,
                                         @Field("email") String email,
                                         @Field("header_img") String header_img,
                                         @Field("height") String height,
                                         @Field("id") String id,
                                         @Field("invcode") String invcode,
                                         @Field("login_count") String login_count,
                                         @Field("password") String password,
                                         @Field("phone") String phone,
                                         @Field("qq") String qq,
                                         @Field("qq_token") String qq_token,
                                         @Field("regit_time") String regit_time,
                                         @Field("sex") String sex,
                                         @Field("sina_token") String sina_token,
                                         @Field("state") String state,
                                         @Field("synopsis") String synopsis,
                                         @Field("user_level") String user_level,
                                         @Field("user_name") String user_name,
                                         @Field("user_nick_name") String user_nick_name,
                                         @Field("user_type") String user_type,
                                         @Field("vip_end_time") String vip_end_time,
                                         @Field("vip_start_time") String vip_start_time,
                                         @Field("wechat_token") String wechat_token,
                                         @Field("weibo_token") String weibo_token,
                                         @Field("weight") String weight);

        @FormUrlEncoded
        @POST("phone/ola/suggestions")
        Call<CoreMessage> feedback(@Field("user_id") String user_id, @Field("content") String content);
    }

    /**
     * Built once from the inherited Retrofit in the constructor and shared by all wrappers; each
     * wrapper still creates its own single-use Call.
     */
    UserService service;

    public CoreUserApi(Retrofit retrofit) {
        super(retrofit);
        service = mRetrofit.create(UserService.class);
    }

    /**
     * Passes the 28 values positionally into service.register, so this parameter list and the
     * interface's field list must stay in the same order. Only position ties, say, the 19th
     * argument, description, to the description field.
     */
    public void register(String id, String account, String password, String phone, String email, String birthday, String qq, String qq_token,
                         String wechat_token, String sina_token, String user_type, String state, String user_level, String sex,
                         String age, String amount, String user_name, String user_nick_name, String description, String invcode,
                         String login_count, String header_img, String regit_time, String vip_start_time, String vip_end_time, String bank_name,
                         String bank_account, String area,Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.register(id, account, password, phone, email, birthday, qq, qq_token, wechat_token,
                sina_token, user_type, state, user_level, sex, age, amount, user_name, user_nick_name, description,
                invcode, login_count, header_img, regit_time, vip_start_time, vip_end_time, bank_name, bank_account, area);
        call.enqueue(callback);
    }

    public void wechatLogin(String wechat_token, Callback<CoreUserModel> callback) {
        Call<CoreUserModel> call = service.wechatLogin(wechat_token);
        call.enqueue(callback);
    }
    public void qqLogin(String qq_token,Callback<CoreUserModel> callback) {
        Call<CoreUserModel> call = service.qqLogin(qq_token);
        call.enqueue(callback);
    }
    public void weiboLogin(String weibo_token,Callback<CoreUserModel> callback) {
        Call<CoreUserModel> call = service.weiboLogin(weibo_token);
        call.enqueue(callback);
    }
    public void quickLogin(String phone,String code,Callback<CoreUser> callback) {
        Call<CoreUser> call = service.quickLogin(phone,code);
        call.enqueue(callback);
    }
    public void login(String account,String password,Callback<CoreUserModel> callback) {
        Call<CoreUserModel> call = service.login(account, password);
        call.enqueue(callback);
    }
    /**
     * getVerifyCode and verifyCode only enqueue requests and keep no state between calls.
     * Requesting a code before checking it, with the same phone string, is left to the caller.
     */
    public void getVerifyCode(String phone,Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.getVerifyCode(phone);
        call.enqueue(callback);
    }

    public void verifyCode(String phone,String code,Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.verifyCode(phone, code);
        call.enqueue(callback);
    }

    /**
     * Takes 32 fields in alphabetical order of their names, matching the interface, so the 12th
     * argument, for example, is id. Unlike register, it sends synopsis instead of description and
     * adds address, height, weight and weibo_token. Any null argument is dropped from the body
     * rather than sent empty.
     */
    public void updateUserInfo(String account,String address,String age,String amount,
                               String area,String bank_account,String bank_name,String birthday,
                               String email,String header_img,String height,String id,
                               String invcode,String login_count,String password,String phone,
                               String qq,String qq_token,String regit_time,String sex,
                               String sina_token,String state,String synopsis,String user_level,
                               String user_name,String user_nick_name,String user_type,String vip_end_time,
                               String vip_start_time,String wechat_token,String weibo_token,String weight,
                               Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.updateUserInfo(account, address, age, amount, area, bank_account, bank_name, birthday, email, header_img, height, id, invcode, login_count, password, phone, qq, qq_token, regit_time, sex, sina_token, state, synopsis, user_level, user_name, user_nick_name, user_type, vip_end_time, vip_start_time, wechat_token, weibo_token, weight);
        call.enqueue(callback);
    }

    /**
     * The wrapper's feedback parameter goes out as the content form field, with user_id, to the
     * phone/ola/suggestions path.
     */
    public  void feedback(String user_id, String feedback, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.feedback(user_id, feedback);
        call.enqueue(callback);
    }
}
