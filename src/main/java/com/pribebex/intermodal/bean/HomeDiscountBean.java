/*
 * Game summary whose two discount strings are never exposed raw; getDisInfoList turns them into
 * labelled HomeDiscountInfoEntity items.
 */
package com.pribebex.intermodal.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscountBean {
    private String game_id;
    private String relation_game_name;
    private String icon;
    private String game_type_name;
    private String first_discount;
    private String continue_discount;

    public String getGame_id() {
        return game_id;
    }

    public String getRelation_game_name() {
        return relation_game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    /**
     * Builds a fresh list on every call. It adds an entry only when first_discount is non-empty,
     * and a second only when continue_discount is. Example: first "8" with continue null yields
     * one entry ("8折", "首充"). Both empty yields an empty list, never null.
     */
    public List<HomeDiscountInfoEntity> getDisInfoList() {
        List<HomeDiscountInfoEntity> list = new ArrayList<>();
        if (first_discount != null && !first_discount.isEmpty()) {
            list.add(new HomeDiscountInfoEntity(first_discount + "折", "首充"));
        }
        if (continue_discount != null && !continue_discount.isEmpty()) {
            list.add(new HomeDiscountInfoEntity(continue_discount + "折", "续充"));
        }
        return list;
    }
}
