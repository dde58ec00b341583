package object;

public class ConfAttendeeOptResult {
}
