/*
 * Sends a paged file search for a group space and broadcasts the result to listeners. An outgoing
 * SearchGroupFile request has its group id, page number and page size stored in fields. onResponse
 * later reads those fields to tag the returned files and to decide whether more pages remain. A
 * search ack has its file entries turned into GroupFile objects and merged through
 * GroupZoneFileDao. Success, other replies and network errors all end in a broadcast under one
 * action.
 */
package com.huawei.groupzone.maahandler;

import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.constant.ResponseCodeHandler.ServerType;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SearchGroupFile;
import com.huawei.ecs.mip.msg.SearchGroupFileAck;
import com.huawei.ecs.mip.msg.SearchGroupFileAck.FileInfo;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.GetGroupFileReceiverData;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**  
 * @Description: Group space search file request provider
 */
public class SearchGroupFileRequester extends EcsRequester
{
    /**
     * Taken from the last SearchGroupFile sent through this instance; each GroupFile built from
     * the ack is tagged with it.
     */
    private String groupId;
    
    /**
     * Together with pageCount, read in onResponse to decide whether the server holds more files
     * beyond the pages fetched so far.
     */
    private int pageNumber;
    
    private int pageCount;
    
    /**
     * @param condition 搜索关键字，若为空则按时间倒序返回文件列表
     * @param queryType 查询方式（0：按照条件查询，1：按照时间查询）
     */
    public ArgMsg buildRequest(String groupId, int pageNum, int pageCount, String condition, int queryType)
    {
        // The arguments are copied unchanged into the message; sending happens separately through
        // sendRequest(BaseMsg).
        SearchGroupFile file = new SearchGroupFile();
        file.setGroupId(groupId);
        file.setMsgTag(1);
        file.setPagenum(pageNum);
        file.setPagecount(pageCount);
        file.setCondition(condition);
        file.setQueryType(queryType);
        return file;
    }
    
    public ExecuteResult sendRequest(String groupId, int pageNum, int pageCount, String condition, int endTime)
    {
        int queryType;
        // A null or empty keyword switches to query type 1, and endTime is sent as the condition
        // text, so endTime 500 becomes "500".
        if (TextUtils.isEmpty(condition))
        {
            queryType = 1;
            condition = String.valueOf(endTime);
        }
        else
        {
            queryType = 0;
        }
        return sendRequest(buildRequest(groupId, pageNum, pageCount, condition, queryType));
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // Broadcasts the error code with no files and marks no history, so listeners stop asking
        // for further pages.
        BaseResponseData responseData = new BaseResponseData(msg);
        GetGroupFileReceiverData receiverData =
            new GetGroupFileReceiverData(responseData.getBaseId(), errorCode, null, null);
        receiverData.setNoHistory(true);
        sendBroadcast(receiverData);
    }
    
    @Override
    public ExecuteResult sendRequest(BaseMsg msg)
    {
        if (msg instanceof SearchGroupFile)
        {
            SearchGroupFile file = (SearchGroupFile)msg;
            // Recorded before the superclass sends, because onResponse needs these values to build
            // files and compute paging.
            groupId = file.getGroupId();
            pageNumber = file.getPagenum();
            pageCount = file.getPagecount();
        }
        return super.sendRequest(msg);
    }
    
    @Override
    public void onResponse(BaseMsg rsp)
    {
        BaseResponseData responseData = new BaseResponseData(rsp);
        GetGroupFileReceiverData receiverData;
        
        if (rsp instanceof SearchGroupFileAck)
        {
            SearchGroupFileAck ack = (SearchGroupFileAck)rsp;
            ResponseCode responseCode =
                ResponseCodeHandler.getResponseCode(ServerType.MAA, ack.getRetval());
            // Status 1 marks a search ack; any other reply type gets status 0 in the else branch.
            receiverData = new GetGroupFileReceiverData(responseData.getBaseId(), 1, responseCode, ack.getDesc());
            List<GroupFile> files = transFileInfoToGroupFile(ack.getLogList());
            // merge group files
            GroupZoneFileDao fileDao = new GroupZoneFileDao();
            fileDao.mergeGroupFiles(files);
            receiverData.setGroupFiles(files);
            // For example, 45 total files with page 3 of size 15 gives 45 <= 45, so no history is
            // set; page 2 gives 30 and leaves more to load.
            if (ack.getTotal() <= pageNumber*pageCount)
            {
                receiverData.setNoHistory(true);
            }
            receiverData.setFileTotal(ack.getTotal() );
        }
        else
        {
            receiverData = new GetGroupFileReceiverData(responseData.getBaseId(), 0, null, null);
        }
        
        sendBroadcast(receiverData);
    }
    
    private List<GroupFile> transFileInfoToGroupFile(Collection<FileInfo> srcFiles)
    {
        // Returns null rather than an empty list, so listeners can receive a null file list.
        if (srcFiles == null || srcFiles.isEmpty())
        {
            return null;
        }
        List<GroupFile> groupFiles = new ArrayList<GroupFile>();
        for (FileInfo eachFile : srcFiles)
        {
            // Null entries are skipped, so the result may hold fewer files than the ack listed.
            if (eachFile != null)
            {
                GroupFile groupFile = new GroupFile(groupId, eachFile);
                groupFiles.add(groupFile);
            }
        }
        return groupFiles;
    }
    
    private void sendBroadcast(GetGroupFileReceiverData receiverData)
    {
        // All outcomes use this one fixed action string, and getAction returns null.
        GroupZoneFunc.ins().sendBroadcast("file_search_from_search_ack", receiverData);
    }
    
    @Override
    public String getAction()
    {
        return null;
    }
}
