package common;

/**
 * A change of an audio or video device.
 */
public class DeviceStatus {
}
