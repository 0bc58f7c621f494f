/*
 * Login result holding account identity, a password, a token and an integer is_register code. All
 * values are only read, never set, by this class.
 */
package com.pribebex.intermodal.bean;

public class LoginBean {
    private String user_id;
    private String account;
    private String password;
    private String token;
    private int is_register;

    public String getUser_id() {
        return user_id;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public int getIs_register() {
        return is_register;
    }
}
