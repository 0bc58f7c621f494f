/*
 * Wraps the Gism SDK behind one shared instance. init configures the SDK with the app ID, name and
 * channel from the fields and turns on its debug mode. register and Recharge then report events,
 * and both always mark their event as successful.
 */
package com.pribebex.intermodal.third;

import android.app.Application;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

public class SmManager {
    String DEMO_APP_ID = "";
    String DEMO_APP_NAME = "";
    String DEMO_APP_CH = "";

    public void init(Application application) {
        GismSDK.init(GismConfig.newBuilder(application)
                .appID(DEMO_APP_ID)
                .appName(DEMO_APP_NAME)
                .appChannel(DEMO_APP_CH)
                .build());
        GismSDK.debug();
        Log.e("神马初始化=====  ", "init ");
    }


    public void register() {
        Log.e("神马注册=====  ", "register ");
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true)
                .registerType("weixin")
                .build());
    }

    /**
     * Reports the given amount unchanged as a successful payment.
     */
    public void Recharge(float num) {
        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                .payAmount(num)
                .isPaySuccess(true)
                .build());
    }

    public static SmManager getInstance() {
        return SmManager.SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and class
     * initialization runs only once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final SmManager INSTANCE = new SmManager();
    }
}
