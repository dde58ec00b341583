/*
 * Reports to the server where an uploaded group file can be downloaded and relays the
 * acknowledgement through a broadcast chosen by the caller. buildRequest is static, so callers
 * build the message themselves and pass it to sendRequest on an instance created with the
 * broadcast and its action name. Each outcome, whether a network error, an unexpected reply or a
 * typed acknowledgement, becomes a FileUrlReportReceiverData.
 */
package com.huawei.groupzone.maahandler;

import android.text.TextUtils;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FileUrlReport;
import com.huawei.ecs.mip.msg.FileUrlReportAck;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;
import com.huawei.groupzone.data.receiverdata.FileUrlReportReceiverData;
import com.huawei.msghandler.ecs.EcsRequester;

public class FileUrlReportRequester extends EcsRequester {
	private BaseBroadcast broadcast;
	private String broadcastName;

	public FileUrlReportRequester(BaseBroadcast broadcast,
			String broadcastName) {
		this.broadcast = broadcast;
		this.broadcastName = broadcastName;
	}

	/**
	 * Encodes the upload outcome as result 0 for success and 1 for failure; the info field is set
	 * to the JSON of body only when body is non-null and is otherwise left unset.
	 */
	public static ArgMsg buildRequest(boolean isSuccess, String groupId,
                                         String id, String fileName,
                                         String account, int fileSize, FileUrlJsonBody body){

		FileUrlReport fileUrlReport = new FileUrlReport();
		fileUrlReport.setResult((short) (isSuccess?0:1));
		fileUrlReport.setGroupId(groupId);
		fileUrlReport.setId(id);
		fileUrlReport.setMsgTag(1);
		fileUrlReport.setOwnerName(account);
		fileUrlReport.setFileName(fileName);
		fileUrlReport.setFileSize(fileSize);
		if(body!=null){
			String fileAccessCode = body.encodeJson();
			fileUrlReport.setInfo(fileAccessCode);
		}
		return fileUrlReport;
	}

	@Override
	public void onNetWorkError(BaseMsg msg, int errorcode) {

		BaseResponseData response = new BaseResponseData(msg);
		FileUrlReportReceiverData fileUrlReportReceiverData = new FileUrlReportReceiverData(
				response.getBaseId(), errorcode, null, null);
		sendBroadcast(fileUrlReportReceiverData);
	}

	@Override
	public void onResponse(BaseMsg msg) {

		BaseResponseData response = new BaseResponseData(msg);
		FileUrlReportReceiverData fileUrlReportReceiverData;

		if(!(msg instanceof FileUrlReportAck)){
			fileUrlReportReceiverData = new FileUrlReportReceiverData(
					response.getBaseId(), 0, null, null);
		}else{
			FileUrlReportAck fileUrlReportAck = (FileUrlReportAck) msg;
			ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
					ResponseCodeHandler.ServerType.MAA, fileUrlReportAck.getRetval());
            // A typed acknowledgement gets result code 1 plus the server's upload time and file
            // id; any other message type gets result code 0 and neither value.
            fileUrlReportReceiverData = new FileUrlReportReceiverData(response.getBaseId(),
                    1,
                    responseCode,
                    fileUrlReportAck.getDesc());
            fileUrlReportReceiverData.setUploadTime(fileUrlReportAck.getUploadTime());
            fileUrlReportReceiverData.setFileId(fileUrlReportAck.getId());
        }
        sendBroadcast(fileUrlReportReceiverData);
	}	
	/**
	 * Drops the result silently when no broadcast or action name was given, so the requester can
	 * be used without listeners.
	 */
	private void sendBroadcast(FileUrlReportReceiverData fileUrlReportReceiverData) {
		if (broadcast == null || TextUtils.isEmpty(broadcastName)) {
			return;
		}
        broadcast.sendBroadcast(broadcastName, fileUrlReportReceiverData);
	}
	@Override
	public String getAction() {
		return "";
	}
}
