/*
 * Summary record for one game in a list, holding display strings, a list of tag names and two
 * integer codes. HomeDataBean's game lists and SearchBean's game results both reuse it.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class ClassGameBean {
    private String game_id;
    private String game_name;
    private String icon;
    private String features;
    private String game_type_name;
    private String game_size;
    /**
     * May be null when no tags were supplied; nothing here substitutes an empty list.
     */
    private List<String> tag_name;
    private int down_status;
    private int sdk_version;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getFeatures() {
        return features;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public String getGame_size() {
        return game_size;
    }

    public List<String> getTag_name() {
        return tag_name;
    }

    public int getDown_status() {
        return down_status;
    }

    public int getSdk_version() {
        return sdk_version;
    }
}
