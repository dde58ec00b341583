package common;

/**
 * A user of a local conference and its state.
 */
public class TupConferenceUser {
    private String entity;
    /**
     * State is kept as a raw int, not as a ConfAttendeeState.
     */
    private int state;

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setState(int state) {
        this.state = state;
    }
}
