/*
 * Plain data holder for a cloud folder-grouping record. Every field is a String with a getter and
 * setter and no other logic. No field carries @SerializedName, so when Gson fills it as the
 * element type of CoreCloudListModel it matches JSON keys by the snake_case field names
 * themselves.
 */
package com.ixtatix.android.ola_android.model;

public class CoreCloudModel {

    /**
     * id : 主键id
     * user_id : 用户id
     * phone_floder : 手机分组
     * oss_floder : oss分组  通过此字段找到bucket_id
     * bucket_id : bucket_id的id
     * floder_type : oss文件夹分类
     */

    private String id;
    /**
     * The ids are kept as strings, so numeric ordering or comparison of them needs explicit
     * parsing first.
     */
    private String user_id;
    private String phone_floder;
    private String oss_floder;
    private String bucket_id;
    private String floder_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone_floder() {
        return phone_floder;
    }

    public void setPhone_floder(String phone_floder) {
        this.phone_floder = phone_floder;
    }

    public String getOss_floder() {
        return oss_floder;
    }

    public void setOss_floder(String oss_floder) {
        this.oss_floder = oss_floder;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getFloder_type() {
        return floder_type;
    }

    public void setFloder_type(String floder_type) {
        this.floder_type = floder_type;
    }
}
