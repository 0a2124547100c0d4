package com.ixtatix.android.ola_android.alipay;

/**
 * Holds the partner id, seller id and RSA private key strings as public compile-time constants.
 */
public class Keys {

    //  合作身份者id
    public static final String PARTNER = "YOUR_PARTNER_ID";

    //  卖家id
    public static final String SELLER = "YOUR_SELLER_ID";

    /**
     * 商户私钥
     */

    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
}
