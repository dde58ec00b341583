/*
 * The constructor sends the given condition in a GetLocalAPPList request. onJsonResponse acts only
 * on a decoded ack with transport success and result code 0. It copies the used flag of the entry
 * whose account is "EMAIL" into LocalAppEntity, then broadcasts a PublicData with result 1.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ecs.ems.publicservice.GetLocalAPPList;
import com.huawei.ecs.ems.publicservice.GetLocalAPPListAck;
import com.huawei.ecs.ems.publicservice.data.LocalAPPInfo;
import com.huawei.module.email.LocalAppEntity;
import com.huawei.module.publicaccount.PublicAccountFunc;

/**
 * Asks which local apps (the mail) the user switched on; the mail's state is kept and the screens
 * are told on the get_local_app_list action.
 */
public class QueryEmailAppListReq extends JsonRequester<GetLocalAPPList, GetLocalAPPListAck>
{
    private static final String EMAIL = "EMAIL";

    public QueryEmailAppListReq(String condition)
    {
        argMsg = new GetLocalAPPList();
        argMsg.condition_ = condition;
        ackMsg = new GetLocalAPPListAck();
    }

    @Override
    public void onJsonResponse(GetLocalAPPListAck msg, int id, ResponseCodeHandler.ResponseCode code, String desc)
    {
        // On any failure the method returns before the broadcast, so listeners are not told.
        if (msg == null || !ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) || msg.getResultCode() != 0)
        {
            return;
        }
        for (LocalAPPInfo app : msg.resList_)
        {
            // The account is matched ignoring case. If several entries match, the flag of the last
            // one is kept.
            if (EMAIL.equalsIgnoreCase(app.publicAccount_))
            {
                LocalAppEntity.setLocalAppUsed(app.used_);
            }
        }
        // The broadcast goes out even when the list has no mail entry, and in that case the stored
        // state is left unchanged.
        PublicAccountFunc.getIns().sendBroadcast(getAction(), new PublicAccountFunc.PublicData(id, 1, code, desc));
    }

    @Override
    public String getAction()
    {
        return "com.huawei.action_get_local_app_list";
    }
}
