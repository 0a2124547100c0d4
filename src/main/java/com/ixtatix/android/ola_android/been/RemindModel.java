/*
 * Collects the parameters of a new reminder as strings, one field for each parameter the server
 * takes, so callers fill it through setters and submit each value under the field's name. Nothing
 * here checks formats: time is meant as HH:mm, enable as 1 or 0 and cron as days 1-7, but any
 * string is stored as given, null included.
 */
package com.ixtatix.android.ola_android.been;

/**
 * 新建提醒时收集的参数, 字段名与提交给服务器的参数名一致
 */
public class RemindModel {

    /**
     * time : 提醒时间 HH:mm
     * type : 提醒类型 rmm01中药 rmm02西药 rmm03保健品 rms01运动
     * tag : 备注
     * repeat_type : 重复类型
     * enable : 1开启 0关闭
     * remind_user_id : 设置提醒的用户id
     * user_id : 被提醒的用户id
     * time_desc : 重复日期说明
     * cron : crontab 1-7
     */

    private String time;
    private String type;
    private String tag;
    private String repeat_type;
    private String enable;
    private String remind_user_id;
    private String user_id;
    private String time_desc;
    private String cron;

    public String getTime() {
        return time;
    }

    /**
     * Stores the text unchanged, so a value such as "8:5" is not padded to "08:05" here.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRepeat_type() {
        return repeat_type;
    }

    public void setRepeat_type(String repeat_type) {
        this.repeat_type = repeat_type;
    }

    public String getEnable() {
        return enable;
    }

    /**
     * Takes the text form, "1" or "0", not a boolean, because that is the form of the submitted
     * parameter.
     */
    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getRemind_user_id() {
        return remind_user_id;
    }

    public void setRemind_user_id(String remind_user_id) {
        this.remind_user_id = remind_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }
}
