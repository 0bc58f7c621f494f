/*
 * One top-level comment with its author, content, counts and follow state, plus a list of
 * CommentBean replies. Only follow_num and follow_status have setters, so those two can be changed
 * in place while every other field stays as received.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class AllCommentBean {
    private int user_id;
    private String user_account;
    private String head_img;
    private int total_num;
    private String content;
    /**
     * comment_count is a String while total_num is an int, so comparing or adding them needs
     * parsing first.
     */
    private String comment_count;
    private int follow_num;
    private int follow_status;
    private String create_time;
    private int top_id;
    /**
     * This field is not initialised here, so it is null unless it is filled. Callers should check
     * it before iterating.
     */
    private List<CommentBean> comment;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_account() {
        return user_account;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getContent() {
        return content;
    }

    public String getComment_count() {
        return comment_count;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getTop_id() {
        return top_id;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    /**
     * A reply entry holding its writer, the account it answers, its content, its ids and its
     * level. It is read-only here.
     */
    public static class CommentBean {
        private String user_account;
        private String comment_account;
        private String content;
        private int comment_id;
        private String comment_level;
        private int zi_id;

        public String getUser_account() {
            return user_account;
        }

        public String getComment_account() {
            return comment_account;
        }

        public String getContent() {
            return content;
        }

        public int getComment_id() {
            return comment_id;
        }

        public String getComment_level() {
            return comment_level;
        }

        public int getZi_id() {
            return zi_id;
        }
    }
}
