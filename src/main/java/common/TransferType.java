package common;

public enum TransferType {
}
