/*
 * Mutable record of one game entry, with setters for id, name, icon and downStatus and three
 * public flags, so callers can build or update entries by hand. redirect_url and total_play_time
 * have getters only.
 */
package com.pribebex.intermodal.bean;

public class MyDownBean {
    /**
     * Public flags that start false and are changed only by outside code; they have no accessors.
     */
    public boolean show;
    public boolean Select;
    public boolean isYunGame;
    private String game_id;
    private String game_name;
    private String icon;
    private int downStatus;
    private String redirect_url;
    private String total_play_time;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getTotal_play_time() {
        return total_play_time;
    }
}
