/*
 * Advert entry with data, a numeric type, a url and a game_id. It is Serializable, so it can
 * travel in an Intent extra or a Bundle.
 */
package com.pribebex.intermodal.bean;

import java.io.Serializable;

public class AdvBean implements Serializable {
    private String data;
    private int type;
    private String url;
    private String game_id;

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getGame_id() {
        return game_id;
    }
}
