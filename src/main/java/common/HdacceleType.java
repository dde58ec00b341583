package common;

public enum HdacceleType {
}
