package object;

/**
 * A conference notify of the call SDK; the conference it is about.
 */
public class Conf {
    /**
     * The only state every conference notify shares; subclasses add the rest.
     */
    private int confId;

    public void setConfId(int confId) {
        this.confId = confId;
    }
}
