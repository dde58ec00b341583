/*
 * Result data for a group-file download. On top of the response fields held by
 * BaseFuncReceiveData, it carries the current and total sizes, the local file path, a cloud status
 * code and the GroupFile.
 */
package com.huawei.groupzone.controller;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.groupzone.data.GroupFile;

/**
 * DownloadFileReceiverData
 */
public class DownloadFileReceiverData extends BaseFuncReceiveData {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 23246557388419790L;
    private int curSize;
    private int totalSize;
    private String filePath;
    private int cloudStatusCode;
    private GroupFile groupFile;

    /**
     * Passes the response id, report id, code and message straight to the base class; the other
     * fields start at 0 or null until their setters run.
     */
    public DownloadFileReceiverData(int rspId, int reportId,
                                    ResponseCodeHandler.ResponseCode code, String errMsg) {
        super(rspId, reportId, code, errMsg);
    }

    public int getCurSize() {
        return curSize;
    }

    public void setCurSize(int curSize) {
        this.curSize = curSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public GroupFile getGroupFile() {
        return groupFile;
    }

    public void setGroupFile(GroupFile groupFile) {
        this.groupFile = groupFile;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setCloudStatusCode(int cloudStatusCode) {
        this.cloudStatusCode = cloudStatusCode;
    }

    public int getCloudStatusCode() {
        return cloudStatusCode;
    }
}
