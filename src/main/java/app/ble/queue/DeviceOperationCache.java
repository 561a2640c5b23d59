/*
 * Caches operation results in a map, keyed by a string built from a device address, a kind and a
 * code. put stores a result under its own kind and code. get and the remove methods rebuild the
 * same key from a device and a kind/code pair. An entry is found only when all three parts match.
 * A null device falls back to one fixed address, so null-device results with equal kind and code
 * share one entry.
 */
package app.ble.queue;

import android.bluetooth.BluetoothDevice;

import app.ble.result.OperationKey;
import app.ble.result.OperationResult;

import java.util.HashMap;
import java.util.Locale;

public final class DeviceOperationCache
{
    public final HashMap<String, OperationResult> cache = new HashMap<String, OperationResult>();

    public static String keyFor(BluetoothDevice device, int kind, int code)
    {
        String address = (device == null) ? "00:00:00:00:00:00" : device.getAddress();
        return buildKey(address, kind, code);
    }

    public static String buildKey(String address, int kind, int code)
    {
        // For example, address "AA:BB", kind 1 and code 5 give "AA:BB-1-5".
        return String.format(Locale.getDefault(), "%s-%s-%s", address, kind, code);
    }

    public OperationResult get(BluetoothDevice device, int kind, int code)
    {
        return cache.get(keyFor(device, kind, code));
    }

    // Only results of type 2 or 3 are cached.
    public void put(BluetoothDevice device, OperationResult result)
    {
        // A null result is ignored, and results of any other type leave the map unchanged.
        if (result != null && (result.getType() == 2 || result.getType() == 3))
        {
            String key = keyFor(device, result.getKind(), result.getCode());
            cache.put(key, result);
        }
    }

    public void clear()
    {
        cache.clear();
    }

    public void remove(BluetoothDevice device, int kind, int code)
    {
        String key = keyFor(device, kind, code);
        cache.remove(key);
    }

    public void removeEntry(BluetoothDevice device, OperationKey key)
    {
        // A null key removes nothing.
        if (key != null)
        {
            remove(device, key.getKind(), key.getCode());
        }
    }
}
