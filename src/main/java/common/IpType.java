package common;

public enum IpType {
}
