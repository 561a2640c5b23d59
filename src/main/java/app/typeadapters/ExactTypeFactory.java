package app.typeadapters;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public class ExactTypeFactory implements TypeAdapterFactory {
    public final Class exactType;
    public final TypeAdapter adapter;

    public ExactTypeFactory(Class exactType, TypeAdapter adapter) {
        this.exactType = exactType;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return type.getRawType() == exactType ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + exactType.getName() + ",adapter=" + adapter + "]";
    }
}
