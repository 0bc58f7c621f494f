/*
 * Holds a server key string, a debug flag and the addresses of the server endpoints the app calls,
 * all as public static strings. domainUrl is read from the "domainUrl" system property, or a
 * built-in default when that property is unset. Every address is built from it by concatenation:
 * web pages under its "/mobile/" paths, and API calls under ServerUrl, which adds "/app/". Static
 * fields get their values once, in declaration order, when the class is initialized, so each
 * derived address is fixed at that point. Reassigning domainUrl or ServerUrl later leaves every
 * address built from them unchanged. The two payment entries are ServerUrl with nothing appended.
 */
package com.pribebex.intermodal.http;

/**
 * Has only static fields and no methods; callers read the strings directly, and since none of them
 * is final, any caller can reassign one at run time.
 */
public class HttpCom {
	
	/**
	 * 服务器秘钥串。
	 */
	public static String MD5Key = "YOUR_MD5_KEY";

	/**
	 * 是否开启调试模式。
	 */
	public static boolean isDebug = true;

	/**
	 * 主服务器地址
	 */
	public static String domainUrl = System.getProperty("domainUrl", "https://backstage.example");

	/**
	 * Web page addresses built directly on domainUrl; they must stay below its declaration,
	 * because reading a static field by simple name before it is declared is an illegal forward
	 * reference.
	 */
	public static String POINT_URL = domainUrl + "/mobile/point/index";
	public static String MALL_TASK_URL = domainUrl + "/mobile/point/mall_task";
	public static String TRADE = domainUrl + "/mobile/trade/index";
	public static String COUPON_URL = domainUrl + "/mobile/coupon/index";
	public static String INVITE_URL= domainUrl + "/mobile/user/invite_friends";
	public static String TPLAY_URL = domainUrl + "/mobile/tplay/index";
	/**
	 * Built on domainUrl rather than ServerUrl, so it is a "/mobile/" page; the "user/user_rebate"
	 * path used under ServerUrl is a separate API address even though the tail is the same.
	 */
	public static String TRUMPET_URL = domainUrl + "/mobile/user/user_trumpet";
	public static String REBATE_URL = domainUrl +"/mobile/user/user_rebate";
	/**
	 * Ends in ".html", like MCCARD_URL and FEEDBACK, so it is a complete page address with nothing
	 * meant to be appended.
	 */
	public static String RECHARGE_URL = domainUrl + "/mobile/pay/pay.html";
	public static String MCCARD_URL = domainUrl + "/mobile/mcard/index.html";
	/**
	 * Ends with "game_id/" so the caller appends the game id; an id of 42 gives a path ending
	 * "/mobile/game/detail/game_id/42".
	 */
	public static String GAME_DET_URL = domainUrl + "/mobile/game/detail/game_id/";
	/**
	 * Same shape as GAME_DET_URL: a game id is appended to reach the page that opens that game.
	 */
	public static String OPEN_H5_GAME = domainUrl + "/mobile/game/open_game/game_id/";
	/**
	 * The trailing slash lets a further path segment be appended without adding a separator.
	 */
	public static String MY_SERVICE = domainUrl + "/mobile/user/service/";
	public static String FEEDBACK = domainUrl + "/mobile/user/feedback.html";

	/**
	 * Base for every API address below it; because it ends with "/", each one appends a path with
	 * no leading slash, such as "user/login". Changing this prefix here changes all of them, but
	 * only at class initialization.
	 */
	public static String ServerUrl = domainUrl + "/app/";

	/**
	 * 关于我们
	 */
	public static String ABOUT_US = ServerUrl + "user/about_us";
	/**
	 * 验证码图片地址
	 */
	public static String CODE_PHOTO_URL = ServerUrl + "user/imageVerify";
	/**
	 * 图形验证码(base64)
	 */
	public static String CODE_BASE64_URL = ServerUrl + "user/getImageVerify";
	/**
	 * 协议地址
	 */
	public static String AGREEMENT = ServerUrl + "user/protocol";
	/**
	 * 首页数据接口(首页游戏列表)
	 */
	public static String HOME_DATA = ServerUrl + "game/index";

	/**
	 * Banner图接口
	 */
	public static String API_BANNER = ServerUrl + "index/getAdv";

	/**
	 * 获取我的页面
	 */
	public static String GET_MY_DATA = ServerUrl + "center/user";

	/**
	 * 获取短信验证码
	 */
	public static String GET_MESSAGE_CODE = ServerUrl + "user/send_sms";
	/**
	 * 忘记密码 - 获取短信验证码
	 */
	public static String PASSWORD_GET_MESSAGE_CODE = ServerUrl + "user/sendCode";
	/**
	 * 检查验证码是否正确
	 */
	public static String CHSEC_PHONE_CODE = ServerUrl + "user/checkphonecode";
	/**
	 * 提现-》验证手机验证码和邮箱验证码是否正确
	 */
	public static String DRAW_CHECK_CODE = ServerUrl + "cash_out/verify_phone_email";
	/**
	 * 手机号注册
	 */
	public static String PHONE_REGISTER = ServerUrl + "user/register";

	/**
	 * 检查账号是否被注册
	 */
	public static String CHECK_ACCOUNT = ServerUrl + "user/forget_account";

	/**
	 * 忘记密码 - 重置密码
	 */
	public static String RETRIEVE_PASSWORD = ServerUrl + "user/forget_password";

	/**
	 * 获取用户信息
	 */
	public static String GET_USER_INFO = ServerUrl + "user/userinfo";

	/**
	 * 短信登录
	 */
	public static String PHONE_LOGIN = ServerUrl + "user/phone_login";
	/**
	 * 账号登录
	 */
	public static String ACCOUNT_LOGIN = ServerUrl + "user/login";


	/**
	 * 一键登录
	 */
	public static String ACCOUNT_QUICK_LOGIN = ServerUrl + "user/one_click_login";

	/**
	 * 支付宝支付
	 */
	public static String PAY_ALIPAY = "" + ServerUrl;
	/**
	 * 微信支付
	 */
	public static String PAY_WXPAY = "" + ServerUrl;


	/**
	 * 三方平台登录
	 */
	public static String USER_THIRDLOGIN = ServerUrl + "user/oauth_login";
	/**
	 * 更改用户信息
	 */
	public static String CHANGE_USERINFO = ServerUrl + "user/user_update_data";
	/**
	 * 获取用户绑定的平台账号信息列表
	 */
	public static String BALANCE_BIND_LIST = ServerUrl + "user/bind_list";
	/**
	 * 获取用户礼包列表
	 */
	public static String USER_GIFT_LIST = ServerUrl + "user/gift";

	/**
	 * 删除兑换码
	 */
	public static String DELETE_GIFT = ServerUrl + "gift/deleteGift";
	/**
	 * 获取用户游戏订单列表
	 */
	public static String GAME_ORDER = ServerUrl + "user/myorder";
	/**
	 * 获取资讯列表
	 */
	public static String HOME_INFORMATION = ServerUrl + "article/articlelists";
	/**
	 * 获取资讯详情
	 */
	public static String INFORMATION_DETAIL = ServerUrl + "article/articledetail";
	/**
	 * 游戏详情
	 */
	public static String GAME_DETAIL = ServerUrl + "game/getdetail";
	/**
	 * 游戏资讯详情
	 */
	public static String GAME_NEWS_DETAIL = ServerUrl + "game/getdetailarticle";
	/**
	 * 游戏开服详情
	 */
	public static String GAME_SERVER_DETAIL = ServerUrl + "game/getdetailserver";
	/**
	 * 游戏开服详情预约
	 */
	public static String GAME_SERVER_YUYUE = ServerUrl + "game/game_server_yuyue";
	/**
	 * 游戏开服预约短信
	 */
	public static String SERVER_YUYUE_SMS = ServerUrl + "game/send_yuyue_sms";
	/**
	 * 游戏礼包详情
	 */
	public static String GAME_GIFT_DETAIL = ServerUrl + "game/getdetailgift";
	/**
	 * 礼包领取
	 */
	public static String GIFT_RECEIVE = ServerUrl + "gift/getgift";
	/**
	 * 游戏搜索
	 */
	public static String GAME_SEARCH = ServerUrl + "game/search";
	/**
	 * 热搜接口
	 */
	public static String SEARCH_HOT = ServerUrl + "game/gethotlists";

	/**
	 * 兑换码列表
	 */
	public static String GIFT_LIST = ServerUrl + "gift/gift";

	/**
	 * 兑换码详情
	 */
	public static String GIFT_DET = ServerUrl + "gift/giftdetail";

	/**
	 * 游戏福利
	 */
	public static String GAME_welfare = ServerUrl + "game/get_game_welfare";


	/**
	 * 代金券列表
	 */
	public static String GAME_daijinquan = ServerUrl + "game/get_coupon";

	/**
	 * 领取代金券
	 */
	public static String receive_daijinquan = ServerUrl + "game/getcoupon";


	/**
	 * 返利
	 */
	public static String MY_FL = ServerUrl + "user/user_rebate";

	/**
	 * 消息列表
	 */
	public static String MY_MSG = ServerUrl + "user/get_tip_lists";

	/**
	 * 上传头像
	 */
	public static String USER_uploadHeadIcon = ServerUrl + "user/head_imag";

	/**
	 * 获取邮箱验证码
	 */
	public static String GET_MAIL_CODE = ServerUrl + "user/send_email";

	/**
	 * 获取广告页
	 */
	public static String GET_AD_PAGER = ServerUrl + "game/open_adv";

	/**
	 * 实名认证与防沉迷首页提示
	 */
	public static String USER_IS_BAN = ServerUrl + "user/is_ban";

	/**
	 * 获取实名认证
	 */
	public static String GET_AUTH_CODE = ServerUrl + "user/get_auth_code";

	/**
	 * 游戏收藏
	 */
	public static String GAME_COLLECT = ServerUrl + "game/collect_option";

	/**
	 * 收货地址
	 */
	public static String RECEIVE_ADDRESS = ServerUrl + "user/receive_address_edit";

	/**
	 * 我的收藏
	 */
	public static String MY_COLLECT = ServerUrl + "user/my_collect_game";
	/**
	 * 小助手列表
	 */
	public static String Helper = ServerUrl + "game/game_customer_contact";

	/**
	 * 取消收藏
	 */
	public static String DEL_MY_COLLECT = ServerUrl + "user/delete_collect_game";

	/**
	 * 我的下载
	 */
	public static String MY_DOWN_GAME= ServerUrl + "user/my_down_game";

	/**
	 * 删除下载记录
	 */
	public static String DEL_MY_DOWN = ServerUrl + "user/delete_down_game";
	/**
	 * 游戏三方登录是否开启
	 */
	public static String THIRD_LOGIN_TYPE = ServerUrl + "user/thirdparty";
	/**
	 * 下载打点
	 */
	public static String DOWN_GAME_MARK = ServerUrl + "downfile/down_record";
	/**
	 * 游戏攻略列表
	 */
	public static String GET_GUIDE= ServerUrl + "game/guide";
	/**
	 * 获取平台游戏分类
	 */
	public static String GAME_TYPE= ServerUrl + "game/getModel";
	/**
	 * 探索
	 */
	public static String GAME_DISCOUNT= ServerUrl + "game/discount_game";
	/**
	 * 开服表
	 */
	public static String GAME_SERVER= ServerUrl + "game/server_list";
	/**
	 * 榜单
	 */
	public static String GAME_RANKING= ServerUrl + "game/rank_list";
	/**
	 * 下载链接
	 */
	public static String GET_DOWN_URL= ServerUrl + "downfile/down";
	/**
	 * 获取分类
	 */
	public static String GET_TYPE= ServerUrl + "game/category_list";
	/**
	 * 获取二级分类标签
	 */
	public static String GET_SECOND_TYPE= ServerUrl + "game/get_sub_category_list";
	/**
	 * 获取分类下的游戏列表
	 */
	public static String GET_TYPE_GAMES= ServerUrl + "game/category_game_list";
	/**
	 * 实名认证
	 */
	public static String REAL_AUTH= ServerUrl + "user/realauth";
	/**
	 * 绑定邮箱
	 */
	public static String BIND_MAIL= ServerUrl + "user/email";
	/**
	 * 绑定手机
	 */
	public static String BIND_PHONE= ServerUrl + "user/phone";
	/**
	 * 官方视频-推荐
	 */
	public static String VIDEO_LIST_TJ= ServerUrl + "game/video_list";
	/**
	 * 官方视频-点赞
	 */
	public static String VIDEO_DZ= ServerUrl + "game/game_follow";
	/**
	 * 官方视频-关注
	 */
	public static String VIDEO_LIST_DZ= ServerUrl + "game/follow_list";

	/**
	 * 官方视频-所有评论
	 */
	public static String COMMENT_ALL= ServerUrl + "game/get_all_comment";
	/**
	 * 官方视频-评论点赞
	 */
	public static String COMMENT_DZ= ServerUrl + "game/comment_follow";
	/**
	 * 官方视频-发布评论
	 */
	public static String PUSH_COMMENT= ServerUrl + "game/comment";
	/**
	 * 开服预约
	 */
	public static String SERVER_NOTICE= ServerUrl + "game/set_notice";

	/**
	 * 获取查询更新的游戏id和渠道码
	 */
	public static String NOTICE_GAME= ServerUrl + "game/get_version_game_id";

	/**
	 * 提现申请
	 */
	public static String PTB_WITHDRAW=ServerUrl+"cash_out/apply_cash_out";

	/**
	 * 提现记录
	 */
	public static String PTB_WITHDRAW_RECORD=ServerUrl+"cash_out/cash_out_record";

	/**
	 * 获取提现配置
	 */
	public static String WITHDRAW_CONFIG=ServerUrl+"cash_out/get_cash_out_set";

	/**
	 * 注销检查账号合法性
	 */
	public static String LOGOUT_VERIFY=ServerUrl+"user/verifyUnsub";

	/**
	 * 注销发送验证码
	 */
	public static String LOGOUT_SEND_SMS=ServerUrl+"user/verifyCode";

	/**
	 * 注销获取注销申请结果
	 */
	public static String LOGOUT_CACAL=ServerUrl+"user/unsubscribe";

	/**
	 * 注销获取注销协议
	 */
	public static String LOGOUT_Agree=ServerUrl+"user/get_protocol";

	/**
	 * 获取极验配置
	 */
	public static String GEETEST_URL=ServerUrl+"Gt/init";

	/**
	 * 修改账号密码
	 */
	public static String EDIT_YK_LOGIN_INFO=ServerUrl+"user/edit_account_pwd";

	/**
	 * 云游戏列表
	 */
	public static String YUN_GAME_LIST=ServerUrl+"user/my_cloud_game";
}
