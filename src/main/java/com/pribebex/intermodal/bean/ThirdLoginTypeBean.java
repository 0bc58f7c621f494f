/*
 * Holds login option settings: two integer values, qq and wx, two string switches and a url
 * string, all read-only. The switches are strings, so callers compare text rather than numbers.
 */
package com.pribebex.intermodal.bean;

public class ThirdLoginTypeBean {
    private int qq;
    private int wx;
    private String youke_login_switch;
    private String smart_verify_switch;
    private String new_yzm_h5_url;

    public int getQq() {
        return qq;
    }

    public int getWx() {
        return wx;
    }

    public String getYouke_login_switch() {
        return youke_login_switch;
    }

    public String getSmart_verify_switch() {
        return smart_verify_switch;
    }

    public String getNew_yzm_h5_url() {
        return new_yzm_h5_url;
    }
}
