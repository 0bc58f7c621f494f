/*
 * Reads objects back from Java-serialized files in one directory. get only wraps the directory,
 * and getAsObject opens the file for a key and deserializes it. Every failure, a missing file or
 * an unreadable stream alike, ends in null, so a caller cannot tell a miss from a broken entry.
 */
package com.pribebex.intermodal.userhelper.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 磁盘缓存(只读): 每个key一个文件，文件名为key的hashCode，内容为序列化对象
 */
public class ACache {
    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(File cacheDir) {
        return new ACache(cacheDir);
    }

    public Object getAsObject(String key) {
        // Keys with equal hashCode share one file: "Aa" and "BB" both map to 2112. A null key
        // throws here, before any file is looked at.
        File file = new File(cacheDir, key.hashCode() + "");
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
