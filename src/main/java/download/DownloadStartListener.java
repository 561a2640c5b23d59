package download;

public interface DownloadStartListener {
    void onStart();
}
