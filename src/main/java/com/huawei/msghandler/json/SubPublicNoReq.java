/*
 * Subscribes the current user to a public account, or unsubscribes it, and updates local state
 * only on confirmed success. Unsubscribing only drops the account from the cache. Subscribing
 * records the ack's timestamp as the last sync time, merges the push flag and menus into the
 * cached or given account, and saves it to the database. After either operation, any reply carried
 * by the ack is passed on as a received message. Every response is broadcast with the push flag
 * and account number.
 */
package com.huawei.msghandler.json;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.PublicAccountMenu;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.ems.publicservice.SetSubPublicNoList;
import com.huawei.ecs.ems.publicservice.SetSubPublicNoListAck;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.ems.publicservice.data.PublicNoMenu;
import com.huawei.ecs.ems.publicservice.data.SubReply;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Subscribe or unsubscribe public account PubNo number. <br>
 * 
 */
public class SubPublicNoReq extends JsonRequester<SetSubPublicNoList, SetSubPublicNoListAck>
{
    private static final String SUBCRIBE = "subscribe";
    
    private static final String UNSUBSCRIBE = "unsubscribe";
    
    /**
     * Account given by the caller, used in the broadcast and as a fallback when the cache has no
     * entry; it must not be null, because the constructor reads its account.
     */
    private PublicAccount publicAccount;

    /**
     * if opera is ture, specified public account PubNo number will be subscribe.<br>
     * if opera is false, specified public account PubNo number will be
     * unsubscribe.<br>
     * 
     * @param publicAccount Public account to subscribe or unsubscribe
     * @param opera subscribe ? true : false
     */
    public SubPublicNoReq(PublicAccount publicAccount, boolean opera)
    {
        this.publicAccount = publicAccount;
        argMsg = new SetSubPublicNoList();
        // This string also steers the success path, since doModAll treats anything other than the
        // subscribe string as an unsubscribe.
        argMsg.event_ = opera ? SUBCRIBE : UNSUBSCRIBE;
        argMsg.userId_ = CommonVariables.getIns().getUserAccount();
        argMsg.publicAccount_ = publicAccount.getAccount();
        argMsg.setFrom(ContactLogic.getIns().getMyContact().getEspaceNumber());
        ackMsg = new SetSubPublicNoListAck();
    }

    @Override
    public void onJsonResponse(SetSubPublicNoListAck msg, int id,ResponseCodeHandler.ResponseCode code, String desc)
    {
        // Both REQUEST_SUCCESS and result code 0 are needed before local state changes; otherwise
        // the broadcast reports COMMON_ERROR.
        if( ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(code) && msg.getResultCode() == 0)
        {
            doModAll(msg);
            saveSubReplyMsg(msg);
        }else{
            code = ResponseCodeHandler.ResponseCode.COMMON_ERROR;
        }
        PublicAccountFunc.PublicData pd = new PublicAccountFunc.PublicData(id, 1, code, desc);
        // The push flag is false when the ack is null or its mode is not OPEN, so a failed
        // response still yields a complete broadcast.
        pd.setIfPush(msg != null && Constant.MsgPushMode.OPEN.equals(msg.ifPush_));
        pd.setPublicAccount(publicAccount.getAccount());
        PublicAccountFunc.getIns().sendBroadcast(getAction(), pd);
    }
    
    private void saveSubReplyMsg(SetSubPublicNoListAck msg)
    {
        // A missing ack, reply, content or account ends the method silently.
        if (msg == null)
        {
            return;
        }
        SubReply subReply = msg.subReply_;
        if (subReply == null)
        {
            return;
        }
        MsgContent mc = subReply.content_;
        if (mc == null)
        {
            return;
        }
        String account = argMsg.publicAccount_;
        if (TextUtils.isEmpty(account))
        {
            return;
        }
        PublicAccountMsg sendMsg = null;

        // A reply is kept only when the field its type needs is non-empty; for example, a PIC
        // reply with an empty imagePath_ is dropped. Types without a case are also dropped.
        switch (mc.type_)
        {
            case TEXT:
                if (!TextUtils.isEmpty(mc.text_))
                {
                    sendMsg = new PublicAccountMsg(subReply, account);
                }
                break;
            case MULTIMEDIA:
            case EMAIL:
                if (mc.articlelist_ != null && !mc.articlelist_.isEmpty())
                {
                    sendMsg = new PublicAccountMsg(subReply, account);
                }
                break;
            case PIC:
                if (!TextUtils.isEmpty(mc.imagePath_))
                {
                    sendMsg = new PublicAccountMsg(subReply, account);
                }
                break;
            case VOICE:
            case VIDEO:
                if (!TextUtils.isEmpty(mc.filePath_))
                {
                    sendMsg = new PublicAccountMsg(subReply, account);
                }
                break;
            default:
                break;
        }
        // Reached with null whenever no reply was kept.
        PublicAccountFunc.onReceiveMessage(sendMsg);
    }

    private void doModAll(SetSubPublicNoListAck msg)
    {
        // Unsubscribing touches only the cache, not the database.
        if (!SUBCRIBE.equals(argMsg.event_))
        {
            PublicAccountCache.getIns().delPublicAccount(argMsg.publicAccount_);
        } 
        else
        {
            // Only subscribing moves the last sync time to the ack's timestamp.
            SelfDataHandler.getIns().getSelfData().setSyncTimeLast(msg.timeStamp_);
            addOrUpdateOnSub(msg);
        }
    }

    private void addOrUpdateOnSub(SetSubPublicNoListAck msg)
    {
        PublicAccount model = doModPublicAccount(msg.publicNoMenuList_, Constant.MsgPushMode.OPEN.equals(msg.ifPush_));
        // The account is inserted or updated depending on whether the database already holds it.
        if (PublicAccountDao.isExistPublicAccount(model))
        {
            PublicAccountDao.updateAllByAccount(model);
        } 
        else
        {
            PublicAccountDao.addPublicAccount(model);
        }
    }

    private PublicAccount doModPublicAccount(Collection<PublicNoMenu> pnMenus, boolean isPush)
    {
        // The cached instance is preferred and changed in place, so cache readers see the new
        // push, subscribe and menu values; the caller's account is used only when the cache has
        // none.
        PublicAccount pa = PublicAccountCache.getIns().findPublicAccount(argMsg.publicAccount_);
        if(pa == null){
            pa = publicAccount;
        }
        pa.setPush(isPush);
        pa.setSubscribe(true);

        // Menus are replaced outright, so an ack with no menus leaves the account with an empty
        // menu list.
        List<PublicAccountMenu> menuList = makeMenus(argMsg.publicAccount_, pnMenus);

        pa.setMenuList(menuList);

        PublicAccountCache.getIns().addPublicAccount(pa);
        
        return pa;
    }

    private List<PublicAccountMenu> makeMenus(String pubAcc, Collection<PublicNoMenu> pnMenus)
    {
        List<PublicAccountMenu> menuList = new ArrayList<PublicAccountMenu>();

        if (null != pnMenus && !pnMenus.isEmpty())
        {
            for (PublicNoMenu menu : pnMenus)
            {
                menuList.add(new PublicAccountMenu(pubAcc, menu));
            }
        }
        return menuList;
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorState)
    {
        // Unlike onJsonResponse, network errors are broadcast without a push flag or account
        // number.
        PublicAccountFunc.PublicData pd = new PublicAccountFunc.PublicData(msg.id(), -2, null, null);
        PublicAccountFunc.getIns().sendBroadcast(getAction(), pd);
    }

    @Override
    public String getAction()
    {
        return "com.huawei.action_sub_public_no";
    }

}
