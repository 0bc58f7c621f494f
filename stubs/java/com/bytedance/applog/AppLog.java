// Stand-in for the AppLog analytics SDK; analytics record nothing here.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {

    private AppLog() {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
