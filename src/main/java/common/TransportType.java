package common;

public enum TransportType {
}
