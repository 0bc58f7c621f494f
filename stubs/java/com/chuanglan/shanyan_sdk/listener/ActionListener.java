// Stand-in for the auth-page action listener of the ShanYan one-key sign-in SDK.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
