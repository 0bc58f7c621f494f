/*
 * Carries only a token string, read through getToken and never set here.
 */
package com.pribebex.intermodal.bean;

public class ChangePasswordBean {
    private String token;

    public String getToken() {
        return token;
    }
}
