/*
 * Article list entry holding an integer id, a title, a thumbnail and a creation time string. It
 * has the same shape as GameDeiNewsBean with a thumbnail added.
 */
package com.pribebex.intermodal.bean;

public class InformationBean {
    private int article_id;
    private String post_title;
    private String thumbnail;
    private String create_time;

    public int getArticle_id() {
        return article_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCreate_time() {
        return create_time;
    }
}
