package object;

/**
 * Conference notify: the result of an operation on an attendee.
 */
public class ConfAttendeeOptResult extends Conf {
    /**
     * The result is a plain int code; no value is checked here.
     */
    private int result;
    private String attendee;

    public void setResult(int result) {
        this.result = result;
    }

    public void setAttendee(String attendee) {
        this.attendee = attendee;
    }
}
