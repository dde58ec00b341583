// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * A virtual meeting room.
 */
public class ConfctrlVMRInfo {
    private String confId;
    private String name;
    private String description;
    private String owner;
    private String accessNumber;
    private String chairmanPwd;
    private String guestPwd;
    private String chairmanUrl;
    private String guestUrl;
    private int maxParties;
    private int withoutHostEnable;

    public String getConfId() {
        return confId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public String getChairmanUrl() {
        return chairmanUrl;
    }

    public String getGuestUrl() {
        return guestUrl;
    }

    public int getMaxParties() {
        return maxParties;
    }

    public int getWithoutHostEnable() {
        return withoutHostEnable;
    }
}
