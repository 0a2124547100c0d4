/*
 * Holds one cloud-album image from the server: its id, image path, phone-side file name and
 * creation time. All four are strings with getters only.
 */
package com.ixtatix.android.ola_android.model;

//云盘相册中的图片
public class CoreImageModel {

    /**
     * id : 主键id
     * path : 图片地址
     * phone_name : 手机端文件名
     * create_time : 创建时间
     */

    private String id;
    private String path;
    private String phone_name;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getPhone_name() {
        return phone_name;
    }

    public String getCreate_time() {
        return create_time;
    }
}
