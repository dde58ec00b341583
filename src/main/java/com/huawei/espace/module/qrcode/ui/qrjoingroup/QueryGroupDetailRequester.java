/*
 * Sends a GetGroupInfo request for one group id and answers the reply with a local broadcast on
 * QUERY_GROUP_DETAIL_ACTION. That broadcast carries a "result" extra set to 1 or 0 and, in most
 * cases, a "data" extra. An ack with a record is decoded into a ConstGroup inside a
 * QueryGroupDetailResponse. An ack without a record carries only a status taken from its return
 * value. In the shown code, GetGroupDetailLogic is the receiver for this action.
 */
package com.huawei.espace.module.qrcode.ui.qrjoingroup;

import android.content.Intent;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetGroupInfo;
import com.huawei.ecs.mip.msg.GetGroupInfoAck;
import com.huawei.msghandler.ecs.EcsRequester;

public class QueryGroupDetailRequester extends EcsRequester
{
    
    private String groupId;
    
    public QueryGroupDetailRequester(String groupId)
    {
        this.groupId = groupId;
    }
    
    /**
     * 发送获取讨论组信息的请求
     * 
     * @return 执行结果
     */
    public final ExecuteResult sendRequest()
    {
        // Delegates to the inherited sendRequest; ScanQrLogic checks the returned ExecuteResult to
        // decide whether to wait for a reply.
        return sendRequest(build());
    }
    
    private ArgMsg build()
    {
        GetGroupInfo getGroupInfo = new GetGroupInfo();
        getGroupInfo.setGroupId(groupId);
        
        return getGroupInfo;
    }
    
    @Override
    public void onResponse(BaseMsg bm)
    {
        // The action comes from getAction(), so listeners registered on QUERY_GROUP_DETAIL_ACTION
        // receive every outcome, including failures.
        Intent intent = new Intent(getAction());
        if (!(bm instanceof GetGroupInfoAck))
        {
            // A reply of any other message type gets result 0 and no data extra.
            intent.putExtra("result", 0);
        }
        else
        {
            // A null record means the server returned no group; its return value is mapped to a
            // response code so a dissolved group can be recognised.
            GetGroupInfoAck.Record record = getRecord(bm);
            if (record == null)
            {
                QueryGroupDetailResponse data = new QueryGroupDetailResponse(bm);
                data.setStatus(ResponseCodeHandler.valueOf(((GetGroupInfoAck)bm).getRetval()));
                intent.putExtra("result", 0);
                intent.putExtra("data", data);
            }
            else
            {
                // The record is read again inside decode and is known to be non-null on this
                // branch, so decode does not return null here.
                QueryGroupDetailResponse response = decode(bm);
                
                intent.putExtra("result", 1);
                intent.putExtra("data", response);
            }
        }
        
        Dispatcher.postLocBroadcast(intent);
    }
    
    private QueryGroupDetailResponse decode(BaseMsg bm)
    {
        GetGroupInfoAck.Record record = getRecord(bm);
        if (record == null)
        {
            return null;
        }
        
        ConstGroup group = new ConstGroup();
        // The group id is taken from the request, not from the record.
        group.setGroupId(this.groupId);
        group.setName(record.getName());
        group.setOwner(record.getOwner());
        group.setCapacity(record.getCapacity());
        group.setGroupType(record.getGroupType());
        group.setFileMaxSize(record.getFileMaxSize());
        group.setGroupSpaceInfo(record.getGroupSpaceInfo());
        group.setRecvmsg(String.valueOf(record.getRecvmsg()));
        group.setIntro(record.getIntro());
        group.setAnnounce(record.getAnnounce());
        // The boolean fixed flag is stored as 1 for true and 0 for false.
        group.setDiscussionFixed(record.isFixed() ? 1 : 0);
        // Stored as a decimal string; GetGroupDetailLogic parses it back with Integer.parseInt.
        group.setJoinFlag(String.valueOf(record.getJoinFlag()));
        group.setAppID(record.getAppID());
        group.setAppName(record.getAppName());
        
        QueryGroupDetailResponse data = new QueryGroupDetailResponse(bm);
        data.setServicePolicy(record.getServicePolicy());
        data.setTimestamp(record.getTimestamp());
        data.setId(record.getId());
        data.setGroup(group);
        
        return data;
    }
    
    private GetGroupInfoAck.Record getRecord(BaseMsg bm)
    {
        // Unchecked cast: both callers reach this only after bm has passed the GetGroupInfoAck
        // instanceof test in onResponse.
        return ((GetGroupInfoAck)bm).getR();
    }
    
    public static final String QUERY_GROUP_DETAIL_ACTION =
            "com.huawei.mip.action.group.query.detail";
    
    @Override
    public String getAction()
    {
        return QUERY_GROUP_DETAIL_ACTION;
    }
}
