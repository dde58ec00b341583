package common;

public enum VideoWndType {
}
