/*
 * Search result grouped into games, gifts and articles, reusing ClassGameBean and GameDeiNewsBean.
 * GiftBean extends GameDetGiftBean, so each gift keeps all the gift fields and adds the id, name
 * and icon of its game.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class SearchBean {
    private List<ClassGameBean> game;
    private List<GiftBean> gift;
    private List<GameDeiNewsBean> article;

    public List<ClassGameBean> getGame() {
        return game;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public List<GameDeiNewsBean> getArticle() {
        return article;
    }

    public static class GiftBean extends GameDetGiftBean {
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
}
