package object;

/**
 * Conference notify: the chairman's number.
 */
public class ConfChairmanNum extends Conf {
    private String chairmanNum;

    /**
     * The number is stored as a string, unchecked and possibly null.
     */
    public void setChairmanNum(String chairmanNum) {
        this.chairmanNum = chairmanNum;
    }
}
