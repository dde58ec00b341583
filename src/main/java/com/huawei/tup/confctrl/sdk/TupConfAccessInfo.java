package com.huawei.tup.confctrl.sdk;

/**
 * How an existing conference is joined.
 */
public class TupConfAccessInfo {
    private String confId;
    private String passcode;
    private String localName;
    private int callProtocolType;
    private int callId;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public int getCallProtocolType() {
        return callProtocolType;
    }

    public void setCallProtocolType(int callProtocolType) {
        this.callProtocolType = callProtocolType;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
