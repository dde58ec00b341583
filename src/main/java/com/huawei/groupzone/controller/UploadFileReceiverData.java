package com.huawei.groupzone.controller;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.groupzone.data.GroupFile;

public class UploadFileReceiverData extends BaseFuncReceiveData {

    private static final long serialVersionUID = 4077099858649095753L;
    private GroupFile groupFile;
    private int totalSize;
    private int curSize;
    private short retval;
    public UploadFileReceiverData(int receiverId, int msgType, ResponseCodeHandler.ResponseCode code, String data) {
        super(receiverId, msgType, code, data);
    }
    public GroupFile getGroupFile() {
        return groupFile;
    }
    public void setGroupFile(GroupFile groupFile) {
        this.groupFile = groupFile;
    }
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
    public int getTotalSize() {
        return totalSize;
    }
    public void setCurSize(int curSize) {
        this.curSize = curSize;
    }
    public int getCurSize() {
        return curSize;
    }
    public void setRetval(short retval) {
        this.retval = retval;
    }
    public short getRetval() {
        return retval;
    }
    
}
