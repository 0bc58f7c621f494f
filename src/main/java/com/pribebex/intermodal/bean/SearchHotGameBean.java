/*
 * Minimal game entry of id, name and icon strings, each read through a getter and never set here.
 */
package com.pribebex.intermodal.bean;

public class SearchHotGameBean {
    private String game_id;
    private String game_name;
    private String icon;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }
}
