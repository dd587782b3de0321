/*
 * Resolves the app's distribution channel and keeps it in static fields. getChannel returns the
 * cached value if present. Otherwise, in debug builds it tries a channel id from
 * FileKeyValueReader, then ChannelHelper's reading of the APK. If both are empty, loadChannelEntry
 * scans the installed APK's zip entries once, the channel is taken from the matching entry name,
 * and the fallback value is used last.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.utils.AppInfoUtils;
import unnamed.FileKeyValueReader;

public class ApkChannelReader {
    private static final String channelPrefix = StringHelper.decode("");
    private static final String entrySeparator = StringHelper.decode("");
    private static String fallbackChannel = StringHelper.decode("");
    private static int cachedIndex = -1;
    private static String channelEntryName;
    private static String channel;

    public ApkChannelReader() {
    }

    /**
     * Walks every entry of the installed APK file and keeps the name of the last entry that starts
     * with the decoded prefix. Synchronized so only one thread scans at a time.
     */
    private static synchronized void loadChannelEntry(Context context) {
        String entrySearchPath = context.getApplicationInfo().sourceDir;
        String channelEntryPrefix = StringHelper.decode("");
        ZipFile zipfile = null;

        try {
            zipfile = new ZipFile(entrySearchPath);
            Enumeration entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(channelEntryPrefix)) {
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Storing an empty name when nothing matched or the file could not be opened marks the
            // scan as done, so getChannel does not rescan, and it keeps the later split off null.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }

    }

    /**
     * 獲取渠道號
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else {
            // A debug channel id is returned without being stored in channel, so it is read again
            // on every call.
            if (AppInfoUtils.isDebug()){
                String channelId = FileKeyValueReader.getChannelId();
                if (!TextUtils.isEmpty(channelId)){
                    return channelId;
                }
            }
            channel = com.xm.ark.channel.library.ChannelHelper.readApkChannel(context);
            if (TextUtils.isEmpty(channel)) {
                if (channelEntryName == null) {
                    loadChannelEntry(context);
                }

                // With a limit of 2, the name is cut only at the first separator, so everything
                // after it, further separators included, becomes the channel. An empty name or one
                // without the separator yields one part and leaves channel empty.
                String[] parts = channelEntryName.split(entrySeparator, 2);
                if (parts.length >= 2) {
                    channel = parts[1];
                }

                if (TextUtils.isEmpty(channel)) {
                    channel = fallbackChannel;
                }
            }

            return channel;
        }
    }


}
