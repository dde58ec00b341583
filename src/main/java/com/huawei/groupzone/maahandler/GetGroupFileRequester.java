/*
 * Fetches a page of a group's file list from the server, merges it into the local database, and
 * broadcasts a page read back from that database under file_get_from_server_ack. The group id, the
 * file id to page from and the page size are captured when the request is sent and reused when the
 * acknowledgement arrives. A second request sent before the first reply arrives therefore
 * overwrites them.
 */
package com.huawei.groupzone.maahandler;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetGroupFile;
import com.huawei.ecs.mip.msg.GetGroupFileAck;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.GetGroupFileReceiverData;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class GetGroupFileRequester extends EcsRequester {
    /**
     * Page size requested from the server; a returned page shorter than this is treated as the end
     * of the list.
     */
    public static final int REQUEST_NUMBER = 20;
    private String groupId;
    private String lastFileId;
    private int count;

    /**
     * Asks for up to REQUEST_NUMBER files of the group, with lastFileId as the paging id.
     */
    public ArgMsg buildRequest(String groupId, String lastFileId) {
        GetGroupFile getGroupFile = new GetGroupFile();
        getGroupFile.setGroupId(groupId);
        getGroupFile.setMsgTag(1);
        getGroupFile.setId(lastFileId);
        getGroupFile.setCount(REQUEST_NUMBER);
        return getGroupFile;
    }

    public void sendRequest(String groupId, String lastFileId) {
        ArgMsg argMsg = buildRequest(groupId, lastFileId);
        sendRequest(argMsg);
    }

	/**
	 * Records the paging state from any GetGroupFile before sending so onResponse can reuse it;
	 * other message types are sent without touching that state.
	 */
	@Override
	public ExecuteResult sendRequest(BaseMsg msg) {
	    if(msg instanceof GetGroupFile) {
	        GetGroupFile getGroupFile = (GetGroupFile) msg;
	        groupId = getGroupFile.getGroupId();
	        lastFileId = getGroupFile.getId();
	        count = getGroupFile.getCount();
	    }
	    return super.sendRequest(msg);
	}
	
	@Override
	public void onNetWorkError(BaseMsg msg, int errorcode) {

        BaseResponseData response = new BaseResponseData(msg);
        GetGroupFileReceiverData getGroupHistoryReceiverData = new GetGroupFileReceiverData(response.getBaseId(), errorcode, null, null);
        getGroupHistoryReceiverData.setNoHistory(true);
        sendBroadcast(getGroupHistoryReceiverData);
	}

	@Override	
	public void onResponse(BaseMsg msg) {

		BaseResponseData response = new BaseResponseData(msg);
		GetGroupFileReceiverData getGroupFileReceiverData;

		if (!(msg instanceof GetGroupFileAck)) {
			getGroupFileReceiverData = new GetGroupFileReceiverData(response.getBaseId(), 0, null, null);
		} else {
			GetGroupFileAck getGroupFileAck = (GetGroupFileAck) msg;
            ResponseCodeHandler.ResponseCode responseCode = ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA, getGroupFileAck.getRetval());
            getGroupFileReceiverData = new GetGroupFileReceiverData(response.getBaseId(),
                    1,
                    responseCode,
                    getGroupFileAck.getDesc());
            // The start id becomes the file id the page was requested from. When fewer than count
            // entries came back, the end id is cleared before both ids go to the DAO; for example,
            // 12 files against a count of 20 clear it.
            getGroupFileAck.setStartFileId(lastFileId);

            if(getGroupFileAck.getLogList() == null || getGroupFileAck.getLogList().size() < count) {
                getGroupFileAck.setEndFileId("");
            }

            handleGroupFileList(getGroupFileAck.getLogList(),
                    getGroupFileAck.getStartFileId(),
                    getGroupFileAck.getEndFileId());

            // Listeners get the result of the local query rather than the raw server list, and a
            // local page that is missing or shorter than count sets the no-history flag.
            List<GroupFile> localList = getGroupFileFromLocal();
            getGroupFileReceiverData.setGroupFiles(localList);
            if (localList == null || localList.size() < count) {
                getGroupFileReceiverData.setNoHistory(true);
            }
            getGroupFileReceiverData.setFileTotal(getGroupFileAck.getTotal());
        }
        sendBroadcast(getGroupFileReceiverData);
	}
	
	/**
	 * Converts the server entries and stores them with the page boundaries under the current
	 * group; the converted list is null when the server sent no entries.
	 */
	private void handleGroupFileList(Collection<GetGroupFileAck.FileInfo> data, String startFileId, String endFileId) {
	    List<GroupFile> netList = transFileInfoToGroupFile(data);
		GroupZoneFileDao groupZoneFileDao = new GroupZoneFileDao();
        groupZoneFileDao.insertGroupFileList(netList, startFileId, endFileId, groupId);
	}
    /**
     * Returns null for a null or empty collection and skips null entries, so the result can be
     * shorter than the input.
     */
    private List<GroupFile> transFileInfoToGroupFile(Collection<GetGroupFileAck.FileInfo> layer) {
        if (layer == null || layer.isEmpty()) {
            return null;
        }
        List<GroupFile> netList = new ArrayList<>();
        Iterator<GetGroupFileAck.FileInfo> iterator = layer.iterator();
        while (iterator.hasNext()) {
            GetGroupFileAck.FileInfo fileInfo = iterator.next();
            if(fileInfo!=null){
                netList.add(new GroupFile(groupId, fileInfo));
            }
        }

        return netList;
    }

	private List<GroupFile> getGroupFileFromLocal() {
		GroupZoneFileDao groupZoneFileDao = new GroupZoneFileDao();
        return groupZoneFileDao.queryGroupFileList(lastFileId, count, groupId);
	}
	private void sendBroadcast(GetGroupFileReceiverData msg) {
        GroupZoneFunc.ins().sendBroadcast("file_get_from_server_ack", msg);
	}
	@Override
	public String getAction() {
		return null;
	}
}
