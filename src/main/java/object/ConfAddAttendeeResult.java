/*
 * Holds the result code and the list of attendees from an invite notify, next to the conference id
 * it inherits from Conf.
 */
package object;

import java.util.List;

/**
 * Conference notify: the result of inviting attendees.
 */
public class ConfAddAttendeeResult extends Conf {
    private int result;
    private List<String> attendees;

    public void setResult(int result) {
        this.result = result;
    }

    public void setAttendees(List<String> attendees) {
        this.attendees = attendees;
    }
}
