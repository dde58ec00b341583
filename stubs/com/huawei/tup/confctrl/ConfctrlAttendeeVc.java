// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * A video conference attendee, by MCU and terminal number.
 */
public class ConfctrlAttendeeVc {
    private int mcuNum;
    private int terminalNum;

    public ConfctrlAttendeeVc(int mcuNum, int terminalNum) {
        this.mcuNum = mcuNum;
        this.terminalNum = terminalNum;
    }

    public int getMcuNum() {
        return mcuNum;
    }

    public int getTerminalNum() {
        return terminalNum;
    }
}
