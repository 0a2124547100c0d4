package com.ixtatix.android.ola_android.been;

/**
 * 礼品(赠品). Gson matches JSON keys by field name.
 */
public class GiftBean {

    /**
     * name : 礼品名称
     * product_code : 商品编号
     */

    private String name;
    private String product_code;

    public String getName() {
        return name;
    }

    public String getProduct_code() {
        return product_code;
    }
}
