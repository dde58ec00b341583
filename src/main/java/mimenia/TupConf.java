package mimenia;

import object.Conf;

/**
 * A call of the call SDK that belongs to a conference.
 */
public class TupConf extends Conf {
    /**
     * Its own call id; the conference id is inherited from Conf.
     */
    private int callId;

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
