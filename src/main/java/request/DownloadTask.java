package request;

import download.DownloadListener;
import download.DownloadProgressListener;
import download.DownloadStartListener;
import download.Downloader;

/** One download of a request, with optional start and progress listeners, all called on the main thread. */
public class DownloadTask {
    public final DownloadRequest request;
    public DownloadStartListener startListener;
    public DownloadProgressListener progressListener;

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }

    /** Starts the download in the background and returns its id for Downloader.cancel. */
    public int start(DownloadListener listener) {
        return Downloader.start(this, listener);
    }
}
