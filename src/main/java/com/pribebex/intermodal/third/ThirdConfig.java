/*
 * Public mutable static app ids for QQ and WeChat; any code can reassign them.
 */
package com.pribebex.intermodal.third;

/**
 * QQ、微信开放平台的应用id(占位值，发布前替换为申请到的id)
 */
public class ThirdConfig {
    public static String QQ_APP_ID = "1000000000";
    public static String WX_APP_ID = "wx0000000000000000";
}
