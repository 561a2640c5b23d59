package app.typeadapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.junit.Test;

public class TypeAdapterFactoriesTest {

    /** Writes every number as the text "n" + value and reads "n<value>" back. */
    static final TypeAdapter<Number> PREFIXED = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value("n" + value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String text = in.nextString().substring(1);
            return text.contains(".") ? (Number) Double.valueOf(text) : (Number) Integer.valueOf(text);
        }
    };

    @Test
    public void exactTypeFactoryServesOnlyItsType() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ExactTypeFactory(Integer.class, PREFIXED)).create();
        assertEquals("\"n5\"", gson.toJson(5, Integer.class));
        assertEquals(Integer.valueOf(7), gson.fromJson("\"n7\"", Integer.class));
        assertEquals("5", gson.toJson(5L, Long.class));
    }

    @Test
    public void pairFactoriesServeBothTypes() {
        for (TypeAdapterFactory factory : new TypeAdapterFactory[] {
                new ExactOrSubtypeFactory(int.class, Integer.class, PREFIXED),
                new ExactTypePairFactory(int.class, Integer.class, PREFIXED)}) {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(factory).create();
            assertEquals("\"n1\"", gson.toJson(1, int.class));
            assertEquals("\"n2\"", gson.toJson(2, Integer.class));
            assertEquals("3", gson.toJson(3L, Long.class));
        }
    }

    @Test
    public void hierarchyFactoryServesSubtypesAndRejectsOtherSubtypes() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeHierarchyFactory(Number.class, PREFIXED)).create();
        assertEquals("\"n4\"", gson.toJson(4, Integer.class));
        assertEquals("\"n2.5\"", gson.toJson(2.5, Double.class));
        assertEquals(Integer.valueOf(9), gson.fromJson("\"n9\"", Integer.class));
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"n1.5\"", Integer.class));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Expected a java.lang.Integer but was java.lang.Double; at path $"));
    }
}
