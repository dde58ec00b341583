/*
 * Asks the server to kick the current user's session on another terminal and rebroadcasts the
 * reply. sendRequest(String) builds a Kickout message for the current user with the given target
 * type and hands it to the inherited sender. Any non-null reply is forwarded unchanged under a
 * fixed action.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.data.ExecuteResult;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.Kickout;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 多终端踢出
 * 
 */
public class MultiTerminalKickoutHandler extends EcsRequester
{
    /**
     * 发送请求
     * 
     * @param toDType
     * @return
     */
    public ExecuteResult sendRequest(String toDType)
    {
        // An overload that takes the target string instead of a ready-made message.
        return super.sendRequest(buildRequest(toDType));
    }
    
    @Override
    public void onResponse(BaseMsg response)
    {
        // A null reply produces no broadcast, so receivers get nothing on that path.
        if (response != null)
        {
            Intent intent = new Intent(getAction());
            // The raw reply message is forwarded without being parsed or checked.
            intent.putExtra("data", response);
            Dispatcher.postLocBroadcast(intent);
        }
    }
    
    /**
     * 构建请求
     * 
     * @param toDType
     * @return
     */
    public ArgMsg buildRequest(String toDType)
    {
        Kickout request = new Kickout();
        request.setUser(CommonVariables.getIns().getUserAccount());
        request.setToDType(toDType);
        return request;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.multiterminalkickout";
    }
}
