/*
 * Asks the server to turn message pushing on or off for the current user on one public account. On
 * confirmed success, it stores the requested push state in both the database and the
 * public-account cache. Every response and every network error is broadcast under the same action,
 * so callers learn the outcome only from that broadcast.
 */
package com.huawei.msghandler.json;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.ecs.ems.publicservice.SetMsgPolicy;
import com.huawei.ecs.ems.publicservice.SetMsgPolicyAck;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;

public class SetMsgPolicyReq extends JsonRequester<SetMsgPolicy, SetMsgPolicyAck>
{

    public SetMsgPolicyReq(String account, Constant.MsgPushMode pushMode)
    {
        argMsg = new SetMsgPolicy();
        argMsg.isOpen_ = pushMode;
        argMsg.userId_ = CommonVariables.getIns().getUserAccount();
        argMsg.publicAccount_ = account;
        ackMsg = new SetMsgPolicyAck();
    }

    @Override
    public void onJsonResponse(SetMsgPolicyAck msg, int id,ResponseCodeHandler.ResponseCode code, String desc)
    {
        
        // Success needs both REQUEST_SUCCESS and a result code of 0, and anything else is
        // broadcast as COMMON_ERROR. The stored flag comes from the requested mode, not the ack:
        // OPEN gives true and any other mode false.
        if( ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) && msg.getResultCode() == 0)
        {
            String accountNum = argMsg.publicAccount_;
            boolean ifPush = Constant.MsgPushMode.OPEN.equals(argMsg.isOpen_);
            PublicAccountDao.updatePushState(accountNum, ifPush);
            PublicAccountCache.getIns().modifyPushState(accountNum, ifPush);
        }else{
            code = ResponseCodeHandler.ResponseCode.COMMON_ERROR;
        }
        PublicAccountFunc.PublicData pd = new PublicAccountFunc.PublicData(id, 1, code, desc);
        PublicAccountFunc.getIns().sendBroadcast(getAction(), pd); 
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorState)
    {
        // Network errors carry the failed message's id with no code or description.
        PublicAccountFunc.PublicData pd = new PublicAccountFunc.PublicData(msg.id(), -2, null, null);
        PublicAccountFunc.getIns().sendBroadcast(getAction(), pd);
    }

    @Override
    public String getAction()
    {
        return "com.huawei.action_set_message_policy";
    }

}
