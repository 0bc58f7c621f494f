/*
 * Keeps a lazily created singleton for user data and reads a channel value from the installed APK.
 * The channel comes from the first APK entry whose name starts with META-INF/cychannel, and
 * otherwise from defaultTgid. Cached user objects are read through ACache from a per-tag directory
 * under external storage.
 */
package com.pribebex.intermodal.userhelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.pribebex.intermodal.userhelper.utils.ACache;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 用户数据管理
 */
public class XgUserManager {

    private static final String TARGET_TGID = "PLATFORM_APP_TGID";

    /***
     * 读取安卓多渠道包
     */
    private static String getChannelFromApk(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        final String key = "META-INF/cychannel";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first matching entry counts; any later ones are ignored.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Example: the entry META-INF/cychannel_abc_2 splits into three parts, and the substring
        // after the first underscore gives abc_2. With no match, ret is empty, split yields one
        // part and defaultTgid is returned, as it also is after an IOException.
        String[] parts = ret.split("_");
        for (int i = 0; i < parts.length; i++) {

        }
        String channel = defaultTgid;
        // 取第一个"_"之后的部分作为渠道名
        if (null != parts && parts.length >= 2) {
            channel = ret.substring(parts[0].length() + 1);
        }
        return channel;
    }


    private static final String UNITS = "data_cache_username";
    /**
     * Volatile so that another thread that sees a non-null instance in the unlocked check also
     * sees it fully constructed.
     */
    private static volatile XgUserManager instance;
    private static String defaultTgid = "ea0000001";
    private static String tgid = "ea0000001";

    private XgUserManager() {
    }

    /***
     * 获取单例实例
     *
     * @return
     */
    public static XgUserManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (XgUserManager.class) {
                if (instance == null) {
                    instance = new XgUserManager();
                }
            }
        }
        return instance;
    }


    private String getInnerSDCardPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取数据缓存文件地址
     *
     * @param sdkTag
     * @return
     */
    private File getDataCacheFileDir(String sdkTag) {
        // A null or empty tag throws NullPointerException before any path is built.
        if (sdkTag != null && !TextUtils.isEmpty(sdkTag)) {

        } else {
            throw new NullPointerException("渠道标识不能为空");
        }
        // Resolves to <external storage>/zq_sdk/userCache/<sdkTag>, creating the directories if
        // they do not exist.
        File file = new File(new File(getInnerSDCardPath(), "zq_sdk"), "userCache");
        File tagDir = new File(file, sdkTag);

        if (tagDir.exists()) {

        } else {
            tagDir.mkdirs();
        }
        return tagDir;
    }

    /**
     * 读取缓存中的用户对象
     *
     * @param username
     * @param sdkTag
     * @return
     */
    private XgUserBean getCacheUser(String username, String sdkTag) {

        File file = getDataCacheFileDir(sdkTag);

        ACache mCache = ACache.get(file);
        // The stored object is cast to XgUserBean, so anything else stored under that key throws
        // ClassCastException.
        return (XgUserBean) mCache.getAsObject(username);
    }

    private boolean checkPermissions(Context mContext, String permission) {
        boolean result = true;
        // Below Android M there are no runtime permission checks, so the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int rest = mContext.checkSelfPermission(permission);
            result = rest == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }
}
