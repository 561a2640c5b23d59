package com.pelnotro.jyandroid.MainApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.pelnotro.jyandroid.ForegroundService.UI.PointerConfig;
import com.pelnotro.jyandroid.ForegroundService.UI.PointerConfig.PointerSource;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomizePointerStyleActivityTest {

    private static CustomizePointerStyleActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        return Robolectric.buildActivity(CustomizePointerStyleActivity.class).setup().get();
    }

    /** Answers the image picker that the activity opened: with a picked image, or cancelled. */
    private static void answerPicker(CustomizePointerStyleActivity activity, boolean picked) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        assertEquals("image/*", picker.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        shadow.receiveResult(picker.intent, picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED, picked ? result : null);
    }

    @Before
    public void defaultPointer() {
        AppSettings.getInstance().setPointerSource(PointerSource.Default);
        PointerConfig.getInstance().setSource(PointerSource.Default);
    }

    @Test
    public void pickedImageBecomesThePointerFileAndTheSavedSource() throws Exception {
        CustomizePointerStyleActivity activity = start(true);
        answerPicker(activity, true);

        assertTrue(activity.isFinishing());
        byte[] png = Files.readAllBytes(new File(PointerConfig.getFilePath()).toPath());
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
        // Robolectric's media store hands every picked image over as a 100x100 bitmap.
        assertEquals(100, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertEquals(PointerSource.UserUpload, PointerConfig.getInstance().source);
        assertEquals(PointerSource.UserUpload, AppSettings.getInstance().getPointerSource());
    }

    @Test
    public void denialAndCancelFinishAndAFailureFinishesFromItsDialog() throws Exception {
        CustomizePointerStyleActivity denied = start(false);
        assertEquals(CustomizePointerStyleActivity.REQUEST_STORAGE_PERMISSION,
                shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(CustomizePointerStyleActivity.REQUEST_STORAGE_PERMISSION,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        CustomizePointerStyleActivity cancelled = start(true);
        answerPicker(cancelled, false);
        assertTrue(cancelled.isFinishing());

        // A plain file where the pointer's folder belongs makes the copy fail.
        File folder = new File(PointerConfig.getFilePath()).getParentFile();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        CustomizePointerStyleActivity failed = start(true);
        answerPicker(failed, true);
        assertFalse(failed.isFinishing());
        ArrayList<View> confirm = new ArrayList<>();
        failed.binding.rootView.getRootView().findViewsWithText(confirm,
                AppUtil.getString(ResourceIds.StringIds.CONFIRM), View.FIND_VIEWS_WITH_TEXT);
        // the message is a stack trace, longer than the window: the button stays inside the window
        shadowOf(Looper.getMainLooper()).idle();
        int[] place = new int[2];
        confirm.get(0).getLocationInWindow(place);
        assertTrue(confirm.get(0).getHeight() > 0);
        assertTrue(place[1] + confirm.get(0).getHeight() <= failed.getWindow().getDecorView().getHeight());
        confirm.get(0).performClick();
        assertTrue(failed.isFinishing());
        assertEquals(PointerSource.Default, AppSettings.getInstance().getPointerSource());
    }
}
