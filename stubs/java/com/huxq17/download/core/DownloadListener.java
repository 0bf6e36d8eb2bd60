/*
 * Stand-in for DownloadListener of the Pump download library (com.huxq17.download), which no
 * registry serves. Callers override the callbacks they need; all run on the main thread.
 */
package com.huxq17.download.core;

public class DownloadListener {

    private DownloadInfo downloadInfo;

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }

    /** The state of the download this listener was given to. */
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
