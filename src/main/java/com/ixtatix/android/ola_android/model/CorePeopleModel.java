/*
 * Holds one followed person or one user-search hit. Every field is a string with a getter.
 */
package com.ixtatix.android.ola_android.model;

//关注的人, 也是搜索用户的结果
public class CorePeopleModel {

    /**
     * id : 主键id, 搜索结果中为用户id
     * user_relation_id : 好友用户id
     * remark : 备注
     * phone : 手机号
     * header_img : 头像地址
     * user_level : 用户等级
     * user_nick_name : 昵称
     */

    private String id;
    private String user_relation_id;
    private String remark;
    private String phone;
    private String header_img;
    private String user_level;
    private String user_nick_name;

    /**
     * In search results this is the user id, but for a followed person it is the record key, so
     * use getUser_relation_id there to get the friend's user id.
     */
    public String getId() {
        return id;
    }

    public String getUser_relation_id() {
        return user_relation_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeader_img() {
        return header_img;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }
}
