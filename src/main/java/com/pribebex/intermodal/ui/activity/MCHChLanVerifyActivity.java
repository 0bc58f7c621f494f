/*
 * Hosts a WebView that loads the verification URL from GeetestManager and waits for the page to
 * call back through a JavaScript bridge named "xgsdk". When the page calls newYzmData, the ticket
 * and randstr are logged, passed to GeetestManager.verifyFinish, and the activity closes.
 */
package com.pribebex.intermodal.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pribebex.intermodal.Geetest.GeetestManager;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.tools.MCLog;

/**
 * 闯关
 */
public class MCHChLanVerifyActivity extends Activity {

    private WebView webview;
    private static final String TAG = "MCHChLanVerifyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mch_dialog_chlanverify);
        webview = (WebView) findViewById(R.id.mch_chlan_webview);
        WebViewSetting();

    }

    /**
     * JavaScript is enabled and the bridge is added before loadUrl, so the interface exists when
     * the page's script runs. Images load automatically only on KitKat and newer.
     */
    private void WebViewSetting() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        webview.setWebChromeClient(new WebChromeClient());
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setScrollbarFadingEnabled(true);
        webview.addJavascriptInterface(new JsInterface(), "xgsdk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        webview.loadUrl(GeetestManager.getInstance().getVerifyUrl());
    }

    class JsInterface {
        /**
         * The only exit the page triggers: it hands both values to GeetestManager and then
         * finishes the activity.
         */
        @JavascriptInterface
        public void newYzmData(String ticket, String randstr) {
            MCLog.e(TAG, "ticket-->" + ticket + ", randstr:" + randstr);
            GeetestManager.getInstance().verifyFinish(ticket, randstr);
            finish();
        }
    }
}
