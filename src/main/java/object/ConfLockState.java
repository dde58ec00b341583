package object;

import common.TupBool;

/**
 * Conference notify: whether a conference is locked.
 */
public class ConfLockState extends Conf {
    private TupBool isLocked;

    /**
     * A TupBool rather than a boolean, so a null value is possible.
     */
    public void setIsLocked(TupBool isLocked) {
        this.isLocked = isLocked;
    }
}
