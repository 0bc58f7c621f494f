/*
 * Lazily created singleton holding one int status that starts at -1 and changes only through
 * setAppStatus. Being an ordinary static, it returns to -1 whenever the process is recreated.
 */
package com.pribebex.intermodal.tools;

/**
 * 应用状态: -1 进程被(重新)创建，未经过启动页; 1 已正常启动
 */
public class AppStatusManager {
    private static AppStatusManager appStatusManager;
    private int appStatus = -1;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (appStatusManager == null) {
            appStatusManager = new AppStatusManager();
        }
        return appStatusManager;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
