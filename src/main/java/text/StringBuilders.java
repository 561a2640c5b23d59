package text;

public final class StringBuilders {

    private StringBuilders() {}

    /** A builder that already holds first followed by second. */
    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
