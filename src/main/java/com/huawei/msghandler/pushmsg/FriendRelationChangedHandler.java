/*
 * Reacts to pushes saying the contact list changed, after checking that the push is addressed to
 * the logged-in account and that requests can still be made. Pushes with process index 0 take the
 * old path: a contact-type push may update the stored timestamp and then, unless suppressed, posts
 * a TokenBook event to refetch contacts and marks a partial sync as awaiting its ack. Other pushes
 * take the new path: the pushed fields are copied onto the matching contact, or onto the user's
 * own contact, and then listeners are notified and the record is saved. The push counter and the
 * last refetch time persist between calls.
 */
package com.huawei.msghandler.pushmsg;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.observer.TokenBook;
import com.huawei.common.res.LocService;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.sync.PartialSyncContactHandler;
import com.huawei.observer.Observers;
import com.huawei.service.EspaceService;

/**
 * <底层联系人列表改变通知>
 * 
 */
public class FriendRelationChangedHandler extends IpMessageHandler {
    /**
     * One minute in milliseconds (60000), the window used by isInOneMin.
     */
    private static final long ONE_MINUTE = 60 * 1000;
    
    /**
     * Running count of pushes received, used only in the debug log.
     */
    private long count = 0;
    
    /**
     * Wall-clock time of the last TokenBook post. It is 0 until the first post, so isInOneMin
     * returns false for it.
     */
    private long lastLoadTime = 0;
    
    @Override
    public int cmdID() {
        return CmdCode.CC_FriendRelationChanged.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        if (msg instanceof FriendRelationChangedNotify) {
            // count++ logs the value before incrementing, so the first push logs 0.
            Logger.debug("eSpaceService", "FriendRelationChanged " + " count = " + count++);
            FriendRelationChangedNotify notify = (FriendRelationChangedNotify) msg;
            // A push addressed to any account other than the logged-in one is rejected.
            if (!isLoginAccount(notify.getTo())) {
                Logger.error("eSpaceService", "wrong FriendRelationChangedNotify push!");
                return;
            }
            
            if (!LocService.isRequestAble()) {
                Logger.info("eSpaceService", "espace have logged out!");
                return;
            }
            
            // 0 表示走旧的处理流程
            if (notify.getNewProcessIdx() == 0) {
                processOldNotify(notify.getType(), notify.getTimestamp());
            }
            else {
                processNewNotify(notify);
            }
        }
        else {
            Logger.error("eSpaceService", " Message type error ");
        }
    }
    
    private void processNewNotify(FriendRelationChangedNotify notify) {
        
        PersonalContact contact = ContactLogic.getIns().getContactByEspaceAccount(notify.getEn());
        if (contact == null) {
            // An account with no matching contact is handled only if it is the login account, in
            // which case the user's own contact is updated.
            if (!isLoginAccount(notify.getEn())) {
                return;
            }
            contact = ContactLogic.getIns().getMyContact();
        }
        updateContactInfo(contact, notify);
        // Listeners are notified before the record is written to the database.
        ContactLogic.getIns().contactInfoChangeNotify(contact.getEspaceNumber());
        
        // 更新好友信息到数据库
        PersonalContactDaoImpl.getIns().modifyRecord(contact);
    }
    
    private boolean isLoginAccount(String espaceNumber) {
        return CommonVariables.getIns().getUserAccount().equals(espaceNumber);
    }
    
    private void processOldNotify(String type, String timestamp) {
        if (!"contact".equalsIgnoreCase(type)) {
            Logger.debug("eSpaceService", "old process, " + "type is not 'contact'.");
            return;
        }
        
        //timestamp比较，设置timestamp
        saveTimeStamp(timestamp);
        // 在loading过程中不进行tokenBook的重新拉取
        if (ContactLogic.getIns().isLoadingContact()) {
            return;
        }
        EspaceService service = EspaceService.getService();
        // 如果登陆时间在一分钟内，不走processOldNotify
        // 如果正在等待同步应答且上次拉取tokenBook在一分钟内，也不走了
        if ((null != service && isInOneMin(service.getLoginTime()))
                || (PartialSyncContactHandler.isWaitingAck() && isInOneMin(lastLoadTime))) {
            Logger.info("eSpaceService", "login time is in 1 loginTime, do nothing");
            return;
        }
        
        Observers.instance().post(new TokenBook());
        
        // The time and the waiting flag are recorded after posting, so a second push within one
        // minute is skipped while the sync ack is still pending.
        lastLoadTime = System.currentTimeMillis();
        PartialSyncContactHandler.setWaitingAck(true);
        
    }
    
    private boolean isInOneMin(long value) {
        // True when value lies less than 60000 ms before now; a value in the future also counts as
        // inside.
        return (System.currentTimeMillis() - value) < ONE_MINUTE;
        
    }
    
    /**
     * Passes the pushed timestamp to the service only when a local timestamp exists and compares
     * greater as a string, for example local "20" and pushed "10". An empty value on either side,
     * or a pushed value that is equal or later, changes nothing.
     */
    private void saveTimeStamp(String pushTime) {
        
        if (!TextUtils.isEmpty(pushTime)) {
            String timeStamp = CommonVariables.getIns().getTimestamp();
            if ((!TextUtils.isEmpty(timeStamp)) && (timeStamp.compareTo(pushTime) > 0)) {
                
                EspaceService service = EspaceService.getService();
                if (service != null) {
                    Logger.info("eSpaceService", "Set timestamp#" + pushTime);
                    service.notifyTimeStampChanged(pushTime);
                }
            }
        }
    }
    
    /**
     * 封装PersonalContact对象
     * 
     * @param pc :PersonalContact对象
     * @param notify :FriendRelationChangedNotify对象
     */
    public void updateContactInfo(PersonalContact pc, FriendRelationChangedNotify notify) {
        // If either argument is null, the contact is left untouched. Otherwise every listed field
        // is overwritten with whatever the push returns, including empty values.
        if (notify == null || pc == null) {
            return;
        }
        pc.setName(notify.getName());
        pc.setMobile(notify.getM());
        pc.setMobile2(notify.getM2());
        pc.setOtherPhone(notify.getOp());
        pc.setBinderNumber(notify.getBd());
        pc.setDomain(notify.getDomain());
        pc.setHomePhone(notify.getHomePhone());
        pc.setVoipNumber(notify.getVoip());
        pc.setVoipDomain(notify.getVoipDomain());
        pc.setVoipNumber2(notify.getVoip2());
        pc.setVoip2Domain(notify.getVoip2Domain());
        pc.setVoipNumber3(notify.getVoip3());
        pc.setVoipNumber4(notify.getVoip4());
        pc.setVoipNumber5(notify.getVoip5());
        pc.setVoipNumber6(notify.getVoip6());
        pc.setSp1(notify.getSp());
        pc.setSp2(notify.getSp2());
        pc.setSpDomain(notify.getSpDomain());
        pc.setSp2Domain(notify.getSp2Domain());
        pc.setSoftClientExtPhone(notify.getSoftClientExtPhone());
        pc.setSoftClientExtPhoneDomain(notify.getSoftClientExtPhoneDomain());
        pc.setEmail(notify.getE());
        pc.setSignature(notify.getSi());
        pc.setHead(notify.getHeadid());
        pc.setDeptDesc(notify.getDeptDesc());
        pc.setOtherPhone2(notify.getPhone());
        pc.setSp3(notify.getSp3());
        pc.setSp3Domain(notify.getSp3Domain());
        pc.setSp4(notify.getSp4());
        pc.setSp4Domain(notify.getSp4Domain());
        pc.setSp5(notify.getSp5());
        pc.setSp5Domain(notify.getSp5Domain());
        pc.setSp6(notify.getSp6());
        pc.setSp6Domain(notify.getSp6Domain());
        pc.setShowBindNum(notify.getBdHideFlag());
    }
    
    @Override
    public String getAction() {
        // No action name is returned; this handler updates state and posts events but sends no
        // broadcast of its own.
        return null;
    }
}
