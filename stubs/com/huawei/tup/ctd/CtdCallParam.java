// Stand-in for the TUP click-to-dial SDK, which cannot be had here.
package com.huawei.tup.ctd;

/**
 * Who a click-to-dial call connects, and the token it is made with.
 */
public class CtdCallParam {
    private String token;
    private String calleeNumber;
    private String callerNumber;
    private String subscribeNumber;

    public CtdCallParam(String token, String calleeNumber, String callerNumber, String subscribeNumber) {
        this.token = token;
        this.calleeNumber = calleeNumber;
        this.callerNumber = callerNumber;
        this.subscribeNumber = subscribeNumber;
    }

    public String getToken() {
        return token;
    }

    public String getCalleeNumber() {
        return calleeNumber;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getSubscribeNumber() {
        return subscribeNumber;
    }
}
