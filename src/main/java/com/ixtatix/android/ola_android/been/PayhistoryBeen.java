/*
 * Wraps the time of one payment record as a single string.
 */
package com.ixtatix.android.ola_android.been;

/**
 * 支付记录
 */
public class PayhistoryBeen {

    /**
     * paytime : 支付时间
     */
    private String paytime;

    public String getPaytime() {
        return paytime;
    }
}
