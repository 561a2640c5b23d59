package callbacks;

/** The result callback that KeyInputManager builds at its start. */
public class Callbacks {

    public static final Callbacks INSTANCE = new Callbacks();

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
