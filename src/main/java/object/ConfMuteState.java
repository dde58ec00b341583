package object;

import common.TupBool;

/**
 * Conference notify: whether a conference is muted.
 */
public class ConfMuteState extends Conf {
    private TupBool isMuted;

    /**
     * A TupBool rather than a boolean, so null is a possible value.
     */
    public void setIsMuted(TupBool isMuted) {
        this.isMuted = isMuted;
    }
}
