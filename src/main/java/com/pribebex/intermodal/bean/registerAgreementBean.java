/*
 * Holds the titles of the user agreement and the privacy text; it has no setters, so it is filled
 * reflectively.
 */
package com.pribebex.intermodal.bean;

public class registerAgreementBean {
    private String post_title;
    private String privacy_title;

    public String getPost_title() {
        return post_title;
    }

    public String getPrivacy_title() {
        return privacy_title;
    }
}
