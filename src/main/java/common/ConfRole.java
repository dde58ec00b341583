package common;

public enum ConfRole {
}
