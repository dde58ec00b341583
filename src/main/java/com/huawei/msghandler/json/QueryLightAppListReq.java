/*
 * The constructor sends the given condition in a GetMicroAPPList request. On a decoded ack with
 * transport success and result code 0, each entry becomes a LightAppEntity keyed by its account.
 * The map is written to the database, the LightAppCache is reloaded from the database, and the
 * action is broadcast. Any failure returns early, leaving the database and cache untouched and
 * sending no broadcast.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.LightAppDaoImpl;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.ecs.ems.publicservice.GetMicroAPPList;
import com.huawei.ecs.ems.publicservice.GetMicroAPPListAck;
import com.huawei.ecs.ems.publicservice.data.MicroAPPInfo;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the light apps of the account, stores them and tells the screens on the
 * get_light_app_list action.
 */
public class QueryLightAppListReq extends JsonRequester<GetMicroAPPList, GetMicroAPPListAck>
{
    public QueryLightAppListReq(String condition)
    {
        argMsg = new GetMicroAPPList();
        argMsg.condition_ = condition;
        ackMsg = new GetMicroAPPListAck();
    }

    @Override
    public void onJsonResponse(GetMicroAPPListAck msg, int id, ResponseCodeHandler.ResponseCode code, String desc)
    {
        if (msg == null || !ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) || msg.getResultCode() != 0)
        {
            return;
        }
        // Entries are keyed by account, so if an account appears twice in the list only its last
        // entry is stored.
        Map<String, LightAppEntity> apps = new HashMap<String, LightAppEntity>();
        for (MicroAPPInfo info : msg.resList_)
        {
            LightAppEntity app = new LightAppEntity();
            app.setAccount(info.publicAccount_);
            app.setLogoId(info.logoID_);
            app.setNameEn(info.eName_);
            app.setNameCh(info.cName_);
            app.setUrl(info.url_);
            // The first-use flag received here is the value that SendLightAppUsedReq later
            // overwrites when the app is opened.
            app.setFirstUse(info.first_);
            app.setShowInDiscover(info.discoveryShow_);
            app.setShowInRecent(info.sessionShow_);
            apps.put(info.publicAccount_, app);
        }
        // The database is written before the cache is reloaded, because the reload reads from the
        // database; reversing the two steps would reload the old rows.
        LightAppDaoImpl.addLightAppsToDB(apps);
        LightAppCache.getIns().reloadLappFromDB();
        // The broadcast comes last, so listeners are told only after both the database and the
        // cache hold the new list.
        PublicAccountFunc.getIns().sendBroadcast(getAction(), new PublicAccountFunc.PublicData(id, 1, code, desc));
    }

    @Override
    public String getAction()
    {
        return "com.huawei.action_get_light_app_list";
    }
}
