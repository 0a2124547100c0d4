/*
 * Wraps the cloud-storage endpoints for listing a user's folders and a folder's files, creating,
 * renaming and deleting folders, renaming and deleting files, and recording uploads. Each public
 * method asks the Retrofit proxy built from CloudService for a Call with its arguments and
 * enqueues it. The request then runs asynchronously, and its outcome arrives only through the
 * caller's Callback. The methods return nothing and keep no state besides the shared service
 * proxy, so they can be called in any order.
 */
package com.ixtatix.android.ola_android.api;

import com.ixtatix.android.ola_android.model.CoreCloudListModel;
import com.ixtatix.android.ola_android.model.CoreImageListModel;
import com.ixtatix.android.ola_android.model.CoreMessage;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class CoreCloudApi extends CoreApi {

    /**
     * Field initializers run after the superclass constructor, so mRetrofit is already set here.
     */
    CloudService service = mRetrofit.create(CloudService.class);

    public CoreCloudApi(Retrofit retrofit) {
        super(retrofit);
    }


    /**
     * This request is sent as a GET, so userId goes into the query string as user_id.
     */
    public void getCloudDirList(String userId, Callback<CoreCloudListModel> callback) {
        Call<CoreCloudListModel> call = service.getCloudDirList(userId);
        call.enqueue(callback);
    }

    /**
     * floderName is sent under the form key phone_floder, not floder_name, and all three values
     * travel in a form-encoded POST body.
     */
    public void uploadFile(String floderId, String floderName, String userId, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.uploadFile(floderId, floderName, userId);
        call.enqueue(callback);
    }

    /**
     * The arguments map one to one, in this order, onto the form fields path, user_id, floder_id,
     * oss_name and phone_name of the upload request.
     */
    public void uploadCloudFile(String path, String user_id, String floder_id, String oss_name, String phone_name, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.uploadCloudFile(path, user_id, floder_id, oss_name, phone_name);
        call.enqueue(callback);
    }

    /**
     * Both values go into the query string of a GET, as floder_id and phone_name.
     */
    public void getImageList(String floderId, String phoneName, Callback<CoreImageListModel> callback) {
        Call<CoreImageListModel> call = service.getImageList(floderId, phoneName);
        call.enqueue(callback);
    }

    public void createDir(String floderName, String userId, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.createDir(floderName, userId);
        call.enqueue(callback);
    }

    /**
     * The new name comes first and the folder id second, matching the CloudService parameter
     * order; swapping them sends the id as the name.
     */
    public void modifyDir(String floder_name, String floder_id, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.modifyDir(floder_name, floder_id);
        call.enqueue(callback);
    }

    public void deleteDir(String floderId, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.deleteDir(floderId);
        call.enqueue(callback);
    }

    public void deleteFile(String fileId, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.deleteFile(fileId);
        call.enqueue(callback);
    }

    public void modifyFile(String fileId, String file_name, Callback<CoreMessage> callback) {
        Call<CoreMessage> call = service.modifyFile(fileId, file_name);
        call.enqueue(callback);
    }

    interface CloudService {
        /**
         * 获取用户所有的文件夹
         */
        @GET("phone/oss/queryOuserOss")
        Call<CoreCloudListModel> getCloudDirList(@Query("user_id") String userId);

        @FormUrlEncoded
        @POST("phone/oss/updateFloder")
        Call<CoreMessage> modifyDir(@Field("floder_name") String floder_name, @Field("floder_id") String floder_id);

        @GET("phone/oss/queryFileByFloder")
        Call<CoreImageListModel> getImageList(@Query("floder_id") String floderId, @Query("phone_name") String phoneName);

        @FormUrlEncoded
        @POST("phone/ouser/upload")
        Call<CoreMessage> uploadFile(@Field("floder_id") String floderId, @Field("phone_floder") String phoneFloder, @Field("user_id") String userId);

        /**
         * 创建文件夹
         */
        @FormUrlEncoded
        @POST("phone/oss/createFloder")
        Call<CoreMessage> createDir(@Field("floder_name") String floderName, @Field("user_id") String userId);

        /**
         * 删除文件夹
         */
        @FormUrlEncoded
        @POST("phone/oss/dropFloderWhithFile")
        Call<CoreMessage> deleteDir(@Field("floder_id") String floderId);

        /**
         * 删除文档
         */
        @FormUrlEncoded
        @POST("phone/oss/dropFile")
        Call<CoreMessage> deleteFile(@Field("file_id") String fileId);

        /**
         * 修改文件
         */
        @FormUrlEncoded
        @POST("phone/oss/updateFile")
        Call<CoreMessage> modifyFile(@Field("file_id") String fileId, @Field("file_name") String file_name);

        /**
         * 直接上传
         */
        @FormUrlEncoded
        @POST("phone/ouser/androidUploadOss")
        Call<CoreMessage> uploadCloudFile(@Field("path") String path, @Field("user_id") String user_id, @Field("floder_id") String floder_id,
                                          @Field("oss_name") String oss_name,@Field("phone_name") String phone_name);
    }

}
