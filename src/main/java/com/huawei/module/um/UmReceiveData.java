/*
 * Payload of the transfer broadcasts, carrying the message, the media resource, a result status,
 * the thumbnail flag, the loader's status code and the progress. notifyFinish broadcasts a fresh
 * copy carrying the result. notifyProgress stores the progress on this instance and broadcasts the
 * instance itself.
 */
package com.huawei.module.um;

import com.huawei.common.abs.BaseBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileTransfer;

/**
 * 传输结果
 */
public class UmReceiveData extends BaseData {

	private static final long serialVersionUID = -8557818987275046007L;
	/**
	 * 传输成功
	 */
	public static final int FINISH_SUCCESS = 1;
	/**
	 * 传输失败
	 */
	public static final int FINISH_FAIL = 2;
	/**
	 * 传输中
	 */
	public static final int PROCESSING = 0;
	
	public InstantMessage msg;
	public boolean isThumbNail = false;
	public int status;
	public MediaResource media;
	/**
	 * Raw status value handed in by the loader, copied as is; status holds the mapped result.
	 */
	public int statusCode=0;
	public FileTransfer.ProgressInfo process;


	public UmReceiveData(InstantMessage im, MediaResource md) {
		super();
		msg = im;
		media = md;
	}

	public void notifyFinish(BaseBroadcast receiver, int actionType, boolean success, boolean isThumb, int status) {
		if (isThumb && !success) {
			Logger.warn("eSpaceService", "thumbnail not finish success.");
			return;
		}

		UmReceiveData data = new UmReceiveData(msg, media);
		// Every finish event carries FINISH_SUCCESS or FINISH_FAIL; PROCESSING is never set here.
		data.status = (success ? UmReceiveData.FINISH_SUCCESS : UmReceiveData.FINISH_FAIL);
		data.isThumbNail = isThumb;
		data.statusCode = status;
		receiver.sendBroadcast(UmConstant.getFinishAction(actionType), data);
		// Action type 0 also sends the same payload to the toast action.
		if (actionType == 0) {
			receiver.sendBroadcast("local_um_showtoast", data);
		}
	}

	public void notifyProgress(BaseBroadcast receiver, int actionType, FileTransfer.ProgressInfo process) {
		// Mutates and broadcasts this instance, so receivers see the same object that was passed
		// in.
		this.process = process;
		receiver.sendBroadcast(UmConstant.getProcessAction(actionType), this);
	}
	
	public boolean isMessageSameAccount(String account) {
		return msg.isSameAccount(account);
	}

	
}
