/*
 * Builds requests that ask the server for friends' head images, and turns the matching
 * acknowledgement into a broadcast. getRequestData sets the current user account as the sender and
 * uses getItems to turn each parameter into a query item. When the server answers, onResponse runs
 * parserMessage on the raw message and posts an intent under the same action string that getAction
 * returns. Only a non-null message produces data, and head picture details are copied only when
 * the ack type reads "success".
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ViewFriendHeadImage;
import com.huawei.ecs.mip.msg.ViewFriendHeadImageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看对端头像回调
 * 
 */
public class HeadPhotoViewHandler extends IpMessageHandler
{

    /**
     * Read once from the command enum when the class loads; CmdID returns this same value for
     * every instance.
     */
    private static int cmdID = CmdCode.CC_ViewFriendHeadImage.value();

    /**
     * Command识别码
     */
    @Override
    public int CmdID()
    {
        return cmdID;
    }

    public String getAction()
    {
        return "com.huawei.espace.service.view_headphoto";
    }

    /**
     * 服务器响应回调
     */
    @Override
    public void onResponse(BaseMsg rawMsg)
    {
        // A null raw message gives null data, which becomes result 0 with no data extra. Any other
        // message gives result 1 plus the response object, even when the ack was not a success.
        BaseResponseData data = parserMessage(rawMsg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.view_headphoto");
        if (data == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", data);
        }
        EspaceService.postBroadcast(intent);
    }

    public static ArgMsg getRequestData(List<ViewHeadPhotoParam> params)
    {
        ViewFriendHeadImage msg = null;
        String esnumber = CommonVariables.getIns().getUserAccount();
        // Returns null without building a message when no user account is set or the parameter
        // list is null or empty, so callers must handle a null request.
        if(StringUtil.isStringEmpty(esnumber)) return msg;
        if(params == null || params.size()<1)return msg;
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("eSpaceNumber:" + esnumber).end();
        }
        msg = new ViewFriendHeadImage();
        msg.setFrom(esnumber);
        ViewFriendHeadImage.Query query = new ViewFriendHeadImage.Query();
        // Items keep the order of params; a list of two parameters gives a query with two items.
        ArrayList<ViewFriendHeadImage.Query.Item> items = getItems(params);
        query.setItems(items);
        msg.setQuery(query);
        Log.isLoggable("eSpaceService", Log.DEBUG);
        return msg;
    }

    private static ArrayList<ViewFriendHeadImage.Query.Item> getItems(List<ViewHeadPhotoParam> params)
    {
        ArrayList<ViewFriendHeadImage.Query.Item> items = new ArrayList<ViewFriendHeadImage.Query.Item>();
        ViewFriendHeadImage.Query.Item item;
        // Each parameter maps field for field: jid, width from getW, height from getH, and head
        // id.
        for (ViewHeadPhotoParam viewHeadPhotoParam : params)
        {
            item = new ViewFriendHeadImage.Query.Item();
            item.setJid(viewHeadPhotoParam.getJid());
            item.setWidth(viewHeadPhotoParam.getW());
            item.setHeight(viewHeadPhotoParam.getH());
            item.setHeadid(viewHeadPhotoParam.getHeadid());
            items.add(item);
        }
        return items;
    }

    private static BaseResponseData parserMessage(BaseMsg msg)
    {
        ViewHeadPhotoResp data = null;
        if (msg != null)
        {
            data = new ViewHeadPhotoResp(msg);
            // The cast requires the raw message to be the head image ack; any other message type
            // throws ClassCastException here.
            ViewFriendHeadImageAck ack = (ViewFriendHeadImageAck)msg;
            Log.isLoggable("eSpaceService", Log.DEBUG);
            // The comparison ignores case, so "SUCCESS" also counts. For any other type the
            // response object is still returned, but this method sets no type, recipient or
            // pictures on it.
            if ("success".equalsIgnoreCase(ack.getType()))
            {
                data.setType(ack.getType());
                data.setTo(ack.getTo());
                data.setHeadPictures((List)ack.getHeadpictures());
            }
        }
        return data;
    }

    public static void main(String[] args)
    {
        int headerSign = 0x1000000;
        // Shifts the command value 8 bits left, keeps bits 8 to 23 with the mask, and sets bit 24;
        // for a value of 0x12 this prints 0x1001200, which is 16781824.
        int cmdCode = headerSign | ((CmdCode.CC_ViewFriendHeadImage.value() << 8) & 0xFFFF00);
        System.out.println(cmdCode);
    }
}
