/*
 * Carries the result of a prepare-upload request to broadcast receivers, including the upload id
 * the server assigned; the requester takes that id from the acknowledgement's file id, and it
 * stays null on error.
 */
package com.huawei.groupzone.data.receiverdata;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.framework.BaseFuncReceiveData;

public class PreUploadFileReceiverData extends BaseFuncReceiveData {
	private static final long serialVersionUID = 244979287202273547L;
	private String prepareUploadId;

	public PreUploadFileReceiverData(int baseId, int resultCode, ResponseCodeHandler.ResponseCode responseCode, String
			resultReason) {
        super(baseId, resultCode, responseCode, resultReason);
    }

    public String getPrepareUploadId() {
		return prepareUploadId;
	}

	public void setPrepareUploadId(String prepareUploadId) {
		this.prepareUploadId = prepareUploadId;
	}

}
