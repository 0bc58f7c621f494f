/*
 * Bridges a WebView page to native app features: each @JavascriptInterface method is called by
 * page script and either starts an activity, calls a helper, or hands work to a main-looper
 * Handler. WebView calls these methods on a background thread, so anything that touches the UI or
 * the WebView goes through jsHandler, shareItemsClickHandler, zfbpayHandler or runOnUiThread.
 * Sharing is a two-step flow: shareFriends stores the title, message, link and icon in fields and
 * shows a popup, and the popup's button click later reads those fields. Alipay payment runs the
 * blocking SDK call on its own thread and posts the result back to the main thread for display.
 */
package com.pribebex.intermodal.webjs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.game.GameReportHelper;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.PayResult;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.third.ThirdUtils;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.webview.WebViewUtil;
import com.pribebex.intermodal.ui.activity.AuthenticationActivity;
import com.pribebex.intermodal.ui.activity.BindMailActivity;
import com.pribebex.intermodal.ui.activity.BindPhoneActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.MyAddressActivity;
import com.pribebex.intermodal.ui.activity.SettingNickname;
import com.pribebex.intermodal.ui.activity.UserInfoActivity;
import com.pribebex.intermodal.ui.view.SharePopupWindow;

import java.util.ArrayList;

/**
 * js与原生交互的接口类
 */
public class WebJSInterface {

    private static final String TAG = "WebJSInterface";
    /**
     * Used by almost every bridge method without a null check; only sy_small_login tests it first.
     */
    private Activity mActivity;
    private View shareParent;
    private WebJsCallback webJsCallback;
    /**
     * Decides what finishPage does: true closes the whole activity, false asks the callback to go
     * back one page.
     */
    private boolean isExitView = true;


    /**
     * shareParent may be null, which turns off the share popup; webJsCallback may be null, which
     * makes reload, go-back and the share JS hooks do nothing.
     */
    public WebJSInterface(Activity mActivity, View shareParent, WebJsCallback webJsCallback, boolean isExitView) {
        this.mActivity = mActivity;
        this.shareParent = shareParent;
        this.webJsCallback = webJsCallback;
        this.isExitView = isExitView;
    }

    /**
     * 支付宝支付结果处理
     */
    private Handler zfbpayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the raw result string returned by PayTask.pay in appaliapppay.
            handlerZfbSDKResult(msg.obj);
        }
    };
    /**
     * Message 1 finishes the activity and message 2 forwards to webGoBack; any other code is
     * ignored.
     */
    Handler jsHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case 1:
                mActivity.finish();
                break;
            case 2:
                if (webJsCallback != null)
                    webJsCallback.webGoBack();
                break;
        }
        // Returning false lets Handler.handleMessage run as well, which this anonymous callback
        // handler does not override.
        return false;
    });

    /**
     * 关闭页面方法
     */
    @JavascriptInterface
    public void finishPage() {
        MCLog.w(TAG, "执行了JS关闭界面方法");

        // For example, with isExitView false this posts 2, so the page steps back instead of
        // closing.
        jsHandler.sendEmptyMessage(isExitView ? 1 : 2);
    }

    /**
     * js回调接收支付宝和微信支付完成的回调
     */
    @JavascriptInterface
    public void getPayResult(String result) {
        MCLog.w(TAG, "result: " + result);
        // Closes the activity whatever the result string holds; the value is only logged.
        mActivity.finish();
    }


    /**
     * 跳转客服
     */
    @JavascriptInterface
    public void sy_small_serviceQQ(String consultation) {
        MCLog.w(TAG, "执行了JS跳转客服,QQ = " + consultation);
        WebViewUtil.openService(mActivity);
    }

    /**
     * 分享
     */
    private String shareTitle;
    /**
     * These four fields are written by shareFriends and read later by shareItemsClickHandler, so a
     * later shareFriends call replaces what an open popup will share.
     */
    private String shareMsg;
    private String shareUrl;
    private String shareIconUrl;
    private SharePopupWindow sharePopupWindow;

    @JavascriptInterface
    public void shareFriends(String title, String msg, String url, String iconUrl) {
        MCLog.w(TAG, "执行了JS分享,title = " + title + "，msg = " + msg + "，url = " + url + "，iconUrl = " + iconUrl);

        // All four values must be non-empty; otherwise a toast is shown and the stored share
        // values are left as they were.
        if (TextUtils.isEmpty(title)
                || TextUtils.isEmpty(msg)
                || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(iconUrl)) {
            MCUtils.TS("分享失败！分享参数有空值");
            return;
        }
        shareTitle = title;
        shareMsg = msg;
        shareUrl = url;
        shareIconUrl = iconUrl;

        // With no shareParent, the values are still stored but no popup appears. A new popup is
        // built on every call, on the UI thread.
        if (shareParent != null) {
            // The popup is a view, so it is built and shown on the UI thread; isShowing is checked
            // on the fresh instance just created.
            mActivity.runOnUiThread(() -> {
                sharePopupWindow = new SharePopupWindow(mActivity, shareItemsOnClick);
                if (!sharePopupWindow.isShowing())
                    sharePopupWindow.showAtLocation(shareParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            });
        }

    }

    /**
     * 返回上级界面方法
     */
    @JavascriptInterface
    public void goBack() {
        MCLog.e(TAG, "执行了JS交互，返回上一级");
        // Unlike finishPage, this always goes back one page and ignores isExitView.
        jsHandler.sendEmptyMessage(2);
    }


    /**
     * 跳转绑定手机
     */
    @JavascriptInterface
    public void toBindPhone() {
        MCLog.e(TAG, "执行了JS交互，绑定手机号");
        mActivity.startActivity(new Intent(mActivity, BindPhoneActivity.class));
    }


    /**
     * 跳转绑定邮箱
     */
    @JavascriptInterface
    public void toBindMail(String mobile) {
        MCLog.e(TAG, "执行了JS交互，绑定邮箱");
        Intent intent = new Intent(mActivity, BindMailActivity.class);
        // The page-supplied number is passed on under the extra key bind_phone.
        intent.putExtra("bind_phone", mobile);
        mActivity.startActivity(intent);
    }

    /**
     * 实名认证
     */
    @JavascriptInterface
    public void toCertificate() {
        MCLog.e(TAG, "执行了JS交互，实名认证");
        mActivity.startActivity(new Intent(mActivity, AuthenticationActivity.class));
    }

    /**
     * 完善地址
     */
    @JavascriptInterface
    public void toAddress() {
        MCLog.e(TAG, "执行了JS交互，完善地址");
        mActivity.startActivity(new Intent(mActivity, MyAddressActivity.class));
    }

    /**
     * 修改头像
     */
    @JavascriptInterface
    public void toChangeHeadImg() {
        MCLog.w(TAG, "修改头像");
        Intent intent = new Intent(mActivity, UserInfoActivity.class);
        // Both this and toBindQQ open the same user-info screen; the boolean extra selects which
        // action it performs.
        intent.putExtra("isChangeHeadImg", true);
        mActivity.startActivity(intent);
    }

    /**
     * 绑定QQ
     */
    @JavascriptInterface
    public void toBindQQ() {
        MCLog.w(TAG, "绑定QQ");
        Intent intent = new Intent(mActivity, UserInfoActivity.class);
        intent.putExtra("isBindQQ", true);
        mActivity.startActivity(intent);
    }

    /**
     * 修改昵称
     */
    @JavascriptInterface
    public void toChangeNickname() {
        MCLog.w(TAG, "修改昵称");
        mActivity.startActivity(new Intent(mActivity, SettingNickname.class));
    }

    /**
     * 刷新
     */
    @JavascriptInterface
    public void reload() {
        MCLog.w(TAG, "页面调用了刷新");
        // Reload touches the WebView, so the callback is posted to the UI thread.
        if (webJsCallback != null)
            mActivity.runOnUiThread(webJsCallback::webReload);
    }

    /**
     * 启动微信
     */
    @JavascriptInterface
    public void launcherWX() {
        MCLog.e(TAG, "执行了JS交互，返回上一级");
        // Asks the package manager for the launcher intent of one fixed package; nothing happens
        // when that app is not installed.
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // 未安装微信时没有启动Intent
        if (intent != null) {
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void shareRegister() {
        MCLog.e(TAG, "邀请注册");
        // Passes the fixed invite URL from HttpCom to MCUtils.getAuthCode.
        MCUtils.getAuthCode(mActivity, HttpCom.INVITE_URL);
    }

    /**
     * 页面调用登录
     */
    @JavascriptInterface
    public void sy_small_login() {
        MCLog.w(TAG, "页面调用了App去登录方法");
        // The login screen opens only when no user is stored locally; a logged-in user gets no
        // response.
        if (SQLiteDbHelper.getUser() == null) {
            if (mActivity != null) {
                CHLLoginManager.getInstance().launcherLogin(mActivity);
            }
        }
    }

    /**
     * Overload without an argument; it does the same as the one-argument version above.
     */
    @JavascriptInterface
    public void sy_small_serviceQQ() {
        MCLog.w(TAG, "页面调用了跳转到客服");
        WebViewUtil.openService(mActivity);
    }

    /**
     * 页面调用刷新界面
     */
    @JavascriptInterface
    public void sy_small_reload() {
        MCLog.w(TAG, "页面调用了刷新");
        if (webJsCallback != null)
            mActivity.runOnUiThread(webJsCallback::webReload);
    }


    /**
     * 页面调用支付宝支付
     */
    @JavascriptInterface
    public void appaliapppay(String payInfo) {
        MCLog.w(TAG, "页面调用了支付宝支付");
        // PayTask.pay blocks until the payment UI returns, so it must not run on the main thread;
        // the second argument true is passed through to the SDK.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = new PayTask(mActivity).pay(payInfo, true);
                zfbpayHandler.sendMessage(msg);
            }
        };
        // A new thread is started for each call; the result reaches handlerZfbSDKResult through
        // zfbpayHandler.
        new Thread(payRunnable).start();
    }


    /**
     * js交互关闭页面
     */
    @JavascriptInterface
    public void finish() {
        Log.i(TAG, "js交互关闭页面");
        // Closes the hosting activity straight away, without the isExitView choice that finishPage
        // makes.
        mActivity.finish();
    }

    /**
     * js交互拉起电话给客服
     */
    @JavascriptInterface
    public void kefuPhone(String kefuPhone) {
        Log.i(TAG, "js交互拉起电话：" + kefuPhone);
        // ACTION_DIAL only opens the dialer with the number filled in; the user must still place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefuPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * js交互拉起QQ聊天
     */
    @JavascriptInterface
    public void chatqq(String qqNumber) {
        Log.i(TAG, "js交互拉起QQ聊天：" + qqNumber);
        MCUtils.toQQChat(mActivity, qqNumber);
    }

    /**
     * 跳转加入QQ群
     */
    @JavascriptInterface
    public void chatQQGroup(String url) {
        Log.e("JS加入QQ群，QQ群key", url);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            // The page's group key is appended unchanged to the end of a fixed deep-link URI.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + url));
            // startActivity throws when no installed app handles that scheme, so the failure is
            // caught and shown as a toast.
            try {
                mActivity.startActivity(intent);
            } catch (Exception e) {
                // 未安装手Q或安装的版本不支持
                MCUtils.TS("跳转到QQ群失败！请检查是否已经安装QQ应用或QQ群key是否正确");
            }
        }

    }


    /**
     * 退出登录，web端提供
     */
    @JavascriptInterface
    public void h5shellAndAppReLogin() {
        Log.e(TAG, "JS退出登录，跳转登录界面");
        // The local login record is removed before the listeners are told, so any listener that
        // reads the user sees no one logged in.
        SQLiteDbHelper.deleteLoginUser();
        ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
        for (int i = 0; i < bus.size(); i++) {
            LoginNotice loginNotice = bus.get(i);
            loginNotice.LogOutNotice();
        }
        // The login screen is started before this activity is finished, so the user lands on login
        // and not on the screen below.
        CHLLoginManager.getInstance().launcherLogin(mActivity);
        finish();
    }


    /**
     * 关闭游戏打开App首页
     */
    @JavascriptInterface
    public void backHome() {
        Log.e(TAG, "关闭游戏，跳转App首页");
        Intent intent = new Intent(mActivity, MainActivity.class);
        //去除其他activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed.
        mActivity.startActivity(intent);
    }


    /**
     * 游戏分享
     */
    @JavascriptInterface
    public void shareGame(String title, String msg, String url, String iconUrl) {
        // Same checks and popup as shareFriends.
        shareFriends(title, msg, url, iconUrl);
    }

    /**
     * Maps each popup button to a message code for shareItemsClickHandler; the two buttons that
     * post 4 and 2 first run the page's shareOutCompleteTask with a channel name.
     */
    private final View.OnClickListener shareItemsOnClick = v -> {
        switch (v.getId()) {
            case R.id.btn_weixin:
                this.shareItemsClickHandler.sendEmptyMessage(3);
                break;
            case R.id.btn_pengyouquan:
                mActivity.runOnUiThread(() -> {
                    if (webJsCallback != null)
                        webJsCallback.runJSCode("javascript:shareOutCompleteTask('wxroom')");
                });
                this.shareItemsClickHandler.sendEmptyMessage(4);
                break;
            case R.id.btn_qq:
                this.shareItemsClickHandler.sendEmptyMessage(1);
                break;
            case R.id.btn_kongjian:
                mActivity.runOnUiThread(() -> {
                    if (webJsCallback != null)
                        webJsCallback.runJSCode("javascript:shareOutCompleteTask('qzone')");
                });
                this.shareItemsClickHandler.sendEmptyMessage(2);
                break;

        }
    };

    Handler shareItemsClickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 2 call QQShare, and 3 and 4 call WXShare; within each pair the last
            // argument is true for the first code and false for the second, using the values
            // stored by shareFriends.
            switch (msg.what) {
                case 1:
                    ThirdUtils.QQShare(mActivity, shareTitle, shareMsg, shareUrl, shareIconUrl, true);
                    break;
                case 3:
                    ThirdUtils.WXShare(mActivity, shareTitle, shareMsg, shareUrl, shareIconUrl, true);
                    break;
                case 4:
                    ThirdUtils.WXShare(mActivity, shareTitle, shareMsg, shareUrl, shareIconUrl, false);
                    break;
                case 2:
                    ThirdUtils.QQShare(mActivity, shareTitle, shareMsg, shareUrl, shareIconUrl, false);
                    break;
            }


        }
    };

    /**
     * 处理支付宝支付结果
     */
    private void handlerZfbSDKResult(Object obj) {
        // obj is the result string from PayTask.pay, and PayResult reads the status from it.
        PayResult payResult = new PayResult((String) obj);
        String resultStatus = "-1";
        // A missing or empty status becomes -1, which matches none of the branches below.
        if (!TextUtils.isEmpty(payResult.getResultStatus())) {
            resultStatus = payResult.getResultStatus();
        }

        // 判断resultStatus 为9000则代表支付成功
        MCUtils.TS("支付成功通知");
        // Statuses 9000, 8000, 4001 and 6004 each log the same purchase event and show the same
        // toast; any other status shows only the notice above.
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "CNY", true, 10);
            MCUtils.TS("支付成功");
        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "4001")) {
            GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "CNY", true, 10);
            MCUtils.TS("支付成功");
        } else if (TextUtils.equals(resultStatus, "6004")) {
            GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "CNY", true, 10);
            MCUtils.TS("支付成功");


        }
    }

}
