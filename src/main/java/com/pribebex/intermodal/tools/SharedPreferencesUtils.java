/*
 * Stores and reads small values in the private "app" shared-preferences file, with one setter and
 * getter per key. Every setter uses commit, which writes synchronously and blocks the calling
 * thread until the write finishes. Getters return a default when a key was never written: empty
 * strings for text, true for the show, guild and danmu flags, and 0 for the permission timestamps.
 * The YK account and password are stored as two keys and read back together as one joined string.
 */
package com.pribebex.intermodal.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    public static void setSkinUrl(Context context, String url) {
        // Every method looks up the file by the same name, so all keys live in one preferences
        // file and each setter's value is seen by the matching getter.
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("skinUrl", url);
        // commit returns whether the write succeeded, and that result is ignored here.
        editor.commit();

    }

    public static String getSkinUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return sharedPreferences.getString("skinUrl", "");
    }

    public static void setLoginAccount(Context context, String account) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("account", account);
        editor.commit();

    }

    public static String getLoginAccount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return sharedPreferences.getString("account", "");
    }

    public static void setLoginPass(Context context, String pass) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pass", pass);
        editor.commit();

    }

    public static String getLoginPass(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return sharedPreferences.getString("pass", "");
    }

    public static void setShowAgreement(Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("show", show);
        editor.commit();

    }

    public static boolean getShowAgreement(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Reports true until setShowAgreement(false) has been stored once.
        return sharedPreferences.getBoolean("show", true);
    }

    public static void setShowGuild(Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("guild", show);
        editor.commit();

    }

    public static boolean getShowGuild(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Like show, this defaults to true on first read.
        return sharedPreferences.getBoolean("guild", true);
    }

    public static void setDanmu(Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("danmu", show);
        editor.commit();

    }

    public static boolean getDanmu(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Same default of true as the other flags. This persisted value is separate from the
        // IS_SHOW_DANMU fields in Constant.
        return sharedPreferences.getBoolean("danmu", true);
    }


    public static void setYKLoginInfo(Context context, String account, String pwd) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both keys go into one commit, so account and password are written together.
        editor.putString("ykaccount", account);
        editor.putString("ykpasswd", pwd);
        editor.commit();
    }


    public static String getYKLoginInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        String account = sharedPreferences.getString("ykaccount", "");
        String pwd = sharedPreferences.getString("ykpasswd", "");
        // The two values are joined with an underscore. Account abc and password 123 give
        // "abc_123", and with nothing stored the result is "_".
        return account + "_" + pwd;
    }

    //读取和存储申请权限的时间
    public static long getCameraPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Returns 0 when no request time has been stored yet.
        return sharedPreferences.getLong("permission_camera", 0);
    }

    public static void setCameraPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the current wall-clock time in milliseconds, not a value from the caller, so the
        // request is recorded as happening now.
        editor.putLong("permission_camera", System.currentTimeMillis());
        editor.commit();
    }

    public static long getPhotoPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Works like the camera pair above but under its own key, so the two timestamps are
        // independent.
        return sharedPreferences.getLong("permission_photo", 0);
    }

    public static void setPhotoPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Records the photo request time in milliseconds, as the camera setter does.
        editor.putLong("permission_photo", System.currentTimeMillis());
        editor.commit();
    }

}
