package object;

/**
 * Conference notify: the subject of a conference.
 */
public class ConfSubject extends Conf {
    private String confSubject;

    /**
     * Subject text is stored as given; it may be null or empty.
     */
    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }
}
