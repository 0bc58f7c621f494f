/*
 * Holds a single url string, read through getUrl and never set here.
 */
package com.pribebex.intermodal.bean;

public class GameDownUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
