// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Which conference, and which page of its attendees, a query asks for.
 */
public class ConfctrlSGetConfInfo {
    private int pageIndex;
    private String confId;
    private int pageSize;
    private String subConfId;

    public ConfctrlSGetConfInfo(int pageIndex, String confId, int pageSize) {
        this.pageIndex = pageIndex;
        this.confId = confId;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getConfId() {
        return confId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setSubConfId(String subConfId) {
        this.subConfId = subConfId;
    }
}
