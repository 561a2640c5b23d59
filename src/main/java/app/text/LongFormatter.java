package app.text;

public class LongFormatter {
    public final static String[] parts = new String[2];
    /** The same parts, under the name that the server calls use. */
    public final static String[] TABLE = parts;

    static {
        parts[0] = "";
        parts[1] = "";
    }

    // Encodes the value with the shared part strings.
    public static String format(long n) {
        return DigitEncoder.encode(n, parts);
    }
}
