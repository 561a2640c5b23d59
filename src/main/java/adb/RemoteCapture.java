/*
 * Client of the privileged helper server that AdbManager starts over wireless debugging: reads
 * that need the device's shell user go through it.
 */
package adb;

import android.os.RemoteException;

import com.pelnotro.jyandroid.ADB.AdbManager;

import java.io.IOException;

public class RemoteCapture {
    private static final RemoteCapture instance = new RemoteCapture();

    public static RemoteCapture getInstance() {
        return instance;
    }

    /** A system property (getprop), "" when the device has none; fails while the helper is not connected. */
    public String getStringProperty(String name) throws RemoteException {
        if (AdbManager.getInstance().getState() != AdbManager.ConnectionState.CONNECTED) {
            throw new RemoteException("helper server not connected");
        }
        try {
            return AdbManager.getInstance().request("getprop " + name);
        } catch (IOException e) {
            throw new RemoteException(e.toString());
        }
    }
}
