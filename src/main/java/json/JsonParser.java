package json;

import com.google.gson.Gson;

/** Reads JSON text into maps, lists and plain classes; numbers come back as Double. */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }
}
