/*
 * Article detail record that pairs the article's url with the id, name, icon and features of one
 * game. All fields are strings and read-only here.
 */
package com.pribebex.intermodal.bean;

public class InformationDetBean {
    private String article_url;
    private String game_id;
    private String game_name;
    private String icon;
    private String features;

    public String getArticle_url() {
        return article_url;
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

    public String getFeatures() {
        return features;
    }
}
