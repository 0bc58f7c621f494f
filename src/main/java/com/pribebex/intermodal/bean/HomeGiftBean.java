/*
 * Groups the GameDetGiftBean entries of one game with that game's id, name and icon. The gift list
 * is returned as held and may be null.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class HomeGiftBean {
    private String game_id;
    private String game_name;
    private String icon;
    private List<GameDetGiftBean> gift;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public List<GameDetGiftBean> getGift() {
        return gift;
    }
}
