package common;

public enum BFCPSetupType {
}
