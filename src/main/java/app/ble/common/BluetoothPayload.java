package app.ble.common;

/**
 * The advertising data that a scan reports with a found device (also what OTAActivity's scan
 * callback receives). Nothing reads its content.
 */
public class BluetoothPayload
{
}
