package session;

/**
 * The holder that ServerApi2 refreshes before it tells its listeners of a new current keymap.
 * Nothing in the app keeps session state in it, so a refresh has nothing to reload.
 */
public class SessionHolder {
    private static final SessionHolder instance = new SessionHolder();

    public static SessionHolder get() {
        return instance;
    }

    public void refresh() {
    }
}
