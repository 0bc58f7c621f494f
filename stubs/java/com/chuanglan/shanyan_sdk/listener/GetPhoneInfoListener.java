// Stand-in for the phone-number pre-fetch result listener of the ShanYan one-key sign-in SDK.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
