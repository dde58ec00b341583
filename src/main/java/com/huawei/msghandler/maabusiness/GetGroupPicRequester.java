/*
 * Fetches the member head IDs shown as a group's picture and passes them to ConstGroupManager. The
 * group ID and type are fixed at construction. sendRequest builds the GetGroupPic message from
 * them. onResponse parses the ack into a GetGroupPicResp, lets ConstGroupManager update the group
 * head and posts a local broadcast. sendSyncRequest enables waiting for the ack before sending,
 * then returns the head string that onResponse stored in the heads field.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ExecuteResult;
import com.huawei.data.unifiedmessage.GetGroupPicResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetGroupPic;
import com.huawei.ecs.mip.msg.GetGroupPicAck;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.Collection;

/**
 * Get group photo(head) id list.<br>
 * 
 */
public class GetGroupPicRequester extends EcsRequester
{
    private String groupId;
    
    private int groupType;

    /**
     * require parameters.<br>
     * When send request, use sendRequest method without parameters. 
     * @param groupId
     * @param groupType
     */
    public GetGroupPicRequester(String groupId, int groupType)
    {
        this.groupId = groupId;
        this.groupType = groupType;
    }

    @Override
    public void onResponse(BaseMsg message)
    {
        Intent intent = new Intent(getAction());
        GetGroupPicResp groupPicResp = new GetGroupPicResp(message);
        // Only a GetGroupPicAck sets the status, updates the group head and adds result 1. Any
        // other reply, null included, is still broadcast, but with no result extra and a bare
        // response object.
        if (message instanceof GetGroupPicAck)
        {
            // status
            GetGroupPicAck getGroupPicAck = (GetGroupPicAck) message;
            groupPicResp.setStatus(ResponseCodeHandler.getResponseCode(
                    ResponseCodeHandler.ServerType.MAA, getGroupPicAck.getRetval()));
            groupPicResp.setDesc(getGroupPicAck.getDesc());

            // heads
            boolean isResultOk = getGroupPicAck.errid() == 0;
            if (isResultOk)
            {
                groupPicResp.setGroupId(groupId);
                groupPicResp.setGroupType(groupType);
                // heads is written only on success. After a failed ack it keeps its earlier value,
                // null if none, and sendSyncRequest then returns that value.
                heads = parseHeads(getGroupPicAck.getIdList());
                groupPicResp.setHeads(heads);
            }

            // Runs for every ack, success or not. The flag lets the manager tell the two cases
            // apart, and on failure the response carries no group ID, group type or heads.
            ConstGroupManager.ins().modifyGroupHead(groupPicResp, isResultOk);

            intent.putExtra("result", 1);
        }

        intent.putExtra("data", groupPicResp);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * Builds "user|headid;" pairs in list order and skips entries with an empty user. Missing or
     * "-1" head IDs become "0". For example, items (a,5), ("",7) and (b,-1) give "a|5;b|0;". A
     * null or empty list gives "".
     */
    private String parseHeads(Collection<GetGroupPicAck.Item> headList)
    {
        if (headList == null || headList.isEmpty())
        {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (GetGroupPicAck.Item item : headList)
        {
            if (TextUtils.isEmpty(item.getUser()))
            {
                continue;
            }

            builder.append(item.getUser());
            builder.append("|");

            String headid = item.getHeadid();
            if (isInvalidHeadId(headid))
            {
                headid = "0";
            }

            builder.append(headid);
            builder.append(";");
        }

        return builder.toString();
    }

    private boolean isInvalidHeadId(String headid)
    {
        return TextUtils.isEmpty(headid) || "-1".equals(headid);
    }
    
    public ExecuteResult sendRequest()
    {
        return sendRequest(buildRequestArg());
    }

    private ArgMsg buildRequestArg()
    {
        GetGroupPic getGroupPic = new GetGroupPic();
        getGroupPic.setActionType("GetGroupPic");
        // Asks for at most 4 heads, the count sent with each request.
        getGroupPic.setCount(4);
        // The requesting user is the current account from CommonVariables, not a constructor
        // argument.
        getGroupPic.setUser(CommonVariables.getIns().getUserAccount());
        getGroupPic.setGroupId(groupId);

        return getGroupPic;
    }
    
    private String heads;
    /**
     * Turns on waiting for the ack before sending, then returns the heads field. That field only
     * changes when onResponse handles a successful ack.
     */
    public String sendSyncRequest()
    {
        setWaitAck(true);
        sendRequest();

        return heads;
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.getGroupPic";
    }
}
