package common;

public enum AuthType {
}
