/*
 * Resolves the app's storage folders for game packages and app updates, placing each under the
 * external files directory or, when that is unavailable, the internal files directory. Every call
 * rechecks the base directory, creates the folder if it is missing and returns an absolute path
 * string.
 */
package com.pribebex.intermodal.tools;

import java.io.File;

/**
 * 下载目录: 应用外部文件目录，不可用时用内部文件目录
 */
public class FileTools {
    private static FileTools fileTools;

    private FileTools() {
    }

    public static FileTools getInstance() {
        if (fileTools == null) {
            fileTools = new FileTools();
        }
        return fileTools;
    }

    /**
     * Requires MCUtils.con to be set first, because both base directories are read from it.
     */
    private String getDir(String name) {
        File base = MCUtils.con.getExternalFilesDir(null);
        if (base == null) {
            base = MCUtils.con.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 游戏安装包目录
     */
    public String getDownDir() {
        return getDir("download");
    }

    /**
     * 游戏安装包路径，与DownLoadService的保存路径一致
     */
    public String getGamePath(String gameId) {
        // The id is used as given, so gameId "g1" gives "<download dir>/g1.apk".
        return getDownDir() + "/" + gameId + ".apk";
    }

    /**
     * 应用更新包目录
     */
    public String getUpDataAppDir() {
        return getDir("updata");
    }
}
