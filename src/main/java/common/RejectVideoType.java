package common;

public enum RejectVideoType {
}
