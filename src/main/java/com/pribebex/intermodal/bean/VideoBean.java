package com.pribebex.intermodal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable record of one game video entry, combining game summary fields, server name and
 * time, video cover and url, follow counts and comment data. Only follow_num and follow_status
 * have setters, so they are the two fields callers can change after population. comment_num is a
 * string, while follow_num is an int.
 */
public class VideoBean implements Serializable {
    private String game_id;
    private String game_name;
    private String icon;
    private String game_type_name;
    private int sdk_version;
    private int down_status;
    private List<String> tag_name;
    private String server_name;
    private String server_time;
    private String video_cover;
    private String video_url;
    private int follow_num;
    private int follow_status;
    private String comment_num;
    /**
     * Held as a list of strings and returned as is. It may be null, and its size is not tied to
     * comment_num.
     */
    private List<String> comment;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public int getSdk_version() {
        return sdk_version;
    }

    public int getDown_status() {
        return down_status;
    }

    public List<String> getTag_name() {
        return tag_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getServer_time() {
        return server_time;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getFollow_num() {
        return follow_num;
    }

    /**
     * Does not adjust follow_status; a caller that changes one must set the other itself to keep
     * them in step.
     */
    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getComment_num() {
        return comment_num;
    }

    public List<String> getComment() {
        return comment;
    }
}
