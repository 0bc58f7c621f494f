/*
 * Per-game record of a bind balance with the game's id, name and icon. All values are strings and
 * are only read, never set, by this class.
 */
package com.pribebex.intermodal.bean;

/**
 * 绑币余额: 每个游戏一条
 */
public class BindBalanceBean {
    private String game_id;
    private String game_name;
    private String icon;
    private String bind_balance;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBind_balance() {
        return bind_balance;
    }
}
