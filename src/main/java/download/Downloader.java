package download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import request.DownloadRequest;
import request.DownloadTask;

/**
 * Fetches files over HTTP(S) with HttpURLConnection on background threads and saves each under the
 * folder and name of its request, reporting start, progress and the outcome on the main thread.
 * init must run once before the first download. A cancelled download stops, its file is deleted
 * and its listeners hear nothing more.
 */
public final class Downloader {
    private static final int TIMEOUT_MS = 15000;
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Map<Integer, Boolean> running = new ConcurrentHashMap<>();
    private static ExecutorService executor;
    private static Handler mainHandler;

    private Downloader() {}

    public static synchronized void init(Context context) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            mainHandler = new Handler(context.getMainLooper());
        }
    }

    public static void cancel(int id) {
        running.remove(id);
    }

    public static int start(final DownloadTask task, final DownloadListener listener) {
        final int id = nextId.getAndIncrement();
        running.put(id, true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(id, task, listener);
            }
        });
        return id;
    }

    private static void download(final int id, final DownloadTask task, final DownloadListener listener) {
        DownloadRequest request = task.request;
        File file = new File(request.dirPath, request.fileName);
        post(id, new Runnable() {
            @Override
            public void run() {
                if (task.startListener != null) {
                    task.startListener.onStart();
                }
            }
        });
        HttpURLConnection connection = null;
        String failure;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                failure = "HTTP " + status + " " + request.url;
            } else {
                final long total = connection.getContentLengthLong();
                long received = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; running.containsKey(id) && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        received += n;
                        final DownloadProgress progress = new DownloadProgress(received, total);
                        post(id, new Runnable() {
                            @Override
                            public void run() {
                                if (task.progressListener != null) {
                                    task.progressListener.onProgress(progress);
                                }
                            }
                        });
                    }
                }
                failure = null;
            }
        } catch (Exception e) {
            failure = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (failure != null || !running.containsKey(id)) {
            file.delete();
        }
        final DownloadError error = failure == null ? null : new DownloadError(failure);
        post(id, new Runnable() {
            @Override
            public void run() {
                running.remove(id);
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(error);
                }
            }
        });
    }

    /** Runs the call on the main thread unless the download has been cancelled by then. */
    private static void post(final int id, final Runnable call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (running.containsKey(id)) {
                    call.run();
                }
            }
        });
    }
}
