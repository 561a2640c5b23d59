package com.pelnotro.jyandroid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.MainApp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The host's part for the README's start command (mvn -B test -Pstart): Robolectric plays the
 * device. It launches the launcher activity, starts the service it asks for, writes a screenshot
 * of the launcher's screen to target/start-screen.png and prints the windows shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, appserver.AppServer.start());
        // The host binds the plug-in services that MainService starts, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        // The game in front, as the input host reports it (-Djyandroid.game=<package> sets another).
        inputhost.InputHost.getInstance().reportForeground(System.getProperty("jyandroid.game", "com.tencent.ig"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        System.out.println("windows shown: " + views.size());
        for (View view : views) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            System.out.println("  " + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                    + " at (" + params.x + "," + params.y + ") type " + params.type);
        }
    }
}
