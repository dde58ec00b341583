package object;

public class ConfAddAttendeeResult {
}
