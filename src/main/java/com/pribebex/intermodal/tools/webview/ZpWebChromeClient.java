/*
 * Handles a page's file input by launching the chooser intent that the WebView builds. The page's
 * callback is parked in WebUploadFileManager until the picked result comes back.
 */
package com.pribebex.intermodal.tools.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件: 结果由WebUploadFileManager.onActivityResult交回网页
 */
public class ZpWebChromeClient extends WebChromeClient {
    private Activity activity;

    public ZpWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebUploadFileManager manager = WebUploadFileManager.getInstance();
        if (manager.mUploadMsgs != null) {
            // A callback still pending is answered with null first, since the page waits on it and
            // only one can be parked.
            manager.mUploadMsgs.onReceiveValue(null);
        }
        manager.mUploadMsgs = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), manager.REQUEST_SELECT_FILE_CODE);
        } catch (ActivityNotFoundException e) {
            manager.mUploadMsgs = null;
            // When no app can pick files, the slot is cleared and false tells the WebView that no
            // chooser was shown.
            return false;
        }
        return true;
    }
}
