package com.ixtatix.android.ola_android.model;

//缴费历史
public class CorePayHisModel {

    /**
     * rechage_time : 充值时间
     * rechage_type : 1月费 2季费 3半年费 4年费
     * stage_type : 1充值卡, 其他为支付宝
     * price : 金额
     */

    private String rechage_time;
    private String rechage_type;
    private String stage_type;
    private String price;

    public String getRechage_time() {
        return rechage_time;
    }

    public String getRechage_type() {
        return rechage_type;
    }

    public String getStage_type() {
        return stage_type;
    }

    public String getPrice() {
        return price;
    }
}
