package object;

/**
 * Conference notify: the result of joining a conference in one step.
 */
public class ConfOneKeyConnectResult extends Conf {
    /**
     * Result and media type are plain ints, stored unchecked.
     */
    private int result;
    private int confMediaType;

    public void setResult(int result) {
        this.result = result;
    }

    public void setConfMediaType(int confMediaType) {
        this.confMediaType = confMediaType;
    }
}
