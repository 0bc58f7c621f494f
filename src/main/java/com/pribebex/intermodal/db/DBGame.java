/*
 * Plain mutable record of a downloaded game: identity, display data, download task and two states.
 */
package com.pribebex.intermodal.db;

/**
 * 下载的游戏
 */
public class DBGame {
    public String id;
    public String name;
    public String icon;
    public String url;
    public String packageName;
    public String taskid;
    public int status;
    public String cloudStatus;
}
