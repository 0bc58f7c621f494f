// Stand-in for the one-key sign-in result listener of the ShanYan one-key sign-in SDK.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
