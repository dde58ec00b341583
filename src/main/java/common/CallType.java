package common;

public enum CallType {
}
