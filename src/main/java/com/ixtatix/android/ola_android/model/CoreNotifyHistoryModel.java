package com.ixtatix.android.ola_android.model;

//提醒历史记录
public class CoreNotifyHistoryModel {

    /**
     * id : 主键id
     * time : 提醒时间
     * time_desc : 重复日期说明
     * type_name : 类型名称
     * tag : 备注
     * comfirm : 1已确认 (the server key is spelled comfirm)
     */

    private String id;
    private String time;
    private String time_desc;
    private String type_name;
    private String tag;
    private String comfirm;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getType_name() {
        return type_name;
    }

    public String getTag() {
        return tag;
    }

    public String getComfirm() {
        return comfirm;
    }
}
