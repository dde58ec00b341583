package object;

/**
 * Conference notify: the result of moving a call into a conference.
 */
public class ConfTransferResult extends Conf {
    private int result;
    /**
     * The call that was moved, separate from the inherited conference id.
     */
    private int callId;

    public void setResult(int result) {
        this.result = result;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
