/*
 * Carries one page of group files to broadcast receivers, along with the total file count and a
 * flag that tells the listener no older files remain to load.
 */
package com.huawei.groupzone.data.receiverdata;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.groupzone.data.GroupFile;

import java.util.List;

public class GetGroupFileReceiverData extends BaseFuncReceiveData {
	private static final long serialVersionUID = 2297185750817523160L;

	private List<GroupFile> groupFiles;

	private boolean isNoHistory = false;

	private int fileTotal;

	public GetGroupFileReceiverData(int baseId, int resultCode, ResponseCodeHandler.ResponseCode responseCode, String
			resultReason) {
		super(baseId, resultCode, responseCode, resultReason);
	}

	public List<GroupFile> getGroupFiles() {
		return groupFiles;
	}

	public void setGroupFiles(List<GroupFile> groupFiles) {
		this.groupFiles = groupFiles;
	}

	public boolean isNoHistory() {
		return isNoHistory;
	}

	public void setNoHistory(boolean isNoHistory) {
		this.isNoHistory = isNoHistory;
	}

	public int getFileTotal() {
		return fileTotal;
	}

	public void setFileTotal(int fileTotal) {
		this.fileTotal = fileTotal;
	}

    /**
     * Fills the object from a locally loaded list: it marks history as exhausted and sets the
     * total to the list size, so localList must not be null; for example, five files give a total
     * of 5.
     */
    public void putData(List<GroupFile> localList) {
        setGroupFiles(localList);
        setNoHistory(true);
        setFileTotal(localList.size());
    }
}
