package com.pribebex.intermodal.bean;

import java.util.List;

public class HomeDataBean {
    private AdvBean adv;
    private List<GameBean> tuijian;
    private List<GameBean> renqi;
    private List<GameBean> new_game;
    private List<GameBean> lately;
    private List<GameBean> h5_recommend;
    private List<NewsBean> news;
    private List<String> marquee;

    public AdvBean getAdv() {
        return adv;
    }

    public List<GameBean> getTuijian() {
        return tuijian;
    }

    public List<GameBean> getRenqi() {
        return renqi;
    }

    public List<GameBean> getNew_game() {
        return new_game;
    }

    public List<GameBean> getLately() {
        return lately;
    }

    public List<GameBean> getH5_recommend() {
        return h5_recommend;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public List<String> getMarquee() {
        return marquee;
    }

    public static class AdvBean {
        private List<SlideBean> slide;

        public List<SlideBean> getSlide() {
            return slide;
        }

        public static class SlideBean {
            private String title;
            private String data;
            private int type;
            private String url;
            private String game_id;

            public String getTitle() {
                return title;
            }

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

    public static class NewsBean {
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
