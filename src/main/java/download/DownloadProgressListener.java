package download;

public interface DownloadProgressListener {
    void onProgress(DownloadProgress progress);
}
