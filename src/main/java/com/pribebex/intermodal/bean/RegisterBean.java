/*
 * Registration result holding a user id, an account and a token, all read-only strings.
 */
package com.pribebex.intermodal.bean;

public class RegisterBean {
    private String user_id;
    private String account;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
