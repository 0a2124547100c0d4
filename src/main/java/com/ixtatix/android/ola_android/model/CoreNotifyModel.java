package com.ixtatix.android.ola_android.model;

//提醒设置, 用药提醒或运动提醒
public class CoreNotifyModel {

    /**
     * id : 主键id
     * time : 提醒时间
     * type : 提醒类型
     * tag : 备注
     * time_desc : 重复日期说明
     * enable : 1开启 0关闭
     * user_id : 用户id
     * remind_user_id : 设置提醒的用户id
     * repeat_type : 重复类型
     * cron : crontab 1-7
     * type_name : 类型名称
     * remark : 标识
     */

    private String id;
    private String time;
    private String type;
    private String tag;
    private String time_desc;
    private String enable;
    private String user_id;
    private String remind_user_id;
    private String repeat_type;
    private String cron;
    private String type_name;
    private String remark;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getEnable() {
        return enable;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRepeat_type() {
        return repeat_type;
    }

    public String getCron() {
        return cron;
    }

    public String getType_name() {
        return type_name;
    }

    public String getRemark() {
        return remark;
    }
}
