/*
 * The constructor carries the app's account and the new first-use value. On a decoded ack with
 * transport success and result code 0, the app is looked up in LightAppCache, its first-use value
 * is set to the value that was sent, and it is written to the database. Failures, and apps not
 * found in the cache, change nothing and are not reported.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.ecs.ems.publicservice.UpdateMicroAPPState;
import com.huawei.ecs.ems.publicservice.UpdateMicroAPPStateAck;
import com.huawei.module.lightApp.LightAppCache;

/**
 * Tells the server that the user opened a light app for the first time, so that it is no longer
 * marked as new.
 */
public class SendLightAppUsedReq extends JsonRequester<UpdateMicroAPPState, UpdateMicroAPPStateAck>
{
    public SendLightAppUsedReq(String account, int first)
    {
        argMsg = new UpdateMicroAPPState();
        argMsg.publicAccount_ = account;
        argMsg.first_ = first;
        ackMsg = new UpdateMicroAPPStateAck();
    }

    @Override
    public void onJsonResponse(UpdateMicroAPPStateAck msg, int id, ResponseCodeHandler.ResponseCode code,
            String desc)
    {
        if (msg != null && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) && msg.getResultCode() == 0)
        {
            // The cached object is changed in place, so the cache and the database row both hold
            // the new value.
            LightAppEntity app = LightAppCache.getIns().findLightAppById(argMsg.publicAccount_);
            // An app missing from the cache is skipped and nothing is written to the database.
            if (app != null)
            {
                // The value stored is the one that was sent, because the ack carries no value of
                // its own.
                app.setFirstUse(argMsg.first_);
                LightAppDaoImpl.updateLightApp(argMsg.publicAccount_, app);
            }
        }
    }

    @Override
    public String getAction()
    {
        // There is no action, so the outcome of this request is not broadcast.
        return null;
    }
}
