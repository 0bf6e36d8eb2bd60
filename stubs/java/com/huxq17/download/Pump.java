/*
 * Stand-in for Pump, the entry point of the Pump download library (com.huxq17.download), which no
 * registry serves. Written from this app's callers: it starts a download request and stops or
 * deletes one by its id.
 */
package com.huxq17.download;

import com.huxq17.download.core.DownloadRequest;

public final class Pump {

    private Pump() {
    }

    /** Starts building a download of url into the file at filePath; submit() runs it. */
    public static DownloadRequest.DownloadGenerator newRequest(String url, String filePath) {
        return new DownloadRequest.DownloadGenerator(url, filePath);
    }

    /** Cancels the running download with this id; its listener is called no more. */
    public static void stop(String id) {
        DownloadRequest.stop(id);
    }

    /** Stops the download with this id and deletes its file. */
    public static void deleteById(String id) {
        DownloadRequest.delete(id);
    }
}
