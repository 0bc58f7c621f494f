/*
 * Holds app-wide mutable static settings that other code reads and writes directly: service and
 * login switches, fragment tags for the game home tabs, entered text values, agreement links,
 * feature status numbers and video playback flags. Nothing here is computed. Fields without an
 * initializer keep Java defaults (null, 0, false) until code elsewhere assigns them.
 */
package com.pribebex.intermodal.tools;

import com.pribebex.intermodal.bean.HomeDataBean;

public class Constant {


    /**
     * 客服QQ
     */
    public static String serverQQ = "";
    public static String appName = "";
    /**
     * WebViewUtil.openService compares this with "1" to choose between opening SERVICE_URL in a
     * web view and opening a QQ chat with serverQQ.
     */
    public static String SERVICE_SWITCH = "";
    public static String SERVICE_URL = "";
    public static String QUICK_LOGIN_SHANYAN = "";
    public static String SHANYAN_APPID = "";
    //平台肯定存在的fragment tag  游戏首页固定游戏页签对应的fragement tag
    public static final String FRAGMENT_TAG = "shouyouapp_fragment";
    public static String TAG_TJ = "GameRecommendFragment";
    public static String TAG_ZK = "GameDiscountFragment";
    public static String TAG_QF = "GameServerFragment";
    public static String TAG_PH = "GameRackingFragment";
    public static String TAG_FL = "GameClassFragment";
    public static String TAG_LB = "GameGiftFragment";

    /**
     * These strings have no initializer, so they are null until assigned; readers must allow for
     * null.
     */
    public static String EDT_PASSWORD_AGAIN;//密码
    public static String EDT_PASSWORD;//密码
    public static String EDT_ACCOUNT;//账号
    public static String EDT_REALN_NAME;//真实名字
    public static String EDT_ID_CARD;//真实身份证号
    public static String COPYRIGHT;//版权

    public static String AGREEMENT_URL;
    public static String AGREEMENT_TITLE;
    public static String YINSI_URL;
    public static String YINSI_TITLE;

    /**
     * 1审核开 0审核关
     */
    public static int REAL_REGISTER;
    /**
     * Each status int starts at 0 until a value is assigned.
     */
    public static int HOME_SERVER_STATUS;
    public static int HOME_DISCOUNT_STATUS;
    public static int VIP_STATUS;
    public static int MCCARD_STATUS;
    public static int HOME_RANKING_STATUS;
    public static int HOME_CLASS_STATUS;
    public static int MAIN_MALL_STATUS;
    public static int MAIN_VIDEO_STATUS;
    public static int MAIN_SEAL_STATUS;


    public static int GAMET_TYPE;//选中游戏类型
    public static int CHOOSE_GAME_TYPE;//筛选游戏类型
    public static int CHANGE_GAME_TYPE;//切换游戏类型
    public static int MUST_UPDATA;      //强制更新标识
    public static int VIDEO_TITLE_POS;//选中Video标题位置
    public static HomeDataBean homeData;//首页轮播图

    /**
     * Both danmu flags start true, unlike the other boolean flags below.
     */
    public static boolean IS_SHOW_DANMU = true;
    public static boolean IS_SHOW_DANMU_A = true;

    /**
     * 视频播放是否可播放 用于监测视屏播放权限
     */
    public static boolean CAN_PLAY_VIDEO = false;

    /**
     * 当没有WIFI时，是够可以看视屏，如果是一进入视屏界面就播放，会显示一次，后期就不显示网络提示
     */
    public static boolean CAN_SHOW_NET_WORK_TIPS = true;

    public static boolean IS_CHECK_VIDEO = false;

}
