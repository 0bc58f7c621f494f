/*
 * Serializable record of one gift package. It holds an id, a name, text fields, time values,
 * integer limits and a receive status that callers may update.
 */
package com.pribebex.intermodal.bean;

import java.io.Serializable;

public class GameDetGiftBean implements Serializable {
    private String gift_id;
    private String gift_name;
    private String digest;
    private String desribe;
    /**
     * The two ends of the window have different types: start_time is a string while end_time is an
     * int, so they cannot be compared directly without conversion.
     */
    private String start_time;
    private int end_time;
    private int vip;
    private int surplus;
    private int receive_status;

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getDigest() {
        return digest;
    }

    public String getDesribe() {
        return desribe;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getVip() {
        return vip;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }
}
