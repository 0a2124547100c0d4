/*
 * Plain data holder for one friend relation record. All fields are Strings with getters and
 * setters and no logic, and since none carries @SerializedName, they match JSON keys by their own
 * names.
 */
package com.ixtatix.android.ola_android.model;

//好友列表
public class CoreFriengGroupModel {

    /**
     * id : 主键id
     * user_id : 用户id
     * user_relation_id : 好友用户id
     * status : 0未处理1好友2黑名单
     * relation_time : 成为好友时间
     * remark : 备注
     */

    private String id;
    private String user_id;
    private String user_relation_id;
    /**
     * status is kept as a String, so comparisons against the 0, 1 and 2 values described above
     * must use equals, not ==.
     */
    private String status;
    private String relation_time;
    private String remark;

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

    public String getUser_relation_id() {
        return user_relation_id;
    }

    public void setUser_relation_id(String user_relation_id) {
        this.user_relation_id = user_relation_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelation_time() {
        return relation_time;
    }

    public void setRelation_time(String relation_time) {
        this.relation_time = relation_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
