package common;

public enum EUAType {
}
