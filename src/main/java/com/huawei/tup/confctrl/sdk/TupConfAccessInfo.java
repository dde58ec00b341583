/*
 * Holds the conference ID, passcode, local name, call protocol type and call ID used to join a
 * conference. It has getters only and no constructor, so an instance made with new keeps null
 * strings and zero ints.
 */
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
