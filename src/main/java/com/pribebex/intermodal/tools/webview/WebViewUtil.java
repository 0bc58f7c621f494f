/*
 * Starts WebViewActivity for a URL, passing the title as an extra, and sends the customer-service
 * entry either to a web page or to a QQ chat depending on values in Constant.
 */
package com.pribebex.intermodal.tools.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.WebViewActivity;

public class WebViewUtil {
    /**
     * @param url  url链接
     */
    public static void openWebView(Activity activity, String title, String url) {
        MCLog.e("WebViewUtil", "webview_url:" + url);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        // A null or empty title sends hide_title=true instead, so the activity gets no title extra
        // at all.
        if (TextUtils.isEmpty(title)) {
            intent.putExtra("hide_title", true);
        } else {
            intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开在线客服
     */
    public static void openService(Activity activity) {
        // Only the exact string "1" opens the web page, with an empty title that takes the
        // hide_title path. Null or any other value goes to MCUtils.toQQChat with
        // Constant.serverQQ.
        if ("1".equals(Constant.SERVICE_SWITCH)) {//1开启0关闭
            //自定义
            WebViewUtil.openWebView(activity, "", Constant.SERVICE_URL);
        } else {
            //QQ
            MCUtils.toQQChat(activity, Constant.serverQQ);
        }
    }
}
