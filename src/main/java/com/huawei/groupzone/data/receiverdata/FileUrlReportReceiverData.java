/*
 * Carries the result of a file URL report to broadcast receivers. After a typed acknowledgement
 * the requester also fills in the server's upload time and file id; on an error or an unexpected
 * reply these stay 0 and null.
 */
package com.huawei.groupzone.data.receiverdata;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.framework.BaseFuncReceiveData;

public class FileUrlReportReceiverData extends BaseFuncReceiveData {
	private static final long serialVersionUID = 7434891971705153767L;
	private long uploadTime;
	private String fileId;

	public FileUrlReportReceiverData(int baseId, int resultCode, ResponseCodeHandler.ResponseCode responseCode, String resultReason) {
        super(baseId, resultCode, responseCode, resultReason);
    }

    public long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
