package strings;

/**
 * Stands for text that the code hides behind a number: get returns the number's decimal text as
 * an opaque token, the same one StringDecoder gives.
 */
public class StringPool {
    public static final String[] keys = new String[0];

    public static String get(long n) {
        return StringDecoder.decode(n, keys);
    }
}
