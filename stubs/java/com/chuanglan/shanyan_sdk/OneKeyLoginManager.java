// Stand-in for the one-key sign-in manager of the ShanYan SDK. This host has no SIM card, so init, pre-fetch and the auth page report failure codes to their listeners.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Success is 1022 for init and pre-fetch, 1000 for sign-in; this code is none of them. */
    private static final int CODE_NO_SIM = 1023;
    private static final String MSG_NO_SIM = "{\"innerCode\":-1,\"innerDesc\":\"未检测到SIM卡\"}";

    private static OneKeyLoginManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, final InitListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_NO_SIM, MSG_NO_SIM);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_NO_SIM, MSG_NO_SIM);
            }
        });
    }

    public void setActionListener(ActionListener listener) {
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    /** No auth page can open without a SIM: both listeners get the failure code. */
    public void openLoginAuth(boolean autoFinish, final OpenLoginAuthListener openListener, final OneKeyLoginListener loginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_NO_SIM, MSG_NO_SIM);
                loginListener.getOneKeyLoginStatus(CODE_NO_SIM, MSG_NO_SIM);
            }
        });
    }

    public void finishAuthActivity() {
    }
}
