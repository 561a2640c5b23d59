package download;

/** Why a download failed: the server's HTTP status, or the connection or file error. */
public class DownloadError {
    public final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
