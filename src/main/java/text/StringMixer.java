package text;

public class StringMixer {

    public static String join(String first, String second) {
        return first + second;
    }
}
