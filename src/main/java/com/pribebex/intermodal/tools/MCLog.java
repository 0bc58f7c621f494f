/*
 * Writes error and warning logs through android.util.Log only while HttpCom.isDebug is true,
 * adding a fixed prefix to every tag.
 */
package com.pribebex.intermodal.tools;

import android.util.Log;

import com.pribebex.intermodal.http.HttpCom;

public class MCLog {

    private static String TAG = "旗舰App9.5.8---";

    public static void e(String tag, String msg) {
        if (HttpCom.isDebug)
        Log.e(TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (HttpCom.isDebug)
        Log.w(TAG + tag, msg);
    }
}
