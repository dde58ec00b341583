package common;

public enum ReferMode {
}
