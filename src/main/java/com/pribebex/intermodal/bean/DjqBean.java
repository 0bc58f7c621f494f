/*
 * Record of one coupon, with its amounts and validity window stored as unparsed strings, plus an
 * integer receive status.
 */
package com.pribebex.intermodal.bean;

public class DjqBean {
    private String coupon_id;
    private String coupon_name;
    private String money;
    private String limit_money;
    private String start_time;
    private String end_time;
    private int receive_status;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getMoney() {
        return money;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getReceive_status() {
        return receive_status;
    }

    /**
     * The only setter, so receive_status is the one field callers can change on an existing
     * instance; every other field keeps its populated value.
     */
    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }
}
