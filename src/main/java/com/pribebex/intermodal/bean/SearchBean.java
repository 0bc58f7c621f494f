package com.pribebex.intermodal.bean;

import java.util.List;

public class SearchBean {
    private List<GameBean> game;
    private List<GiftBean> gift;
    private List<ArticleBean> article;

    public List<GameBean> getGame() {
        return game;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public static class GameBean {
        private String game_id;
        private String game_name;
        private String icon;
        private String features;
        private String game_type_name;
        private String game_size;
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
