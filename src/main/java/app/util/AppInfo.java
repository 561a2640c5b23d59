/*
 * Static helpers that read facts about the running app from a Context: package name, label,
 * version code and name, APK path, an MD5 of the APK file, and MD5 digests of the signing
 * certificates. Every method returns an empty string or 0 when the context is null. Those that
 * query PackageManager print and swallow any exception and return the same default.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

public class AppInfo
{
    public static String getPackageName(Context context) {
        String result = "";
        if(context != null) {
            result = context.getPackageName();
        }
        return result;
    }

    public static String getAppLabel(Context context) {
        String result = "";

        if(context != null) {
            // The label is read through its resource id. There is no try here, so an exception
            // from getString reaches the caller.
            result = context.getString(context.getApplicationInfo().labelRes);
        }

        return result;
    }

    public static long getVersionCode(Context context) {
        long versionCode = 0;

        if(context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                // Build 28 added getLongVersionCode, which also carries the major version in its
                // high 32 bits; older releases only have the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    versionCode = packageInfo.getLongVersionCode();
                }
                else
                {
                    versionCode = packageInfo.versionCode;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        if(context != null) {
            try {
                // 获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return versionName;
    }


    public static String getApkMd5(Context c)
    {
        String result = "";

        if (c != null)
        {
            try
            {
                // Hashes the installed APK at getSourceDir. fileMd5 already returns an empty
                // string on its own failures, so this catch only sees exceptions that escape it.
                result = HashUtil.fileMd5(getSourceDir(c));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }


    public static String getSourceDir(Context context)
    {
        String result = "";
        if (context != null)
        {
            // sourceDir is the path of the installed base APK file.
            result = context.getApplicationInfo().sourceDir;
        }

        return result;

    }


    public static String getSignatures(Context context) {
        String result = "";
        if (context == null)
        {
            return"";
        }

        try
        {
            Signature[] signatures = null;
            // From build 28 signing info replaces the deprecated GET_SIGNATURES flag, and
            // getApkContentsSigners gives the certificates the APK is currently signed with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                SigningInfo si = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = si.getApkContentsSigners();
            }
            else
            {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }

            StringBuilder builder = new StringBuilder();
            // Each certificate's MD5 hex is followed by a comma. For example, two signers build
            // "h1,h2," and the substring below trims this to "h1,h2".
            for (Signature signature : signatures)
            {
                builder.append(HashUtil.md5Hex(signature.toByteArray()));
                builder.append(",");
            }

            // If there are no signatures the builder is empty and substring(0, -1) throws. That
            // exception is caught below, and result stays empty.
            result = builder.substring(0, builder.length() - 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }


}
