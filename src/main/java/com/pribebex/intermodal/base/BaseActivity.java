/*
 * Common base for activities. It scales resources to a 1080-wide design, locks portrait
 * orientation and reports resume and pause to BaseApplication. It sends the user back through
 * SplashActivity when AppStatusManager reports status -1, and lets HandleBackUtil take back
 * presses before the default handling.
 */
package com.pribebex.intermodal.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.HandleBackUtil;
import com.pribebex.intermodal.ui.activity.SplashActivity;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the adapted metrics are already in place when the
        // framework starts using resources.
        AdaptScreenUtils.adaptWidth(getResources(), 1080);

        super.onCreate(savedInstanceState);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int status = AppStatusManager.getInstance().getAppStatus();//获取应用被销毁前的状态
        // Status -1 restarts the normal flow at the splash screen and finishes this activity
        // instead of rebuilding it from saved state.
        if (status == -1) {//如果应用处于非正常情况下被杀死状态
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((BaseApplication) getApplication()).onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((BaseApplication) getApplication()).onPause(this);
    }

    /**
     * Every resource lookup goes through this override, so the 1080-width adaptation is reapplied
     * even if the metrics were reset.
     */
    public Resources getResources() {
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }


    @Override
    public void onBackPressed() {
        // Default back handling, such as finishing the activity, runs only when handleBackPress
        // returns false.
        if (!HandleBackUtil.handleBackPress(this))
            super.onBackPressed();
    }
}
