package common;

public enum MediaType {
}
