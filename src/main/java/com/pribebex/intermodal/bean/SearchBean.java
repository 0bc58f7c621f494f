package com.pribebex.intermodal.bean;

import java.util.List;

public class SearchBean {
    private List<ClassGameBean> game;
    private List<GiftBean> gift;
    private List<ArticleBean> article;

    public List<ClassGameBean> getGame() {
        return game;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public List<ArticleBean> getArticle() {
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

    public static class ArticleBean {
        private int article_id;
        private String post_title;
        private String create_time;

        public int getArticle_id() {
            return article_id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
