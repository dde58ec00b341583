package object;

import common.BFCPSetupType;
import common.FloorCtrl;
import common.TransferType;

/**
 * How the floor control of a data stream is set up.
 */
public class BFCPParam {
    /**
     * Three independent settings; each setter accepts any value of its enum, null included.
     */
    private TransferType transType;
    private FloorCtrl floorCtrl;
    private BFCPSetupType uiSetup;

    public void setTransType(TransferType transType) {
        this.transType = transType;
    }

    public void setFloorCtrl(FloorCtrl floorCtrl) {
        this.floorCtrl = floorCtrl;
    }

    public void setUiSetup(BFCPSetupType uiSetup) {
        this.uiSetup = uiSetup;
    }
}
