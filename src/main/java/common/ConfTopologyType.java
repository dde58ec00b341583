package common;

public enum ConfTopologyType {
}
