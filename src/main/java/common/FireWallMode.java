package common;

public enum FireWallMode {
}
