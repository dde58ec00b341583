package common;

public enum ConfAttendeeState {
}
