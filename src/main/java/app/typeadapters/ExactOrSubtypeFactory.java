package app.typeadapters;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public class ExactOrSubtypeFactory implements TypeAdapterFactory {

    public final Class typeA, typeB;
    public final TypeAdapter adapter;

    public ExactOrSubtypeFactory(Class typeA, Class typeB, TypeAdapter adapter) {
        this.typeA = typeA;
        this.typeB = typeB;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        return rawType == typeA || rawType == typeB ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + typeB.getName() + "+" + typeA.getName() + ",adapter=" + adapter + "]";
    }
}
