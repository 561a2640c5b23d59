package app.typeadapters;

import java.io.IOException;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class TypeHierarchyFactory implements TypeAdapterFactory {

    public final Class baseType;
    public final TypeAdapter delegate;

    @SuppressWarnings("unchecked")
    public TypeHierarchyFactory(Class baseType, TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }


    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        return baseType.isAssignableFrom(rawType) ? (TypeAdapter<T>) new TypeAdapter() {
            @Override
            @SuppressWarnings("unchecked")
            public Object read(JsonReader in) throws IOException {
                Object result = delegate.read(in);
                if (result != null && !rawType.isInstance(result)) {
                    throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was " + result.getClass().getName() + "; at path " + in.getPreviousPath());
                }
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, Object value) throws IOException {
                delegate.write(out, value);
            }
        } : null;
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
    }
}
