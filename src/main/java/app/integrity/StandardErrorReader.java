package app.integrity;

/** The standard component's reader of the service's errors; they read alike. */
public final class StandardErrorReader extends ErrorReaderImpl {
}
