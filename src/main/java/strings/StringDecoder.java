package strings;

/** The token of a hidden text: the number's decimal text; nothing is decoded. */
public class StringDecoder {

    public static String decode(long n, String[] keys) {
        return Long.toString(n);
    }
}
