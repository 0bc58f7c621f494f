/*
 * Detail record for a single game, combining display text, counts, media and several integer and
 * string status codes. Most fields are read-only; screenshot is the exception and can be replaced
 * through setScreenshot. The discount and coupon status codes are not exposed raw. Instead,
 * discountOpen, couponOpen and closeDiscountAndCoupon turn them into booleans, where only the
 * value 1 counts as open.
 */
package com.pribebex.intermodal.bean;

import java.io.Serializable;
import java.util.List;

public class GameDetBean {
    private String game_id;
    private String game_name;
    private String icon;
    private String features;
    private String introduction;
    private String game_type_name;
    private String game_size;
    private String game_score;
    private List<String> tag_name;
    private int sdk_version;
    private int down_status;
    private int dow_num;
    /**
     * Kept as strings rather than booleans or ints, so callers must compare text values, not
     * numbers.
     */
    private String is_cloud_game;
    private String cloud_weiduan_status;
    private String cloud_game_url;
    private String vip_table_pic;
    private int screen_type;
    /**
     * List of ScreenshotBean entries with a public setter, making it the one collection callers
     * can swap after population.
     */
    private List<ScreenshotBean> screenshot;
    private String screenshot_video;
    private String screenshot_video_type;
    private String video_cover;
    private int article_count;
    private int server_count;
    private int gift_count;
    private int is_collect;
    private int discount_status;
    private int coupon_status;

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

    public String getIntroduction() {
        return introduction;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public String getGame_size() {
        return game_size;
    }

    public String getGame_score() {
        return game_score;
    }

    public List<String> getTag_name() {
        return tag_name;
    }

    public int getSdk_version() {
        return sdk_version;
    }

    public int getDown_status() {
        return down_status;
    }

    public int getDow_num() {
        return dow_num;
    }

    public String getIs_cloud_game() {
        return is_cloud_game;
    }

    public String getCloud_weiduan_status() {
        return cloud_weiduan_status;
    }

    public String getCloud_game_url() {
        return cloud_game_url;
    }

    public String getVip_table_pic() {
        return vip_table_pic;
    }

    public int getScreen_type() {
        return screen_type;
    }

    public List<ScreenshotBean> getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(List<ScreenshotBean> screenshot) {
        this.screenshot = screenshot;
    }

    public String getScreenshot_video() {
        return screenshot_video;
    }

    public String getScreenshot_video_type() {
        return screenshot_video_type;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public int getArticle_count() {
        return article_count;
    }

    public int getServer_count() {
        return server_count;
    }

    public int getGift_count() {
        return gift_count;
    }

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * True only when discount_status is exactly 1; 0, 2 or any other value reads as closed.
     */
    public boolean discountOpen() {
        return discount_status == 1;
    }

    public boolean couponOpen() {
        return coupon_status == 1;
    }

    /**
     * True only when both are closed. Example: discount_status 1 and coupon_status 0 make
     * discountOpen true, so the result is false. With 0 and 0, both checks fail and it returns
     * true.
     */
    public boolean closeDiscountAndCoupon() {
        return !discountOpen() && !couponOpen();
    }

    /**
     * Implements Serializable, unlike the enclosing GameDetBean. isVedio is a public flag with no
     * accessor and is independent of the integer type field; nothing here keeps the two in step.
     */
    public static class ScreenshotBean implements Serializable {
        public boolean isVedio;

        private String url;
        private int type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
