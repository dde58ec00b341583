// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The MCU through which a video conference is joined.
 */
public class ConfctrlMcu {
    private String passcode;
    private String localName;
    private int callProtocolType;
    private int callId;

    public ConfctrlMcu(String passcode, String localName, int callProtocolType, int callId) {
        this.passcode = passcode;
        this.localName = localName;
        this.callProtocolType = callProtocolType;
        this.callId = callId;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getLocalName() {
        return localName;
    }

    public int getCallProtocolType() {
        return callProtocolType;
    }

    public int getCallId() {
        return callId;
    }
}
