/*
 * Pairs a group file with an integer delete result so both travel together as broadcast data;
 * unlike the other receiver data types here, it passes no base id or response code to its parent.
 */
package com.huawei.groupzone.data.receiverdata;

import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.groupzone.data.GroupFile;

public class DeleteUmServerFileData extends BaseFuncReceiveData {
    private static final long serialVersionUID = 244989287202273548L;

    private int deleteResult;
    private final GroupFile groupFile;

    public DeleteUmServerFileData(GroupFile groupFile, int deleteResult) {
        this.deleteResult = deleteResult;
        this.groupFile = groupFile;
    }

    public int getDeleteUmResult() {
        return deleteResult;
    }

    public GroupFile getGroupFile() {
        return groupFile;
    }
}
