package object;

/**
 * A click-to-dial call as the call stack tells of it.
 */
public class CTDInfo {
    private int ctdCallId;
    /**
     * Numbers are strings, so leading zeros and signs survive; they are stored unchecked.
     */
    private String ctdCalleeNum;
    private String ctdCallerNum;

    public void setCtdCallId(int ctdCallId) {
        this.ctdCallId = ctdCallId;
    }

    public void setCtdCalleeNum(String ctdCalleeNum) {
        this.ctdCalleeNum = ctdCalleeNum;
    }

    public void setCtdCallerNum(String ctdCallerNum) {
        this.ctdCallerNum = ctdCallerNum;
    }
}
