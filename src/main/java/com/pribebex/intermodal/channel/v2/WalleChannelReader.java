/*
 * Reads the distribution channel name from a META-INF/channel entry inside the installed APK. It
 * returns null when the entry is missing, blank or unreadable, so callers must always handle null.
 */
package com.pribebex.intermodal.channel.v2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取安装包中写入的渠道(META-INF/channel)
 */
public class WalleChannelReader {

    private static final String CHANNEL_ENTRY = "META-INF/channel";

    public static String getChannel(Context context) {
        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the base APK, which is opened as an ordinary zip to look up
            // one entry.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry entry = zipFile.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry), "UTF-8"));
            // Only the first line counts; anything after it is ignored.
            String channel = reader.readLine();
            reader.close();
            // A blank first line or an empty entry becomes null; otherwise surrounding whitespace
            // is trimmed.
            return TextUtils.isEmpty(channel) ? null : channel.trim();
        } catch (Exception e) {
            // Any IO or security failure is swallowed and reported as null rather than thrown.
            return null;
        } finally {
            // Runs on every path, including the early return for a missing entry, so the zip is
            // always closed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
