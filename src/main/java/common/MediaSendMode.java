package common;

public enum MediaSendMode {
}
