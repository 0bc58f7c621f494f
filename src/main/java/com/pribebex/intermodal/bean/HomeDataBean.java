/*
 * Aggregates the content of one home screen response: an AdvBean of slides, several lists of
 * ClassGameBean summaries, a list of article entries and a list of marquee strings. Each getter
 * returns its field as held, so any section missing from the source stays null. AdvBean nests
 * SlideBean, whose integer type sits beside its url, data and game_id fields.
 */
package com.pribebex.intermodal.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeDataBean {
    private AdvBean adv;
    private List<ClassGameBean> tuijian;
    private List<ClassGameBean> renqi;
    private List<ClassGameBean> new_game;
    private List<ClassGameBean> lately;
    private List<ClassGameBean> h5_recommend;
    /**
     * Declared as ArrayList rather than List, so callers receive the concrete type and can pass it
     * wherever an ArrayList is required.
     */
    private ArrayList<GameDeiNewsBean> news;
    private List<String> marquee;

    public AdvBean getAdv() {
        return adv;
    }

    public List<ClassGameBean> getTuijian() {
        return tuijian;
    }

    public List<ClassGameBean> getRenqi() {
        return renqi;
    }

    public List<ClassGameBean> getNew_game() {
        return new_game;
    }

    public List<ClassGameBean> getLately() {
        return lately;
    }

    public List<ClassGameBean> getH5_recommend() {
        return h5_recommend;
    }

    public ArrayList<GameDeiNewsBean> getNews() {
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
}
