/*
 * Plain record of the logged-in user's id, account name and token.
 */
package com.pribebex.intermodal.db;

/**
 * 登陆的用户
 */
public class DBUser {
    public String id;
    public String account;
    public String token;
}
