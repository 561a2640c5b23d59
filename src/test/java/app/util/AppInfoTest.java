package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.pelnotro.jyandroid.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void readsTheRunningAppsFactsAndSigners() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.versionName = "2.2.12";
        info.setLongVersionCode(7);
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {1}), new Signature(new byte[] {2})});

        assertEquals("com.pelnotro.jyandroid", AppInfo.getPackageName(context));
        assertEquals(context.getString(R.string.app_name), AppInfo.getAppLabel(context));
        assertEquals("2.2.12", AppInfo.getVersionName(context));
        assertEquals(7, AppInfo.getVersionCode(context));
        assertEquals(HashUtil.md5Hex(new byte[] {1}) + "," + HashUtil.md5Hex(new byte[] {2}), AppInfo.getSignatures(context));
        assertEquals("", AppInfo.getVersionName(null));
    }

    @Test
    public void hashesBytesAndFilesAsMd5Hex() throws Exception {
        File file = File.createTempFile("hash", ".bin");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5Hex("abc".getBytes("UTF-8")));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", HashUtil.md5Hex("a".getBytes("UTF-8")));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.fileMd5(file.getPath()));
        assertEquals("", HashUtil.fileMd5(file.getPath() + ".missing"));
    }

    @Test
    public void singletonListIsUnmodifiableAndRefusesNull() {
        List<String> list = ListUtils.singletonList("a");
        assertEquals(List.of("a"), list);
        assertThrows(UnsupportedOperationException.class, () -> list.add("b"));
        assertThrows(NullPointerException.class, () -> ListUtils.singletonList(null));
    }
}
