/*
 * Plain record of a previously used account and when it logged in.
 */
package com.pribebex.intermodal.db;

/**
 * 曾经登陆的账号
 */
public class DBLoginAccount {
    public int id;
    public String account;
    public long loginTime;
}
