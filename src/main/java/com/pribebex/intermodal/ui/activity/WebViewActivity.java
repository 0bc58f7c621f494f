/*
 * Hosts a web page given by the url extra, titled from the title extra or with the title bar
 * hidden via hide_title. Pages get JavaScript, DOM storage and a bridge object named xgsdk.
 * Through the WebJsCallback methods, the bridge can reload this page, step back in it or run
 * script in it. Links without an http prefix leave the WebView for other apps. Activity results
 * are forwarded to WebUploadFileManager so that file choosers opened by the chrome client can
 * complete.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.webview.WebUploadFileManager;
import com.pribebex.intermodal.tools.webview.ZpWebChromeClient;
import com.pribebex.intermodal.webjs.WebJSInterface;
import com.pribebex.intermodal.webjs.WebJsCallback;

/**
 * 通用网页: 额外参数url，title或hide_title
 */
public class WebViewActivity extends BaseActivity implements WebJsCallback {

    private static final String TAG = "WebViewActivity";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web_view);
        BarUtils.setStatusBarLightMode(this);
        webView = findViewById(R.id.web_view);
        if (getIntent().getBooleanExtra("hide_title", false)) {
            findViewById(R.id.layout_title).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode fits pages laid out for wide screens to the device
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposed to page scripts under the name xgsdk; JavaScript has to be enabled above for the
        // bridge to be callable.
        webView.addJavascriptInterface(new WebJSInterface(this, findViewById(R.id.layout_root), this, true), "xgsdk");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with http, including https, stay in this WebView by returning
                // false. Anything else is handed to another app through ACTION_VIEW and consumed
                // by returning true.
                if (url.startsWith("http")) {
                    return false;
                }
                // weixin:// alipays:// 等交给外部应用
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    MCLog.e(TAG, "打开外部链接失败：" + e.toString());
                }
                return true;
            }
        });
        webView.setWebChromeClient(new ZpWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the upload manager can pass a chosen file back to the waiting page.
        WebUploadFileManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void webReload() {
        webView.reload();
    }

    /**
     * Unlike onBackPressed, this finishes the screen directly when there is no history.
     */
    @Override
    public void webGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void runJSCode(String codeStr) {
        // The string is passed to loadUrl as given, so code meant to run in the page must already
        // be a javascript: URL.
        webView.loadUrl(codeStr);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the superclass teardown; nothing may use webView after this call.
        webView.destroy();
        super.onDestroy();
    }
}
