/*
 * Sends the request that deletes a group file on the server and reports the outcome under the
 * broadcast action file_delete_from_server_ack. The caller supplies the file and a pre-delete id,
 * and sendRequest builds the message from the file's UID and group id. When the server answers
 * with response code 0, the requester goes on to call HttpCloudHandler.deleteFromUMServer with
 * that pre-delete id and the file.
 */
package com.huawei.groupzone.maahandler;

import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DeleteGroupFile;
import com.huawei.ecs.mip.msg.DeleteGroupFileAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.DeleteFileReceiverData;
import com.huawei.http.HttpCloudHandler;
import com.huawei.msghandler.ecs.EcsRequester;

public class DeleteGroupFileRequester extends EcsRequester {
    private final GroupFile groupFile;
    private final String preDeleteFileId;

    public DeleteGroupFileRequester(GroupFile groupFile, String preDeleteFileId) {
        this.groupFile = groupFile;
        this.preDeleteFileId = preDeleteFileId;
    }

    /**
     * Returns null and logs when either id is empty, which lets sendRequest skip sending;
     * otherwise the message carries the group id and the file id.
     */
    public ArgMsg buildRequest(String fileId, String groupId) {
        if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(groupId)) {
            Logger.warn("eSpaceService", "fileId = " + fileId);
            return null;
        }
        DeleteGroupFile deleteGroupFile = new DeleteGroupFile();
        deleteGroupFile.setGroupId(groupId);
        deleteGroupFile.setId(fileId);
        return deleteGroupFile;
    }

    public void sendRequest() {
        ArgMsg deleteGroupFile = buildRequest(groupFile.getFileUID(), groupFile.getGroupId());
        if (deleteGroupFile == null) {
            return;
        }
        sendRequest(deleteGroupFile);
    }

    /**
     * Reports a transport failure with the network error code as the result code and a delete
     * result of -1, so listeners can tell it apart from a server reply.
     */
    @Override
    public void onNetWorkError(BaseMsg msg, int errorcode) {
        BaseResponseData response = new BaseResponseData(msg);
        DeleteFileReceiverData deleteFileReceiverData = new DeleteFileReceiverData(
                response.getBaseId(), errorcode, null, null, -1);
        GroupZoneFunc.ins().sendBroadcast("file_delete_from_server_ack", deleteFileReceiverData);
    }

    @Override
    public void onResponse(BaseMsg msg) {

        BaseResponseData response = new BaseResponseData(msg);
        DeleteFileReceiverData deleteFileReceiverData;

        // An unexpected message type is reported with result code 0 and delete result -1, while a
        // typed acknowledgement uses result code 1 and carries the mapped response code.
        if (!(msg instanceof DeleteGroupFileAck)) {
            deleteFileReceiverData = new DeleteFileReceiverData(
                    response.getBaseId(), 0, null, null, -1);
        } else {
            DeleteGroupFileAck deleteGroupFileAck = (DeleteGroupFileAck) msg;
            ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA, deleteGroupFileAck.getRetval());

            // The delete result stays -1 unless the mapped response code is 0, and only in that
            // case does the follow-up deletion start, before the broadcast is sent.
            int result = -1;
            if (0 == responseCode.value()) {
                result = 0;
                HttpCloudHandler.ins().deleteFromUMServer(preDeleteFileId, groupFile);
            }

            //sdk删除成功也发广播
            deleteFileReceiverData = new DeleteFileReceiverData(response.getBaseId(),
                    1,
                    responseCode,
                    deleteGroupFileAck.getDesc(),
                    result);
        }
        GroupZoneFunc.ins().sendBroadcast("file_delete_from_server_ack", deleteFileReceiverData);
    }


    @Override
    public String getAction() {
        return "";
    }
}
