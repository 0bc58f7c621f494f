// Stand-in for the entry class of the QQ (tauth) SDK. The QQ app is not on this host: sign-in and share report an error to their listener, as with QQ absent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private static final int ERROR_NO_QQ = -6;
    private static final String NO_QQ = "未安装QQ";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** No sign-in ever completes here, so no session is held. */
    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        reportNoQQ(listener, "appId=" + appId);
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener, "appId=" + appId);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener, "appId=" + appId);
    }

    /** Only QQ answers the sign-in request (10100), and QQ is not on this host: its listener is told so. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 10100) {
            return false;
        }
        reportNoQQ(listener, "requestCode=" + requestCode);
        return true;
    }

    /**
     * Always false, ignoring the intent; the SDK's version reads the sign-in result from it and
     * tells the listener.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void reportNoQQ(final IUiListener listener, final String detail) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NO_QQ, NO_QQ, detail));
            }
        });
    }
}
