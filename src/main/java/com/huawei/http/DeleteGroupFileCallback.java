/*
 * Reports the outcome of deleting a group file from the UM server by wrapping the file and a
 * status code (0 on success, -1 on failure) in DeleteUmServerFileData and broadcasting it through
 * GroupZoneFunc.
 */
package com.huawei.http;

import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.DeleteUmServerFileData;

/**
 * Callback for deleting a group file from the UM server.
 */
public class DeleteGroupFileCallback implements HttpCloudHandler.UMFileDeleteCallback {

    /**
     * DELETE_UMSERVER_SUCCESS
     */
    private static final int DELETE_UMSERVER_SUCCESS = 0;

    /**
     * DELETE_UMSERVER_FAIL
     */
    private static final int DELETE_UMSERVER_FAIL = -1;

    @Override
    public void onSuccess(GroupFile data) {
        DeleteUmServerFileData deleteUmServerFileData = new DeleteUmServerFileData(data,
                DELETE_UMSERVER_SUCCESS);
        GroupZoneFunc.ins().sendBroadcast("file_delete_from_um_server_notify",
                deleteUmServerFileData);
    }

    @Override
    public void onFail(GroupFile data) {
        DeleteUmServerFileData deleteUmServerFileData = new DeleteUmServerFileData(data,
                DELETE_UMSERVER_FAIL);
        // Both callbacks send the same action string, so receivers can tell success from failure
        // only by the status code in the payload.
        GroupZoneFunc.ins().sendBroadcast("file_delete_from_um_server_notify",
                deleteUmServerFileData);
    }
}
