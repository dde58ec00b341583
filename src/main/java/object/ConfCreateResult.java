/*
 * Reports the outcome of creating a conference: an int result code, the media type as an int and a
 * pass code, beside the inherited conference id.
 */
package object;

/**
 * Conference notify: the result of creating a conference.
 */
public class ConfCreateResult extends Conf {
    private int result;
    private int confMediaType;
    private String passCode;

    public void setResult(int result) {
        this.result = result;
    }

    public void setConfMediaType(int confMediaType) {
        this.confMediaType = confMediaType;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }
}
