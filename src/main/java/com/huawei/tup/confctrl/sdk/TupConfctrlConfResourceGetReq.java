package com.huawei.tup.confctrl.sdk;

/**
 * What the data conference resource of a conference is asked with.
 */
public class TupConfctrlConfResourceGetReq {
    /**
     * Both fields start null, and the setters store any value, null or empty included.
     */
    private String confId;
    private String confUrl;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfUrl() {
        return confUrl;
    }

    public void setConfUrl(String confUrl) {
        this.confUrl = confUrl;
    }
}
