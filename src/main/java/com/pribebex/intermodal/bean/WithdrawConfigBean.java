/*
 * Read-only withdrawal settings with no setters or constructor, so fields are filled only by
 * reflective deserialization such as JsonConvert's Gson. The money values stay strings that
 * callers must parse.
 */
package com.pribebex.intermodal.bean;

/**
 * 提现配置: 最低/最高金额, 手续费(百分比), 支付宝与微信是否开放(1开放)
 */
public class WithdrawConfigBean {
    private String limit_money;
    private String max_money;
    private String payment_fee;
    private int alipay;
    private int wx;

    public String getLimit_money() {
        return limit_money;
    }

    public String getMax_money() {
        return max_money;
    }

    public String getPayment_fee() {
        return payment_fee;
    }

    public int getAlipay() {
        return alipay;
    }

    public int getWx() {
        return wx;
    }
}
