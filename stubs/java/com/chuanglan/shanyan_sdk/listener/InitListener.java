// Stand-in for the init result listener of the ShanYan one-key sign-in SDK.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
