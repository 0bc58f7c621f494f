/*
 * Record of one server entry, whose string yuyue_status is turned into a display label by
 * yuyueStatus.
 */
package com.pribebex.intermodal.bean;

public class GameDetServerBean {
    private String server_id;
    private String server_name;
    private String start_time;
    private String yuyue_status;

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getYuyue_status() {
        return yuyue_status;
    }

    /**
     * Maps "1" to "预约" and "2" to "已预约". Any other value, including null, falls through to "已开服",
     * because calling equals on the literal never throws on null.
     */
    public String yuyueStatus() {
        if ("1".equals(yuyue_status)) {
            return "预约";
        }
        if ("2".equals(yuyue_status)) {
            return "已预约";
        }
        return "已开服";
    }
}
