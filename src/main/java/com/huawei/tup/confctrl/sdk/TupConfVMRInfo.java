/*
 * Holds a virtual meeting room's id, name, description, owner and access number, the chairman and
 * guest passwords and URLs, a party limit and a without-host setting; each setter stores its value
 * unchanged.
 */
package com.huawei.tup.confctrl.sdk;

/**
 * A virtual meeting room.
 */
public class TupConfVMRInfo {
    private String confId;
    private String name;
    private String description;
    private String owner;
    private String accessNumber;
    /**
     * Chairman and guest each have their own password and URL field, set independently.
     */
    private String chairmanPwd;
    private String guestPwd;
    private String chairmanUrl;
    private String guestUrl;
    /**
     * Both ints are taken without range checks; withoutHostEnable is an int, not a boolean, so the
     * caller decides what each value means.
     */
    private int maxParties;
    private int withoutHostEnable;

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public void setChairmanUrl(String chairmanUrl) {
        this.chairmanUrl = chairmanUrl;
    }

    public void setGuestUrl(String guestUrl) {
        this.guestUrl = guestUrl;
    }

    public void setMaxParties(int maxParties) {
        this.maxParties = maxParties;
    }

    public void setWithoutHostEnable(int withoutHostEnable) {
        this.withoutHostEnable = withoutHostEnable;
    }
}
