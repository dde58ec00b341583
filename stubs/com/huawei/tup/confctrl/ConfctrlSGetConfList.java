// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * Filter and page of a conference list query.
 */
public class ConfctrlSGetConfList {
    private int pageIndex;
    private int pageSize;
    private ConfctrlConfRight confRight;
    private int includeEnd;
    private String accountId;
    private String confId;
    private String subject;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setConfRight(ConfctrlConfRight confRight) {
        this.confRight = confRight;
    }

    public int getIncludeEnd() {
        return includeEnd;
    }

    public void setIncludeEnd(int includeEnd) {
        this.includeEnd = includeEnd;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
