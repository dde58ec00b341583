package common;

public enum TupBool {
}
