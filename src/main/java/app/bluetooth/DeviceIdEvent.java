package app.bluetooth;

/**
 * Posted when the cutter reported a device id (CBM) that was stored.
 */
public class DeviceIdEvent {
}
