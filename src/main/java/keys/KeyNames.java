package keys;

/** Names of settings keys that come in numbered series, e.g. switchConfigHotkey3. */
public final class KeyNames {

    public static String keyFor(String prefix, int index) {
        return prefix + index;
    }
}
