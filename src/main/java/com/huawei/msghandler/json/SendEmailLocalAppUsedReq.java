package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ecs.ems.publicservice.SetLocalAPPUsed;
import com.huawei.ecs.ems.publicservice.SetLocalAPPUsedAck;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.module.publicaccount.PublicAccountFunc;

/**
 * Switches a local app (the mail) on or off for the user. The outcome is broadcast on
 * email_function_off when the server took it and on email_function_on when it failed.
 */
public class SendEmailLocalAppUsedReq extends JsonRequester<SetLocalAPPUsed, SetLocalAPPUsedAck>
{
    /**
     * Whichever way used pointed, the off action means the server took the change and the on
     * action means it did not.
     */
    private static final String DONE = "com.huawei.action_email_function_off";

    private static final String FAILED = "com.huawei.action_email_function_on";

    /**
     * @param used 1 switches the app on, 0 off
     */
    public SendEmailLocalAppUsedReq(String appAccount, int used)
    {
        argMsg = new SetLocalAPPUsed();
        argMsg.publicAccount_ = appAccount;
        argMsg.used_ = used;
        ackMsg = new SetLocalAPPUsedAck();
    }

    @Override
    public void onJsonResponse(SetLocalAPPUsedAck msg, int id, ResponseCodeHandler.ResponseCode code, String desc)
    {
        // Success needs an ack, a transport success and a result code of 0. Anything else, a null
        // ack included, goes to FAILED.
        boolean done = msg != null && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code)
                && msg.getResultCode() == 0;
        PublicAccountFunc.PublicData pd = new PublicAccountFunc.PublicData(id, 1, code, desc);
        // The account rides along on this path but not on a network error.
        pd.setPublicAccount(argMsg.publicAccount_);
        PublicAccountFunc.getIns().sendBroadcast(done ? DONE : FAILED, pd);
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorState)
    {
        PublicAccountFunc.PublicData pd = new PublicAccountFunc.PublicData(msg.id(), errorState, null, null);
        PublicAccountFunc.getIns().sendBroadcast(FAILED, pd);
    }

    /**
     * Returns DONE only; FAILED is sent directly by the two handlers above.
     */
    @Override
    public String getAction()
    {
        return DONE;
    }
}
