/*
 * Sends the VIP user list for the email public account, with the current user's own eSpace number
 * as the sender. It broadcasts a null payload under its action only when the server replies
 * REQUEST_SUCCESS.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.ems.publicservice.SetEmailVIPList;
import com.huawei.ecs.ems.publicservice.SetEmailVIPListAck;
import com.huawei.ecs.ems.publicservice.data.User;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.util.Collection;

public class SetVipUserListReq extends JsonRequester<SetEmailVIPList, SetEmailVIPListAck>
{
    /**
     * @param vipList VIP users of the email public account
     */
    public SetVipUserListReq(Collection<User> vipList)
    {
        SetEmailVIPList vipListMsg = new SetEmailVIPList();
        vipListMsg.publicAccount_ = "EMAIL";
        vipListMsg.VIPList_ = vipList;
        // The sender number is read from the current contact when the request is built.
        vipListMsg.setFrom(ContactLogic.getIns().getMyContact().getEspaceNumber());
        this.argMsg = vipListMsg;
        this.ackMsg = new SetEmailVIPListAck();
    }

    @Override
    public void onJsonResponse(SetEmailVIPListAck msg, int id,ResponseCodeHandler.ResponseCode code, String desc)
    {
        // Any other response code produces no broadcast, so listeners hear nothing when the call
        // fails.
        if( ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) )
        {
            PublicAccountFunc.getIns().sendBroadcast(getAction(), null);
        }
            
        
    }


    @Override
    public String getAction()
    {
        return "com.huawei.action_remove_add_email_vip";
    }

}
