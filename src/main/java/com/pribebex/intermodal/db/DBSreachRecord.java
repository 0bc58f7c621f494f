/*
 * Plain record of one search term and the time it was searched.
 */
package com.pribebex.intermodal.db;

/**
 * 搜索记录
 */
public class DBSreachRecord {
    public int id;
    public String name;
    public long sreachTime;
}
