/*
 * Record of one server entry with its game's id, name, icon and tags and an integer down_status.
 * Unlike ServerAfterBean it has no server_id, and nothing in it can be changed after population.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class ServerAlreadyBean {
    private String server_name;
    private String start_time;
    private String game_id;
    private String game_name;
    private String icon;
    private List<String> tag_name;
    private int down_status;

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

    public int getDown_status() {
        return down_status;
    }
}
