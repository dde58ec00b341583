/*
 * Carries the outcome of a group-file delete request to broadcast receivers: the base result
 * fields plus a separate integer result that the delete requester sets to 0 on server success and
 * -1 otherwise.
 */
package com.huawei.groupzone.data.receiverdata;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.framework.BaseFuncReceiveData;

public class DeleteFileReceiverData extends BaseFuncReceiveData {
    private static final long serialVersionUID = 244979287202263548L;

    private int deleteUmResult;

    public DeleteFileReceiverData(int baseId, int resultCode, ResponseCodeHandler.ResponseCode responseCode,
                                  String resultReason, int deleteUmResult) {
        super(baseId, resultCode, responseCode, resultReason);
        this.deleteUmResult = deleteUmResult;
    }

    public int getDeleteUmResult() {
        return deleteUmResult;
    }
}
