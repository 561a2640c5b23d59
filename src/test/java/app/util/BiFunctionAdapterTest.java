package app.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BiFunctionAdapterTest {

    @Test
    public void mergesKeepingTheNewerValue() {
        Map<String, Object> settings = new HashMap<>(Map.of("speed", 1));
        settings.merge("speed", 2, new BiFunctionAdapter());
        assertEquals(2, settings.get("speed"));
        assertEquals("old", new BiFunctionAdapter().apply("old", null));
    }
}
