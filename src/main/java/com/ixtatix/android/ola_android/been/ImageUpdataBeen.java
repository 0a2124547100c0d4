package com.ixtatix.android.ola_android.been;

/**
 * 上传图片的返回结果. Gson matches JSON keys by field name.
 */
public class ImageUpdataBeen {

    /**
     * path : 图片地址
     * oss_name : oss文件名
     * phone_name : 手机端文件名
     */

    private String path;
    private String oss_name;
    private String phone_name;

    public String getPath() {
        return path;
    }

    public String getOss_name() {
        return oss_name;
    }

    public String getPhone_name() {
        return phone_name;
    }
}
