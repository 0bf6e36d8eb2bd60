/*
 * Stand-in for DownloadRequest of the Pump download library (com.huxq17.download), which no
 * registry serves. Written from this app's callers: one download of a URL into a file over OkHttp,
 * on a background thread, retried on failure; the listener is called on the main thread.
 */
package com.huxq17.download.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private final String url;
    private final File file;
    private final Request.Builder requestBuilder;
    private final DownloadListener listener;
    private final boolean forceReDownload;
    private final int retryCount;
    private final int retryDelayMs;
    private final DownloadInfo info;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private volatile Call call;

    private DownloadRequest(DownloadGenerator generator) {
        url = generator.url;
        file = new File(generator.filePath);
        requestBuilder = generator.requestBuilder != null ? generator.requestBuilder : new Request.Builder();
        listener = generator.listener;
        forceReDownload = generator.forceReDownload;
        retryCount = generator.retryCount;
        retryDelayMs = generator.retryDelayMs;
        info = new DownloadInfo(generator.id != null ? generator.id : url, file);
        if (listener != null) {
            listener.setDownloadInfo(info);
        }
    }

    /** Used by Pump.stop. */
    public static void stop(String id) {
        DownloadRequest request = REQUESTS.get(id);
        if (request != null) {
            request.stopped = true;
            Call running = request.call;
            if (running != null) {
                running.cancel();
            }
        }
    }

    /** Used by Pump.deleteById. */
    public static void delete(String id) {
        stop(id);
        DownloadRequest request = REQUESTS.remove(id);
        if (request != null) {
            request.file.delete();
            request.partFile().delete();
        }
    }

    private File partFile() {
        return new File(file.getPath() + ".part");
    }

    private void start() {
        REQUESTS.put(info.getId(), this);
        new Thread(this::run, "download-" + info.getId()).start();
    }

    private void run() {
        if (file.exists() && !forceReDownload) {
            info.completedSize = file.length();
            info.contentLength = file.length();
            post(() -> listener.onSuccess());
            return;
        }
        file.delete();
        for (int attempt = 0; !stopped; attempt++) {
            try {
                download();
                post(() -> listener.onSuccess());
                return;
            } catch (IOException e) {
                partFile().delete();
                if (stopped) {
                    return;
                }
                if (attempt >= retryCount) {
                    post(() -> listener.onFailed());
                    return;
                }
            }
            try {
                Thread.sleep(retryDelayMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void download() throws IOException {
        Call current = CLIENT.newCall(requestBuilder.url(url).get().build());
        call = current;
        if (stopped) {
            current.cancel();
        }
        File part = partFile();
        try (Response response = current.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            info.contentLength = body.contentLength();
            info.completedSize = 0;
            info.startTime = System.currentTimeMillis();
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    info.completedSize += n;
                    int percent = info.contentLength > 0 ? (int) (info.completedSize * 100 / info.contentLength) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(() -> listener.onProgress(percent));
                    }
                }
            }
        }
        if (stopped || !part.renameTo(file)) {
            throw new IOException("download of " + url + " stopped or not moved to " + file);
        }
    }

    /** Runs a listener call on the main thread, unless the download was stopped by then. */
    private void post(Runnable callback) {
        if (listener != null) {
            mainHandler.post(() -> {
                if (!stopped) {
                    callback.run();
                }
            });
        }
    }

    public static class DownloadGenerator {
        private final String url;
        private final String filePath;
        private Request.Builder requestBuilder;
        private DownloadListener listener;
        private boolean forceReDownload;
        private String id;
        private int retryCount;
        private int retryDelayMs;

        public DownloadGenerator(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        /** The builder the download's request starts from (headers set on it are sent). */
        public DownloadGenerator setRequestBuilder(Request.Builder requestBuilder) {
            this.requestBuilder = requestBuilder;
            return this;
        }

        public DownloadGenerator listener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /** When false, a file already at the path counts as downloaded. */
        public DownloadGenerator forceReDownload(boolean forceReDownload) {
            this.forceReDownload = forceReDownload;
            return this;
        }

        /** Accepted; the download uses one connection. */
        public DownloadGenerator threadNum(int threadNum) {
            return this;
        }

        /** The id for Pump.stop and Pump.deleteById; the URL when none is set. */
        public DownloadGenerator setId(String id) {
            this.id = id;
            return this;
        }

        /** Tries again up to count times, delayMs apart, after a failed attempt. */
        public DownloadGenerator setRetry(int count, int delayMs) {
            this.retryCount = count;
            this.retryDelayMs = delayMs;
            return this;
        }

        public void submit() {
            new DownloadRequest(this).start();
        }
    }
}
