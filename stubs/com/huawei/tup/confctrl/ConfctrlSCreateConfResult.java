// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * The result of creating a conference.
 */
public class ConfctrlSCreateConfResult {
    private String confId;
    private int confRole;
    private int mediaType;
    private String password;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getConfRole() {
        return confRole;
    }

    public void setConfRole(int confRole) {
        this.confRole = confRole;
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
}
