package download;

/** The end of a download, on the main thread. */
public interface DownloadListener {
    void onSuccess();

    void onFailure(DownloadError error);
}
