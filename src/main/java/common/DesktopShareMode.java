package common;

public enum DesktopShareMode {
}
