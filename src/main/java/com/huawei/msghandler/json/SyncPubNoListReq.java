/*
 * The constructor sends the time of the last sync. On full success, each returned entry still
 * followed is created or updated in PublicAccountCache, each entry no longer followed is deleted,
 * and the self data takes the ack's timestamp as the new sync time. Every reply is broadcast with
 * result 1 on the same action, and any failure is reported as COMMON_ERROR. Network errors are
 * broadcast on the same action.
 */
package com.huawei.msghandler.json;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.ecs.ems.publicservice.GetSubPublicNoList;
import com.huawei.ecs.ems.publicservice.GetSubPublicNoListAck;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.PublicNoInfo;
import com.huawei.ecs.ems.publicservice.data.PublicNoMenu;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the public accounts the user follows up to date since the last sync: the changed accounts
 * are kept or dropped, the sync time moves on, and the screens are told on the
 * sync_public_no_info action.
 */
public class SyncPubNoListReq extends JsonRequester<GetSubPublicNoList, GetSubPublicNoListAck>
{
    /**
     * @param timeStamp the time of the last sync; empty asks for every followed account
     */
    public SyncPubNoListReq(String timeStamp)
    {
        argMsg = new GetSubPublicNoList();
        // A null timestamp is sent as empty, which asks for the full list of followed accounts.
        argMsg.timeStamp_ = timeStamp == null ? "" : timeStamp;
        ackMsg = new GetSubPublicNoListAck();
    }

    @Override
    public void onJsonResponse(GetSubPublicNoListAck msg, int id, ResponseCodeHandler.ResponseCode code,
            String desc)
    {
        if (msg != null && ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) && msg.getResultCode() == 0)
        {
            for (PublicNoInfo info : msg.publicNoListInfo_)
            {
                if (info.isSub_)
                {
                    save(info);
                }
                else
                {
                    // An entry whose follow flag is false is treated as no longer followed and
                    // removed from the cache.
                    PublicAccountCache.getIns().delPublicAccount(info.publicAccount_);
                }
            }
            // The sync time moves only on success and only after all entries are handled, so a
            // failed sync keeps the old time and the next one starts again from it.
            SelfDataHandler.getIns().getSelfData().setSyncTimeLast(msg.timeStamp_);
        }
        else
        {
            // Any failure, including a decoded ack with a non-zero result code, is reported as
            // COMMON_ERROR, so listeners cannot tell a transport failure from a refusal by the
            // server.
            code = ResponseCodeHandler.ResponseCode.COMMON_ERROR;
        }
        PublicAccountFunc.getIns().sendBroadcast(getAction(), new PublicAccountFunc.PublicData(id, 1, code, desc));
    }

    private void save(PublicNoInfo info)
    {
        // A cached account is updated in place and keeps any fields not set below; a new account
        // is created only when none is cached.
        PublicAccount account = PublicAccountCache.getIns().findPublicAccount(info.publicAccount_);
        if (account == null)
        {
            account = new PublicAccount();
            account.setAccount(info.publicAccount_);
        }
        account.setName(info.name_);
        account.setSummary(info.summary_);
        account.setLogoId(info.logoID_);
        account.setType(info.type_);
        account.setEntity(info.entity_);
        account.setAuth(info.auth_);
        // Follow is set to true because only entries still followed reach this method.
        account.setSubscribe(true);
        // Push is turned on only when the server's mode equals OPEN; any other value, null
        // included, turns it off.
        account.setPush(Constant.MsgPushMode.OPEN.equals(info.ifPush_));
        List<PublicAccountMenu> menus = new ArrayList<PublicAccountMenu>();
        // A missing menu list leaves the menus empty, which replaces any menus the cached account
        // had before.
        if (info.publicNoMenuList_ != null)
        {
            for (PublicNoMenu menu : info.publicNoMenuList_)
            {
                menus.add(new PublicAccountMenu(info.publicAccount_, menu));
            }
        }
        account.setMenuList(menus);
        PublicAccountCache.getIns().addPublicAccount(account);
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorState)
    {
        // The error state goes out as the result, with a null code and desc, so screens waiting on
        // the sync still receive an answer.
        PublicAccountFunc.getIns().sendBroadcast(getAction(),
                new PublicAccountFunc.PublicData(msg.id(), errorState, null, null));
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_sync_public_no_info";
    }
}
