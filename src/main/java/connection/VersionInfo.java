package connection;

/** The dongle's firmware version; -1 stands for a part that the dongle does not report. */
public class VersionInfo {
    public final int major;
    public final int minor;

    public VersionInfo(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }
}
