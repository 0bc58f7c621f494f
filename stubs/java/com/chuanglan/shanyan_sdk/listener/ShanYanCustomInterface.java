// Stand-in for the custom-view click listener of the ShanYan one-key sign-in SDK.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
