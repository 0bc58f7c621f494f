/*
 * Carries only a user_id string, read through getUser_id and never set here.
 */
package com.pribebex.intermodal.bean;

public class CheckAccountBean {
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
