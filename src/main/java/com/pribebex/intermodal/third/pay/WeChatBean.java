/*
 * Read-only WeChat payment parameters filled from JSON, with every value kept as a string exactly
 * as received.
 */
package com.pribebex.intermodal.third.pay;

import com.google.gson.annotations.SerializedName;

public class WeChatBean {
    private String appid;
    private String partnerid;
    private String out_trade_no;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the field is named packageX and SerializedName maps it to the
     * JSON key package for Gson.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
