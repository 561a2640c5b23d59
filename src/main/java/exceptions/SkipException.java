package exceptions;

/** Thrown and caught in one method to leave a branch early; the code tells which branch. */
public class SkipException extends Exception {

    public final int code;

    public SkipException(int code) {
        this.code = code;
    }
}
