/*
 * Holds pending WebView file-chooser callbacks in one shared instance and completes them when the
 * chooser activity returns. Callers set mUploadMsgs or mUploadMsg and start the chooser with
 * REQUEST_SELECT_FILE_CODE or REQUEST_FILE_CHOOSER_CODE to match. They must then forward their
 * activity result to onActivityResult, which sends the result to the stored callback and clears
 * it.
 */
package com.pribebex.intermodal.tools.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class WebUploadFileManager {
    private static WebUploadFileManager uploadFileManager;
    //android版本5.0一下
    public ValueCallback<Uri> mUploadMsg;
    //android版本5.0或之上
    public ValueCallback<Uri[]> mUploadMsgs;

    public final int REQUEST_SELECT_FILE_CODE = 100;
    public final int REQUEST_FILE_CHOOSER_CODE = 101;

    private WebUploadFileManager() {
    }

    public static WebUploadFileManager getInstance() {
        if (uploadFileManager == null) {
            uploadFileManager = new WebUploadFileManager();
        }
        return uploadFileManager;
    }

    /**
     * 处理上传文件
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_SELECT_FILE_CODE:
                // Below Lollipop this branch does nothing and leaves mUploadMsgs as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null) {
                        return;
                    }
                    // parseResult turns the result code and intent into a Uri array, or null when
                    // the chooser was cancelled. Clearing the field afterwards keeps a later
                    // result from reaching the same callback twice.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(
                            resultCode, data));
                    mUploadMsgs = null;
                }
                break;

            case REQUEST_FILE_CHOOSER_CODE:
                if (null == mUploadMsg) {
                    return;
                }
                // A cancelled chooser, or one that returned no intent, still gets an answer of
                // null, so the pending callback is always completed.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                        : data.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                break;
            default:
                break;
        }
    }
}
