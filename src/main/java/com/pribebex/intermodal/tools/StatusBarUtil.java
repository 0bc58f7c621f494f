/*
 * Grows a status-bar placeholder view so that it is at least as tall as the screen notch on one
 * vendor's devices. The notch size is read through that vendor's system class by reflection.
 */
package com.pribebex.intermodal.tools;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 华为刘海屏: 占位状态栏的高度不小于刘海高度
     */
    public static void setIsHuaWei(View view, Context context) {
        // Runs only when Build.MANUFACTURER matches the checked name, ignoring case.
        if (view == null || context == null || !"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        int notchHeight = getHuaWeiNotchHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only ever raises the height. A WRAP_CONTENT or MATCH_PARENT height is negative, so any
        // notch turns it into a fixed pixel height.
        if (params != null && notchHeight > params.height) {
            params.height = notchHeight;
            view.setLayoutParams(params);
        }
    }

    private static int getHuaWeiNotchHeight(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> notchUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotch = notchUtil.getMethod("hasNotchInScreen");
            // Both reflected methods are invoked as static, so the receiver argument is ignored.
            if (!(Boolean) hasNotch.invoke(notchUtil)) {
                return 0;
            }
            Method getNotchSize = notchUtil.getMethod("getNotchSize");
            int[] size = (int[]) getNotchSize.invoke(notchUtil);
            // Index 1 of the size is used as the height. Any reflection failure yields 0, which
            // leaves the view unchanged.
            return size[1];
        } catch (Exception e) {
            return 0;
        }
    }
}
