/*
 * Holds a set of integer switches and statuses read from a response. Every field is private and
 * only read through getters, so nothing here changes them after population, and any value that is
 * absent stays 0.
 */
package com.pribebex.intermodal.bean;

import com.google.gson.annotations.SerializedName;

public class AppGameTypeBean {
    /**
     * Gson maps the JSON key "model" onto this field. It is read through getModelX rather than
     * getModel, so callers must use that name.
     */
    @SerializedName("model")
    private int model;
    private int default_show_sy_h5;
    private int forced_update;
    private int discount_show;
    private int server_show;
    private int rank_show;
    private int category_show;
    private int video_show;
    private int zhuanjin;
    private int real_register;
    private int mcard_status;
    private int vip_status;

    public int getModelX() {
        return model;
    }

    public int getDefault_show_sy_h5() {
        return default_show_sy_h5;
    }

    public int getForced_update() {
        return forced_update;
    }

    public int getDiscount_show() {
        return discount_show;
    }

    public int getServer_show() {
        return server_show;
    }

    public int getRank_show() {
        return rank_show;
    }

    public int getCategory_show() {
        return category_show;
    }

    public int getVideo_show() {
        return video_show;
    }

    public int getZhuanjin() {
        return zhuanjin;
    }

    public int getReal_register() {
        return real_register;
    }

    public int getMcard_status() {
        return mcard_status;
    }

    public int getVip_status() {
        return vip_status;
    }
}
