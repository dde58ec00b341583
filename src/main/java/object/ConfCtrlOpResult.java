package object;

/**
 * Conference notify: the result of a conference operation.
 */
public class ConfCtrlOpResult extends Conf {
    /**
     * A plain int result code; the class adds nothing else to Conf.
     */
    private int result;

    public void setResult(int result) {
        this.result = result;
    }
}
