package common;

public enum DeviceStatus {
}
