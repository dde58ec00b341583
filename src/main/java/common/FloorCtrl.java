package common;

public enum FloorCtrl {
}
