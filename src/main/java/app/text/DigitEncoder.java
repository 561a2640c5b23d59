package app.text;

/**
 * Stands for text that the code hides behind a number. The text is not recovered: the token is
 * the number's own decimal text, the same on the app's side and on its server's.
 */
public class DigitEncoder {

    public static String encode(long n, String[] table) {
        return Long.toString(n);
    }
}
