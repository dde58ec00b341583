/*
 * Holds what creating an instant conference gives back: the conference ID, media type, password
 * and a conference role, each set by its own setter.
 */
package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.ConfctrlConfRole;

/**
 * The result of creating an instant conference.
 */
public class TupConfCreateInstantConfResult {
    private String confId;
    private int mediaType;
    private String password;
    /**
     * Has a setter but no getter, so the role can be stored here yet not read back through this
     * class.
     */
    private ConfctrlConfRole confRole;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfRole(ConfctrlConfRole confRole) {
        this.confRole = confRole;
    }
}
