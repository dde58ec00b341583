/*
 * Asks the server to prepare an upload of a file into a group and relays the assigned upload id
 * through a broadcast chosen by the caller. buildRequest is static, so callers build the message
 * and send it on an instance made with the broadcast and its action name. The reply or a network
 * error becomes a PreUploadFileReceiverData.
 */
package com.huawei.groupzone.maahandler;

import android.text.TextUtils;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PrepareUploadFile;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;
import com.huawei.groupzone.data.receiverdata.PreUploadFileReceiverData;
import com.huawei.msghandler.ecs.EcsRequester;

public class PrepareUploadFileRequester extends EcsRequester {
	private BaseBroadcast broadcast;
	private String broadcastName;

	public PrepareUploadFileRequester(BaseBroadcast broadcast,
			String broadcastName) {
		this.broadcast = broadcast;
		this.broadcastName = broadcastName;
	}

	/**
	 * The file name and size go into the request with the group id, and the message tag is fixed
	 * at 1, as in the list and report requests.
	 */
	public static ArgMsg buildRequest(String groupId, String fileName, int fileSize) {
		PrepareUploadFile uploadFile = new PrepareUploadFile();
		uploadFile.setGroupId(groupId);
		uploadFile.setMsgTag(1);
		uploadFile.setFileName(fileName);
		uploadFile.setFileSize(fileSize);
		return uploadFile;
	}

	@Override
	public void onNetWorkError(BaseMsg msg, int errorcode) {

		BaseResponseData response = new BaseResponseData(msg);
		PreUploadFileReceiverData prepareUploadFileReceiverData = new PreUploadFileReceiverData(
				response.getBaseId(), errorcode, null, null);
		sendBroadcast(prepareUploadFileReceiverData);
	}

	@Override
	public void onResponse(BaseMsg msg) {

		BaseResponseData response = new BaseResponseData(msg);
		PreUploadFileReceiverData prepareUploadFileReceiverData;

		if(!(msg instanceof PrepareUploadFileAck)){
			prepareUploadFileReceiverData = new PreUploadFileReceiverData(
					response.getBaseId(), 0, null, null);
		} else {
			PrepareUploadFileAck prepareUploadFileAck = (PrepareUploadFileAck) msg;
			ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
					ResponseCodeHandler.ServerType.MAA, prepareUploadFileAck.getRetval());
            // Only a typed acknowledgement yields result code 1 and an upload id; the error and
            // unexpected-type paths leave the id null.
            prepareUploadFileReceiverData = new PreUploadFileReceiverData(response.getBaseId(),
                    1,
                    responseCode,
                    prepareUploadFileAck.getDesc());
            prepareUploadFileReceiverData.setPrepareUploadId(prepareUploadFileAck.getFileId());
        }

        sendBroadcast(prepareUploadFileReceiverData);
    }


	/**
	 * Without a broadcast or an action name the result is discarded.
	 */
	private void sendBroadcast(PreUploadFileReceiverData prepareUploadFileReceiverData) {
		if (broadcast == null || TextUtils.isEmpty(broadcastName)) {
			return;
		}
		broadcast.sendBroadcast(broadcastName, prepareUploadFileReceiverData);
	}

	@Override
	public String getAction() {
		return "";
	}
}
