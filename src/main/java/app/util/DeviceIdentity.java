/*
 * Gathers device identifiers and traits: IMEI, Android ID, build serial, a UUID derived from build
 * strings, a serial number read through RemoteCapture, model, brand, OS release and whether the
 * screen counts as a tablet. getDeviceId2 joins whichever identifiers exist and hashes them with
 * SHA-1 into uppercase hex, falling back to a random UUID. Most getters swallow exceptions and
 * return an empty string, but getSerialNumber throws instead. tabletCache is static state shared
 * by all callers and is filled on the first isTablet call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pelnotro.jyandroid.App;

import adb.RemoteCapture;
import text.StringBuilders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdentity
{
    /**
     * Stays null until isTablet first measures the screen; after that it holds the answer for the
     * life of the process.
     */
    public static Boolean tabletCache = null;

    public static String toHex(byte[] buffer)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < buffer.length; i++)
        {
            // Masking with 255 stops negative bytes from sign-extending. For example, byte -1
            // becomes "ff", and byte 10 becomes "a", which is then padded to "0a".
            String str = Integer.toHexString(buffer[i] & 255);
            if (str.length() == 1)
            {
                stringBuilder.append("0");
            }
            stringBuilder.append(str);
        }
        // A fixed locale keeps the uppercase output the same whatever the device locale is.
        return stringBuilder.toString().toUpperCase(Locale.CHINA);
    }


    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }


    public static String getBrand()
    {
        String result = Build.BRAND;
        return result;
    }


    public static String getId() {
        return getDeviceId2();
    }

    public static String getDeviceId() {
        return getDeviceId2();
    }

    public static String getDeviceId2()
    {
        Context context = App.getContext();

        StringBuilder deviceId = new StringBuilder();
        String imei = getImei(context);
        String androidId = getAndroidId(context);
        String serial = getBuildSerial();
        // getHardwareUuid never returns null, so replace can run directly on its result. Dashes
        // are removed so that only hex digits enter the joined string.
        String uuid = getHardwareUuid().replace("-", "");

        // Each identifier that exists is followed by "|", except the uuid, for example
        // "IMEI|AID|SER|uuidhex". Missing ones are skipped entirely, so a change in which
        // identifiers are available changes the hash. getImei can yield null, which is why every
        // value is checked for null as well as length.
        if(imei != null && imei.length() > 0) {
            deviceId.append(imei);
            deviceId.append("|");
        }

        if(androidId != null && androidId.length() > 0) {
            deviceId.append(androidId);
            deviceId.append("|");
        }

        if(serial != null && serial.length() > 0) {
            deviceId.append(serial);
            deviceId.append("|");
        }

        if(uuid != null && uuid.length() > 0) {
            deviceId.append(uuid);
        }

        // 如果都没有，则生成唯一的伪ID
        if(deviceId.length() > 0) {
            try {
                // sha1 returns an empty array on failure, which toHex turns into an empty string,
                // so control falls through to the random fallback.
                byte[] hash = sha1(deviceId.toString());
                String sha1 = toHex(hash);
                if(sha1 != null && sha1.length() > 0) {
                    return sha1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This fallback is new on every call and is not stored, so without any identifiers
        // repeated calls return different ids.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取设备 serialnumber 通过远程服等
     * @return serialnumber
     * @throws RuntimeException 远程接口调用失败时
     */
    public static String getSerialNumber () throws RuntimeException {
        // The serial is cached in the "DeviceInfo" preferences under "serialno", so the remote
        // lookup repeats only until one non-empty value has been stored.
        SharedPreferences preference = App.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
        String serialno = preference.getString("serialno", null);
        if (serialno != null) {
            return serialno;
        }
        String result;
        try {
            result = RemoteCapture.getInstance().getStringProperty("ro.serialno");
            // An empty answer is not cached and throws, so the next call tries the remote lookup
            // again. commit writes synchronously, so the value is on disk before it is returned.
            if (result.equals("")) {
                throw new RuntimeException("Unable to get serial number");
            } else {
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("serialno", result);
                editor.commit();
                return result;
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getDeviceModelId() throws RuntimeException {
        // For example, serial "S1", brand "B" and model "M" give "S1___B___M". Any exception from
        // getSerialNumber propagates to the caller.
        return StringBuilders.of(getSerialNumber(), "___").append(Build.BRAND).append("___").append(Build.MODEL).toString();
    }

    public static String getHardwareUuid()
    {
        StringBuilder result = new StringBuilder();

        try
        {
            // Each length modulo 10 is a single digit, so the string becomes the fixed prefix
            // followed by exactly eight digits.
            int m1 = Build.BOARD.length() % 10;
            int m2 = Build.BRAND.length() % 10;
            int m3 = Build.DEVICE.length() % 10;
            int m4 = Build.HARDWARE.length() % 10;
            int m5 = Build.ID.length() % 10;
            int m6 = Build.MODEL.length() % 10;
            int m7 = Build.PRODUCT.length() % 10;
            int m8 = Build.SERIAL.length() % 10;

            result.append("3883756");
            result.append(m1).append(m2).append(m3).append(m4).append(m5).append(m6).append(m7).append(m8);

            // Both halves are int hash codes widened to long, one from the digit string and one
            // from Build.SERIAL. The same build values therefore give the same UUID on every run.
            UUID uuid = new UUID(result.toString().hashCode(), Build.SERIAL.hashCode());
            return uuid.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }


    public static byte[] sha1(String text) {
        try {
            MessageDigest md;
            // Text is encoded as UTF-8, so the digest does not depend on the platform's default
            // charset.
            md = MessageDigest.getInstance("SHA1");
            md.reset();
            md.update(text.getBytes("UTF-8"));
            byte[] out = md.digest();
            return out;
        } catch (Exception e) {

        }
        // On any failure the result is an empty array, never null.
        return "".getBytes();
    }


    public static String getImei(Context context) {
        String imei = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without permission getDeviceId throws SecurityException, which is caught so the
            // result stays empty; it can also return null, which callers check for.
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }


    /**
     * 获取系统属性
     * @param property 属性名
     * @return 属性值，读取失败时为 null
     */
    public static String getSystemProperty(String property) {
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        Process exec = null;
        try {
            // Runs the getprop shell command and returns only the first output line. readLine
            // gives null if the command prints nothing.
            exec = Runtime.getRuntime().exec("getprop " + property);
            reader = new InputStreamReader(exec.getInputStream());
            bufferedReader = new BufferedReader(reader, 1024);
            return bufferedReader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Ends the command and closes its other streams.
            if (exec != null) {
                exec.destroy();
            }
        }
    }


    public static String getBuildSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    public static String getModel() {
        String model = "";
        model = Build.MODEL;
        return model;
    }


    public static String getOsVersion()
    {
        String result = "";
        result = Build.VERSION.RELEASE;
        return result;
    }


    public static boolean isTablet() {
        if (tabletCache != null) {
            return tabletCache;
        }

        WindowManager wm = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // 屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);

        // Width and height in inches are pixels divided by dpi on each axis, and the diagonal
        // follows from Pythagoras. For example, 1200 by 1920 pixels at 240 dpi gives 5 and 8
        // inches and a diagonal of about 9.43, which counts as a tablet at the 7-inch threshold.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕大小
        double diagonal = Math.sqrt(x + y);
        // The result is cached for good, so later display changes are not reflected.
        tabletCache = diagonal >= 7;
        return tabletCache;
    }


}
