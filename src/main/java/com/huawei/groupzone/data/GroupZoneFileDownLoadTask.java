/*
 * Holds a file receiver and a thumbnail flag so a download can be started later;
 * executeDownLoadFile passes the flag to the receiver's download and does nothing when no receiver
 * is set.
 */
package com.huawei.groupzone.data;

import com.huawei.groupzone.controller.GroupZoneFileReceiver;

public class GroupZoneFileDownLoadTask {
    private GroupZoneFileReceiver receiver;
    private boolean isThumbNail;

    public GroupZoneFileDownLoadTask(GroupZoneFileReceiver receiver, boolean isThumbNail) {
        this.receiver = receiver;
        this.isThumbNail = isThumbNail;
    }

    public GroupZoneFileReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(GroupZoneFileReceiver receiver) {
        this.receiver = receiver;
    }

    public boolean isThumbNail() {
        return isThumbNail;
    }

    public void setThumbNail(boolean thumbNail) {
        isThumbNail = thumbNail;
    }

    public void executeDownLoadFile() {
        if (receiver != null) {
            receiver.download(isThumbNail);
        }
    }
}
