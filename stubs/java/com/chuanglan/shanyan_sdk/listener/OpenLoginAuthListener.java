// Stand-in for the auth-page opening result listener of the ShanYan one-key sign-in SDK.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
