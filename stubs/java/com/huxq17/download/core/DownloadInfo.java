/*
 * Stand-in for DownloadInfo of the Pump download library (com.huxq17.download), which no registry
 * serves: the state of one download, updated by its DownloadRequest.
 */
package com.huxq17.download.core;

import java.io.File;
import java.util.Locale;

public class DownloadInfo {

    private final String id;
    private final File file;
    volatile long completedSize;
    volatile long contentLength = -1;
    volatile long startTime;

    DownloadInfo(String id, File file) {
        this.id = id;
        this.file = file;
    }

    /** Bytes written so far. */
    public long getCompletedSize() {
        return completedSize;
    }

    /** Size the server announced, or -1 when it gave none. */
    public long getContentLength() {
        return contentLength;
    }

    public String getId() {
        return id;
    }

    /** Name of the file the download is written to. */
    public String getName() {
        return file.getName();
    }

    /** Average speed since the transfer began, such as "12.5KB/s". */
    public String getSpeed() {
        long millis = Math.max(1, System.currentTimeMillis() - startTime);
        double perSecond = completedSize * 1000.0 / millis;
        if (perSecond < 1024) {
            return String.format(Locale.US, "%dB/s", (long) perSecond);
        }
        if (perSecond < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB/s", perSecond / 1024);
        }
        return String.format(Locale.US, "%.1fMB/s", perSecond / (1024 * 1024));
    }
}
