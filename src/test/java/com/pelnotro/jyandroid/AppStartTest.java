package com.pelnotro.jyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.pelnotro.jyandroid.ADB.ManageAdbActivityWireless;
import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.MainApp.CustomizePointerStyleActivity;
import com.pelnotro.jyandroid.MainApp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainService() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(activity.getApplication(), App.getInstance());
        Intent started = Shadows.shadowOf(activity).getNextStartedService();
        assertNotNull(started);
        MainService service = Robolectric.buildService(MainService.class, started).create().get();
        assertSame(service, MainService.getInstance());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Harness.click(activity.findViewById(R.id.adb_entry));
        assertEquals(ManageAdbActivityWireless.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Harness.click(activity.findViewById(R.id.pointer_entry));
        assertEquals(CustomizePointerStyleActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
