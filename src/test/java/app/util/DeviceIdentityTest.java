package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.pelnotro.jyandroid.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void deviceIdIsAStableSha1OfTheDevicesIdentifiers() {
        String id = DeviceIdentity.getId();
        assertTrue(id, id.matches("[0-9A-F]{40}"));
        assertEquals(id, DeviceIdentity.getDeviceId());
    }

    @Test
    public void serialComesFromTheCacheOrFailsWithoutTheHelper() {
        assertThrows(RuntimeException.class, DeviceIdentity::getSerialNumber);
        App.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit().putString("serialno", "S1").commit();
        assertEquals("S1___" + Build.BRAND + "___" + Build.MODEL, DeviceIdentity.getDeviceModelId());
    }

    @Test
    public void tabletIsAScreenOfSevenInchesOrMore() {
        DeviceIdentity.tabletCache = null;
        assertFalse(DeviceIdentity.isTablet());
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xhdpi");
        DeviceIdentity.tabletCache = null;
        assertTrue(DeviceIdentity.isTablet());
        DeviceIdentity.tabletCache = null;
    }
}
