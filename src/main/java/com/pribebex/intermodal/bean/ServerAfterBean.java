/*
 * Record of one server entry with its game's id, name, icon and tag list, plus an integer
 * notice_status. Callers can change notice_status through setNotice_status; all other fields are
 * read-only here.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class ServerAfterBean {
    private String server_id;
    private String server_name;
    private String start_time;
    private String game_id;
    private String game_name;
    private String icon;
    private List<String> tag_name;
    private int notice_status;

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getTag_name() {
        return tag_name;
    }

    public int getNotice_status() {
        return notice_status;
    }

    /**
     * The only setter. It lets an existing entry change its notice status in place while every
     * other field stays as populated.
     */
    public void setNotice_status(int notice_status) {
        this.notice_status = notice_status;
    }
}
