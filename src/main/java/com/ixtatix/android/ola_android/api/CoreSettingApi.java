/*
 * Posts a recharge order and fetches the present list through a Retrofit proxy of settingService
 * created in the constructor. Each call is enqueued asynchronously with the caller's callback.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreGiftModel;
import com.ixtatix.android.ola_android.model.CoreUser;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public class CoreSettingApi extends CoreApi {
    interface settingService{
        @FormUrlEncoded
        @POST("phone/recharge/recharge")
        Call<CoreUser> uploadAlipay(@Field ("user_id") String user_id,@Field("stage_type")String stage_type,@Field("price")String price,@Field("discount")String discount,
                                     @Field("card_no")String card_no,@Field("rechage_type")String rechage_type,@Field("phone_number")String phone_number,@Field("recharge_num")String recharge_num,
                                     @Field("phone")String phone,@Field("receiver")String receiver,@Field("address")String address,@Field("product_code")String product_code);
        @GET("phone/product/queryPresent")
        Call<CoreGiftModel> getGifts();
    }
settingService service;

    public CoreSettingApi(Retrofit retrofit) {
        super(retrofit);
        service=mRetrofit.create(settingService.class);
    }
    /**
     * Parameters are renamed on the way through but keep their order. type goes out as stage_type,
     * recharge_type as rechage_type, phone_num as phone_number, name as receiver and product as
     * product_code. Since the wire names differ from the Java names, argument position is the only
     * link between them.
     */
    public void uploadAlipay(String user_id,String type,String price,String discount,String card_no,String recharge_type,String phone_num,String recharge_num,String phone,String name,String address,String product,Callback<CoreUser> callBack){
        Call<CoreUser> call=service.uploadAlipay(user_id, type, price, discount, card_no, recharge_type, phone_num,recharge_num, phone, name, address, product);
        call.enqueue(callBack);
    }
    /**
     * Takes no arguments and sends a bare GET; the decoded CoreGiftModel arrives only in the
     * callback.
     */
    public void getGifts(Callback<CoreGiftModel> callback){
       Call<CoreGiftModel> call=service.getGifts();
        call.enqueue(callback);
    }

}
