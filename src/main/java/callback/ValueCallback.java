package callback;

/** A callback that receives one value. accept is the name its callers use. */
public interface ValueCallback<T> {

    void invoke(T value);

    default void accept(T value) {
        invoke(value);
    }
}
