/*
 * The app's shared static helpers: resources, one-button dialogs, files and JSON, geometry, the
 * work mode, random names, the notification permission, and the screen sizes (nested Screen, also
 * reached as ScreenUtil, Display, Dimens and the field screen).
 */
package com.pelnotro.jyandroid.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.pelnotro.jyandroid.App;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import dialog.DialogBuilder;
import geometry.Vector2;
import mode.WorkMode;
import settings.AppSettings;

public final class AppUtil {

    private AppUtil() {}

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return App.getContext().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return App.getContext().getDrawable(resId);
    }

    public static int getInteger(int resId) {
        return App.getContext().getResources().getInteger(resId);
    }

    /** The status code that an error-code resource (ResourceIds.ErrorCodes) stands for. */
    public static int toStatus(int errorCodeId) {
        return getInteger(errorCodeId);
    }

    public static WorkMode getWorkMode() {
        return AppSettings.getInstance().getWorkMode();
    }

    /** A user name is valid when it holds something besides white space. */
    public static boolean isValidUsername(String username) {
        return username != null && !username.trim().isEmpty();
    }

    /** A one-button dialog shown inside parent; the button only closes it. */
    public static void showDialog(View parent, String title, String message, String buttonText) {
        DialogBuilder dialog = new DialogBuilder(parent, title, message);
        dialog.addButton(new DialogBuilder.DialogButton(buttonText,
                DialogBuilder.DialogButton.ButtonStyle.DEFAULT, null));
        dialog.show();
    }

    public static void showAlert(View parent, String title, String message, String buttonText) {
        showDialog(parent, title, message, buttonText);
    }

    public static void showInfoDialog(View parent, String title, String message, String buttonText) {
        showDialog(parent, title, message, buttonText);
    }

    /** The JSON object in text, or null when text is not one. */
    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> readJsonFile(String path) throws IOException {
        return new Gson().fromJson(readFile(path), HashMap.class);
    }

    /** Writes content as UTF-8, replacing the file; false when it cannot be written. */
    public static boolean writeFile(String path, String content) {
        try {
            Files.write(new File(path).toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes a file or a folder with everything in it; false when something stays. */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Copies every entry of source (if any) into target. */
    public static void putAll(Map<String, Object> target, Map<String, ?> source) {
        if (source != null) {
            target.putAll(source);
        }
    }

    /** Merges two values of one key: the newer one wins unless it is null. */
    public static Object combine(Object older, Object newer) {
        return newer != null ? newer : older;
    }

    public static boolean isInside(Rect rect, Point point) {
        return rect.contains(point.x, point.y);
    }

    /** False for a null rect (a region that is not set). */
    public static boolean contains(Rect rect, Vector2 point) {
        return rect != null && point.x >= rect.left && point.x < rect.right && point.y >= rect.top && point.y < rect.bottom;
    }

    public static boolean isPointInRect(Rect rect, Vector2 point) {
        return contains(rect, point);
    }

    /** Random strings of letters and digits, length fixed at construction. */
    public static class RandomString {
        private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        private final SecureRandom random = new SecureRandom();
        private final int length;

        public RandomString(int length) {
            this.length = length;
        }

        public String generate() {
            StringBuilder builder = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                builder.append(SYMBOLS.charAt(random.nextInt(SYMBOLS.length())));
            }
            return builder.toString();
        }

        public String next() {
            return generate();
        }
    }

    /** The notification permission that the ADB pairing service needs to ask for the code. */
    public static class PermissionHelper {
        public static final int REQUEST_CODE = 1001;

        public static boolean isGranted(Activity activity) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }

        public static void requestGrant(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
            }
        }
    }

    /** Sizes of the display; every size but getWindowSize is the whole display in its current rotation. */
    public static class Screen {

        public static int dpToPx(int dp) {
            return Math.round(dp * App.getContext().getResources().getDisplayMetrics().density);
        }

        public static int dp(int dp) {
            return dpToPx(dp);
        }

        public static Size getScreenSize() {
            Point size = new Point();
            display().getRealSize(size);
            return new Size(size.x, size.y);
        }

        public static Size getSize() {
            return getScreenSize();
        }

        public static Size size() {
            return getScreenSize();
        }

        public static Size getDisplaySize() {
            return getScreenSize();
        }

        public static Size getRealSize() {
            return getScreenSize();
        }

        public static Size getCurrentScreenSize() {
            return getScreenSize();
        }

        /** The area an app window gets: the display less the system bars. */
        public static Size getWindowSize() {
            Point size = new Point();
            display().getSize(size);
            return new Size(size.x, size.y);
        }

        private static android.view.Display display() {
            return ((WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
    }

    public static class ScreenUtil extends Screen {}

    public static class Display extends Screen {}

    public static class Dimens extends Screen {}

    public static final Screen screen = new Screen();
}
