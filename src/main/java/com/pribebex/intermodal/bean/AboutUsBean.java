/*
 * Holds app information and switches: remark, download link, numeric version, qq, app name,
 * service switch and URL, and the shanyan switch and appid. Only getters exist, so nothing in this
 * class changes the fields. The switches are Strings, so callers compare text, not booleans.
 */
package com.pribebex.intermodal.bean;

public class AboutUsBean {
    private String remark;
    private String app_download;
    private int version;
    private String qq;
    private String app_name;
    private String service_switch;
    private String service_url;
    private String shanyan_switch;
    private String shanyan_appid;

    public String getRemark() {
        return remark;
    }

    public String getApp_download() {
        return app_download;
    }

    public int getVersion() {
        return version;
    }

    public String getQq() {
        return qq;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getService_switch() {
        return service_switch;
    }

    public String getService_url() {
        return service_url;
    }

    public String getShanyan_switch() {
        return shanyan_switch;
    }

    public String getShanyan_appid() {
        return shanyan_appid;
    }
}
