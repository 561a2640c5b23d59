package download;

/** Bytes received so far, and the total that the server announced (-1 when it did not). */
public class DownloadProgress {
    public final long received;
    public final long total;

    public DownloadProgress(long received, long total) {
        this.received = received;
        this.total = total;
    }
}
