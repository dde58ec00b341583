package object;

/**
 * Conference notify: the result of connecting to a conference.
 */
public class ConfConnectResult extends Conf {
    /**
     * Result, call and media type are set one by one; nothing ties them together.
     */
    private int result;
    private int callId;
    private int confMediaType;

    public void setResult(int result) {
        this.result = result;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setConfMediaType(int confMediaType) {
        this.confMediaType = confMediaType;
    }
}
