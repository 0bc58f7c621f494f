package com.pribebex.intermodal.bean;

public class AboutUsBean {
    private String remark;
    private String app_download;

    public String getRemark() {
        return remark;
    }

    public String getApp_download() {
        return app_download;
    }
}
