/*
 * Runs the first step of deleting a group file: it asks the server to prepare the deletion and, on
 * success, passes the file and the returned pre-delete id to GroupZoneFunc.deleteServerData. Every
 * outcome is broadcast under file_pre_delete_ack as plain BaseFuncReceiveData.
 */
package com.huawei.groupzone.maahandler;

import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PrepareDelFile;
import com.huawei.ecs.mip.msg.PrepareDelFileAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.framework.BaseFuncReceiveData;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.msghandler.ecs.EcsRequester;

public class PreDeleteGroupFileRequester extends EcsRequester {
    private final GroupFile groupFile;

    public PreDeleteGroupFileRequester(GroupFile groupFile) {
        this.groupFile = groupFile;
    }

    /**
     * Returns null and logs when the file id or group id is empty; sendRequest then sends nothing,
     * and this requester sends no broadcast.
     */
    public ArgMsg buildRequest(String fileId, String groupId) {
        if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(groupId)) {
            Logger.warn("eSpaceService", "fileId = " + fileId);
            return null;
        }
        PrepareDelFile preDeleteGroupFile = new PrepareDelFile();
        preDeleteGroupFile.setGroupId(groupId);
        preDeleteGroupFile.setFileId(fileId);
        return preDeleteGroupFile;
    }

    public void sendRequest() {
        ArgMsg preDeleteGroupFile = buildRequest(groupFile.getFileUID(), groupFile.getGroupId());
        if (preDeleteGroupFile == null) {
            return;
        }
        sendRequest(preDeleteGroupFile);
    }

    /**
     * A network failure is broadcast with the error code as the result code and no response code.
     */
    @Override
    public void onNetWorkError(BaseMsg msg, int errorcode) {
        BaseResponseData response = new BaseResponseData(msg);
        BaseFuncReceiveData deleteFileReceiverData = new BaseFuncReceiveData(response.getBaseId(), errorcode, null, null);
        GroupZoneFunc.ins().sendBroadcast("file_pre_delete_ack", deleteFileReceiverData);
    }

    @Override
    public void onResponse(BaseMsg msg) {
        BaseResponseData response = new BaseResponseData(msg);
        BaseFuncReceiveData deleteFileReceiverData;
        // The result code is 0 for an unexpected message type or a failed preparation, and 1 only
        // when the raw retval is 0 and a pre-delete id came back.
        if (!(msg instanceof PrepareDelFileAck)) {
            deleteFileReceiverData = new BaseFuncReceiveData(response.getBaseId(), 0, null, null);
        } else {
            PrepareDelFileAck prepareDelFileAck = (PrepareDelFileAck) msg;
            ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA, prepareDelFileAck.getRetval());
            String preDeleteFileId = prepareDelFileAck.getPreDeleteFileId();
            // Success is judged on the raw retval rather than the mapped response code, and the
            // follow-up deletion starts before the broadcast is sent; for example, retval 0 with a
            // null id is still reported as result 0.
            if (0 == prepareDelFileAck.getRetval() && preDeleteFileId != null) {
                GroupZoneFunc.ins().deleteServerData(groupFile, preDeleteFileId);

                deleteFileReceiverData = new BaseFuncReceiveData(response.getBaseId(),
                        1,
                        responseCode,
                        prepareDelFileAck.getDesc());
            } else {
                deleteFileReceiverData = new BaseFuncReceiveData(response.getBaseId(),
                        0,
                        responseCode,
                        prepareDelFileAck.getDesc());
            }
        }

        GroupZoneFunc.ins().sendBroadcast("file_pre_delete_ack", deleteFileReceiverData);
    }


    @Override
    public String getAction() {
        return "";
    }
}
