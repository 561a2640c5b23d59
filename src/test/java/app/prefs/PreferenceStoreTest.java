package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void savesReadsAndRemovesValuesInItsFile() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.saveBoolean(context, "b", true);
        PreferenceStore.saveInt(context, "i", 3);
        PreferenceStore.saveLong(context, "l", 4L);
        PreferenceStore.saveString(context, "s", "x");
        PreferenceStore.saveStringSet(context, "set", Set.of("y"));
        SharedPreferences file = context.getSharedPreferences("ji_bluetooth_ota_preferences", Context.MODE_PRIVATE);
        assertTrue(file.getBoolean("b", false));
        assertEquals(3, file.getInt("i", 0));
        assertEquals(4L, file.getLong("l", 0));
        assertEquals("x", file.getString("s", null));
        assertEquals(Set.of("y"), file.getStringSet("set", null));
        PreferenceStore.remove(context, "s");
        assertFalse(PreferenceStore.getPreferences(context).contains("s"));
    }
}
