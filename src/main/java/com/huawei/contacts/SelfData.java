/*
 * Holds the signed-in user's settings as a lazily loaded cache over several persistent stores:
 * keyed UserCfgDao records, CallerListDao, and the AccountShare, CachedShare and LoginShare
 * preferences. Most getters load a null or empty field from its store once and fill in a default
 * when nothing is stored, while setters update the field and then write it through, so after the
 * first read the field, not the store, is what callers see. Some values are keyed by the account
 * taken from CommonVariables or AccountShare at load time, and a cached value is not reloaded when
 * that account changes. Presence status and the user's own call number go through the nested
 * HandleUadp, which combines StatusManager entries, a local fallback and the personal contact
 * record, and a few flags live only in memory.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.dao.impl.CallerListDao;
import com.huawei.dao.impl.UserCfgDao;
import com.huawei.data.StatusData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;
import com.huawei.sharedprefer.LoginShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance keeps its own caches and its own HandleUadp, so two SelfData objects can disagree
 * once one of them has written a value the other has already cached.
 */
public class SelfData
{
    /**
     * Value of the ismatchmobile record that isLocalMatch treats as a match; getMatchMobile
     * returns 0 when nothing is stored, which equals LOCAL_MATCH_NOT_SET.
     */
    public static final int LOCAL_MATCH = 1;  
    public static final int LOCAL_NOT_MATCH = 2;  
    public static final int LOCAL_MATCH_NOT_SET = 0;  
    
    public static final int LOCAL_LOAD = 1;  
    public static final int LOCAL_NOT_LOAD = 2;  
    public static final int LOCAL_LOAD_NOT_SET = 0; 
    
    public static final int GUIDE_SHOWED = 1;
    
    /**
     * Separator inside the single string that stores all self-defined call numbers; String.split
     * reads it as a regex, and ';' matches itself literally.
     */
    private static final String NUMBER_SPLIT = ";";
    private static final String BLANK_SEQ = "";

    private String callbackNmb;
    
    private String selfDefineCallNumber;

    /**
     * Boxed fields like this one use null to mean not loaded yet: the getter queries the store
     * once and keeps the result, and a setter called with null makes the next get query the store
     * again.
     */
    private Integer uePlanState;
    
    private Integer incomingCallRing;
    
    private Integer notifyRing;
    
    private Boolean supportFragment;
    
    private Integer imRing;
    
    private String version;
    
    private String bUseHttpsCertiCheck;
    
    private String bUseSso;
    
    private Integer voiceMailRing;
    
    private Integer matchMobile;
    
    private Integer showAllLocalContact;
    
    private Integer autoSetCallState;
    
    private Integer shakeState;
    
    private Integer showCtdCallPrompt;
    
    private Integer showLocalCallPrompt;
    
    private Integer showEspaceOffline;
    
    private Boolean realVoipPushRegister;
    
    private Boolean setCountryCode;
    
    private String lastLanguage;
    
    private String timestamp;
    
    private String syncTimeLast;
    
    private Integer fontSize;
    
    private Integer callType;

    private String notificationRing;
    
    private Integer syncmode;
    
    private Boolean logFeedBack;
    
    private Boolean autoAnswer;
    
    private Boolean p2pBfcpTipShow;
    
    private Boolean confBfcpTipShow;
    
    private Boolean voipPush;
    
    private Boolean uportalVoipPushAbility;
    
    private Boolean multiTerminalTop;
    
    private Integer powerMode;
    
    private Integer realPowerModer;
    
    private Boolean crashExit;
    
    /**
     * The ringtone arrays are cloned on every get and set, so callers cannot change the cached
     * array in place.
     */
    private String[] callRingtone;
    private String[] msgRingtone;
    private String[] noticeRingtone;
    private String[] mailboxRingtone;
    
    /**
     * Guards only the connect flag; reads and writes of it synchronize here so a change made on
     * one thread is seen by the others.
     */
    private final Object conLock = new Object();
    private boolean connect = true;
    
    private Boolean voIPSwitchFlag;
    
    /**
     * -1 marks the value as not loaded, so storing -1 through setAutoAnswerTime makes the next get
     * read the record again.
     */
    private long autoAnswerTime = -1;
    
    /**
     * These three flags start from fixed defaults and are never read from or written to a store,
     * so each new SelfData starts with these values again.
     */
    private boolean isSvnSupport = true;
    
    private boolean isSvnLoad = false;
    
    private boolean downTlsSuc = true;
    
    public String getSelfDefineCallNumber()
    {
        // Null and the empty string both count as not loaded, so after setSelfDefineCallNumber("")
        // every call queries CallerListDao again.
        if (TextUtils.isEmpty(selfDefineCallNumber))
        {
            selfDefineCallNumber = CallerListDao.queryRecord();
        }
        return selfDefineCallNumber;
    }
    
    /**
     * Returns null, not an empty list, when nothing is stored. Example: a stored "123;456" gives
     * ["123", "456"]. The list from Arrays.asList is fixed-size, so add and remove throw
     * UnsupportedOperationException, and split drops trailing empty parts, so "123;" gives only
     * ["123"].
     */
    public List<String> getCustomNums()
    {
        String customsNums = getSelfDefineCallNumber();
        if (TextUtils.isEmpty(customsNums))
        {
            return null;
        }
        return Arrays.asList(customsNums.split(NUMBER_SPLIT));
    }
    
    /**
     * Joins the numbers with ';' so getCustomNums can split them back: ["123", "456"] becomes
     * "123;456". A null list and an empty list both store the empty string, and a null element is
     * appended as the text "null".
     */
    public void setSelfDefineNumbers(List<String> nums)
    {
        if (null == nums)
        {
            setSelfDefineCallNumber(BLANK_SEQ);
            return;
        }
        int size = nums.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++)
        {
            if (i > 0)
            {
                sb.append(NUMBER_SPLIT);
            }
            sb.append(nums.get(i));
        }
        setSelfDefineCallNumber(sb.toString());
    }
    
    /**
     * Updates the cache first and then passes the same value to CallerListDao.add.
     */
    public void setSelfDefineCallNumber(String selfDefineCallNumber)
    {
        this.selfDefineCallNumber = selfDefineCallNumber;
        CallerListDao.add(this.selfDefineCallNumber);
    }
    
    public Integer getCallType()
    {
        if(null == callType)
        {
            callType = (Integer)UserCfgDao.query("callstate");
        }
        return callType;
    }
    
    public void setCallType(Integer callType)
    {
        this.callType = callType;
        UserCfgDao.modifyRecord("callstate", this.callType);
    }
    
    /**
     * Keyed by the login user from AccountShare at the first load; the cached value is kept on
     * later calls even if that user changes.
     */
    public String getTimestamp()
    {
        if(TextUtils.isEmpty(timestamp))
        {
            String account=AccountShare.getIns().getLoginUser();
            timestamp = CachedShare.getIns().getTimestamp(account);
        }
        return timestamp;
    }
    
    public void setTimestamp(String timestamp)
    {
        // Calling getTimestamp here can load the old value from CachedShare for the log line
        // before the field is overwritten.
        Logger.debug("eSpaceService","Set timeStamp-> , old: "+getTimestamp()+" new: "+timestamp);
        this.timestamp = timestamp;
        String account=AccountShare.getIns().getLoginUser();
        CachedShare.getIns().setTimestamp(timestamp, account);
    }
       
    public String getLastLanguage()
    {
        // Keyed by the lower-case login user, whereas the timestamp is keyed by the login user as
        // AccountShare returns it.
        if(TextUtils.isEmpty(lastLanguage))
        {
            String lowerCaseAccount=AccountShare.getIns().getLowerLoginUser();
            lastLanguage = CachedShare.getIns().getLastLanguage(lowerCaseAccount);
        }
        return lastLanguage;
    }
       
    public void setLastLanguage(String lastLanguage)
    {
        this.lastLanguage = lastLanguage;
        String lowerCaseAccount=AccountShare.getIns().getLowerLoginUser();
        CachedShare.getIns().setLastLanguage(lastLanguage, lowerCaseAccount);
    }
       
    /**
     * Not cached: each call queries lbssettingtip, only a stored 1 gives true, and a missing
     * record gives false.
     */
    public boolean isShowLbsTip()
    {
        Integer shows = (Integer)UserCfgDao.query("lbssettingtip");
        return shows != null && shows == 1;
    }
       
    public void setShowLbsTip(boolean shows)
    {
        UserCfgDao.modifyRecord("lbssettingtip", shows?1:0);
    }
       
    /**
     * Tries the cached value, then the callernumber record, then the first non-empty own number
     * from the contact. The fallback number is cached in the field but not written to the record,
     * so it stays for this instance until setCallbackNumber replaces it.
     */
    public String getCallbackNmb()
    {
        if(TextUtils.isEmpty(callbackNmb))
            callbackNmb = (String) UserCfgDao.query("callernumber");
        if(TextUtils.isEmpty(callbackNmb))
            callbackNmb =getSelfCallNumber();
        return callbackNmb;
    }
    
    /**
     * One helper per SelfData, so the local status fallback it keeps belongs to this instance
     * only.
     */
    HandleUadp handleUadp = new HandleUadp();
    
    public String getSelfCallNumber()
    {
        return handleUadp.getSelfCallNumber();
    }
    
    /**
     * Stores the value as given, so a null or empty number makes getCallbackNmb fall back to the
     * record and the contact again.
     */
    public void setCallbackNumber(String callbackNmb)
    {
        this.callbackNmb= callbackNmb;
        UserCfgDao.modifyRecord("callernumber", callbackNmb);
    }
    
    /**
     * The ring, prompt and state getters below share one pattern: load once from the named
     * UserCfgDao key, then apply a default when the record is absent; the default differs per
     * getter, and here it is 1.
     */
    public Integer getIncomingCallRing()
    {
        if(null == incomingCallRing)
            incomingCallRing = (Integer) UserCfgDao.query("incomingcallring");
        if(null == incomingCallRing)
            incomingCallRing = 1;
        return incomingCallRing;
    }
    
    public void setIncomingCallRing(Integer incomingCallRing)
    {
        this.incomingCallRing = incomingCallRing;
        UserCfgDao.modifyRecord("incomingcallring", this.incomingCallRing);
    }
    
    public Integer getNotifyRing()
    {
        if(null == notifyRing)
            notifyRing = (Integer) UserCfgDao.query("notifyandbulletinring");
        if(null == notifyRing)
            notifyRing = 1;
        return notifyRing;
    }
    
    public void setNotifyRing(Integer notifyRing)
    {
        this.notifyRing = notifyRing;
        UserCfgDao.modifyRecord("notifyandbulletinring", this.notifyRing);
    }
    
    public Integer getImRing()
    {
        if(null == imRing)
            imRing = (Integer) UserCfgDao.query("instantmessagering");
        if(null == imRing)
            imRing = 1;
        return imRing;
    }
    
    public void setImRing(Integer imRing)
    {
        this.imRing = imRing;
        UserCfgDao.modifyRecord("instantmessagering", this.imRing);
    }
    
    public Integer getVoiceMailRing()
    {
        if(null == voiceMailRing)
            voiceMailRing = (Integer) UserCfgDao.query("voicemailring");
        if(null == voiceMailRing)
            voiceMailRing = 1;
        return voiceMailRing;
    }
    
    public void setVoiceMailRing(Integer voiceMailRing)
    {
        this.voiceMailRing = voiceMailRing;
        UserCfgDao.modifyRecord("voicemailring", this.voiceMailRing);
    }
    
    /**
     * Unlike the ring settings, shake state defaults to 0 when no record exists.
     */
    public Integer getShakeState()
    {
        if(null == shakeState)
            shakeState = (Integer) UserCfgDao.query("shakestate");
        if(null == shakeState)
            shakeState = 0;
        return shakeState;
    }
    
    public void setShakeState(Integer shakeState)
    {
        this.shakeState = shakeState;
        UserCfgDao.modifyRecord("shakestate", this.shakeState);
    }
    
    public Integer getUePlanState()
    {
        if(null == uePlanState)
            uePlanState = (Integer) UserCfgDao.query("ueplanstate");
        if(null == uePlanState)
            uePlanState = 0;
        return uePlanState;
    }
    
    public void setUePlanState(Integer uePlanState)
    {
        this.uePlanState = uePlanState;
        UserCfgDao.modifyRecord("ueplanstate", this.uePlanState);
    }
    
    public Integer getShowLocalCallPrompt()
    {
        if(null==showLocalCallPrompt)
            showLocalCallPrompt = (Integer) UserCfgDao.query("islocalcallprompt");
        if(null == showLocalCallPrompt)
            showLocalCallPrompt = 1;
        return showLocalCallPrompt;
    }
    
    public void setShowLocalCallPrompt(Integer showLocalCallPrompt)
    {
        this.showLocalCallPrompt = showLocalCallPrompt;
        UserCfgDao.modifyRecord("islocalcallprompt", this.showLocalCallPrompt);
    }
    
    public Integer getShowCtdCallPrompt()
    {
        if(null==showCtdCallPrompt)
            showCtdCallPrompt = (Integer) UserCfgDao.query("isctdprompt");
        if(null == showCtdCallPrompt)
            showCtdCallPrompt = 1;
        return showCtdCallPrompt;
    }
    
    public void setShowCtdCallPrompt(Integer showCtdCallPrompt)
    {
        this.showCtdCallPrompt = showCtdCallPrompt;
        UserCfgDao.modifyRecord("isctdprompt", this.showCtdCallPrompt);
    }
    
    public Integer getShowEspaceOffline()
    {
        if(null==showEspaceOffline)
            showEspaceOffline = (Integer) UserCfgDao.query("isshowoffline");
        if(null == showEspaceOffline)
            showEspaceOffline = 1;
        return showEspaceOffline;
    }
    
    /**
     * True only when the offline setting is anything but 1 and the real power mode is 0. Example:
     * isshowoffline stored as 0 with power mode 0 gives true, while power mode 1 gives false
     * whatever the offline setting is. A missing record reads as 1, so the default is false.
     */
    public boolean isOnlyShowOnline()
    {
        return 1 != getShowEspaceOffline() && getRealPowerModer() == 0;
    }
    
    
    public void setShowEspaceOffline(Integer showEspaceOffline)
    {
        this.showEspaceOffline = showEspaceOffline;
        UserCfgDao.modifyRecord("isshowoffline", this.showEspaceOffline);
    }
    
    public Integer getAutoSetCallState()
    {
        if(null==autoSetCallState)
            autoSetCallState = (Integer) UserCfgDao.query("isautosetcallstate");
        if(null == autoSetCallState)
            autoSetCallState = 0;
        return autoSetCallState;
    }
    
    public void setAutoSetCallState(Integer autoSetCallState)
    {
        this.autoSetCallState = autoSetCallState;
        UserCfgDao.modifyRecord("isautosetcallstate", this.autoSetCallState);
    }
    
    public Integer getShowAllLocalContact()
    {
        if(null==showAllLocalContact)
            showAllLocalContact = (Integer) UserCfgDao.query("isshowalllocalcontact");
        if(null == showAllLocalContact)
            showAllLocalContact = 0;
        return showAllLocalContact;
    }
    
    /**
     * A missing record reads as 0, so this defaults to false.
     */
    public boolean isShowAllLocalContact()
    {
        return 1 == getShowAllLocalContact();
    }
    
    public void setShowAllLocalContact(Integer showAllLocalContact)
    {
        this.showAllLocalContact = showAllLocalContact;
        UserCfgDao.modifyRecord("isshowalllocalcontact", this.showAllLocalContact);
    }
    
    
    public void setMatchMobile(Integer matchMobile)
    {
        this.matchMobile = matchMobile;
        UserCfgDao.modifyRecord("ismatchmobile", this.matchMobile);
    }
    
    /**
     * Compares with the value of LOCAL_MATCH; an unset record reads as 0 (LOCAL_MATCH_NOT_SET) and
     * gives false.
     */
    public boolean isLocalMatch()
    {
        return 1 == getMatchMobile();
    }
    
    public Integer getMatchMobile()
    {
        if(null==matchMobile)
            matchMobile = (Integer) UserCfgDao.query("ismatchmobile");
        if(null == matchMobile)
            matchMobile = 0;
        return matchMobile;
    }

    /**
     * Combines the presence entry that StatusManager keeps for the current account with a local
     * status used when that entry is absent, and picks the user's own call number from the
     * personal contact.
     */
    private static class HandleUadp
    {
        private Integer status;
        
        /**
         * When isBongingSetSysIm is false, the account's StatusData is updated, or created with
         * client type 1 and registered, so other readers of StatusManager see the change. In both
         * cases the local status is saved as the fallback for when no entry exists.
         */
        public void setStatus(int status,boolean isBongingSetSysIm)
        {
            if(!isBongingSetSysIm)
            {
                String account = CommonVariables.getIns().getUserAccount();
                StatusData statusData = StatusManager.getInstance().getStatusByAccount(account);
                if(null!=statusData)
                {
                    statusData.setShow(status);
                }else{
                    statusData=new StatusData();
                    statusData.setShow(status);
                    statusData.setClientType(1);
                    StatusManager.getInstance().addStatus(account, statusData);
                }
            }
            this.status = status;
        }
        
        public Integer getStatus()
        {
            String account = CommonVariables.getIns().getUserAccount();
            StatusData sData=StatusManager.getInstance().getStatusByAccount(account);
            return getStatus(sData);
        }
        
        public Integer getStatus(StatusData data)
        {
            // The entry's show value takes precedence over the local status, and if both are null
            // the result starts as 10. Example: no entry and setStatus never called ends up as 4.
            Integer show;
            if(null != data)
            {
                show = data.getShow();
            }
            else
            {
                show = status;
            }
            if(null == show)
            {
                show = 10;
            }
            // status 10 is reported as 4
            if(10 == show)
            {
                show = 4;
            }
           return show;
        }
        
        /**
         * Returns the first non-empty number in the fixed priority order below, starting with the
         * mobile number, or the empty string if none is set. TextUtils.isEmpty skips null entries,
         * and getMyContact must return a contact because it is dereferenced at once.
         */
        public String getSelfCallNumber()
        {    
            PersonalContact contact = ContactLogic.getIns().getMyContact();
            List<String> listNumbers = new ArrayList<String>();
            listNumbers.add(contact.getMobile());
            // The binder number is a candidate only when the contact is flagged to show it;
            // otherwise a null keeps its slot and is skipped.
            String name= contact.isShowBindNum()?contact.getBinderNumber():null;
            listNumbers.add(name);
            listNumbers.add(contact.getMobile2());
            listNumbers.add(contact.getSoftClientExtPhone());
            listNumbers.add(contact.getSp1());
            listNumbers.add(contact.getSp2());
            listNumbers.add(contact.getSp3());
            listNumbers.add(contact.getSp4());
            listNumbers.add(contact.getSp5());
            listNumbers.add(contact.getSp6());
            listNumbers.add(contact.getVoipNumber());
            listNumbers.add(contact.getVoipNumber2());
            listNumbers.add(contact.getVoipNumber3());
            listNumbers.add(contact.getVoipNumber4());
            listNumbers.add(contact.getVoipNumber5());
            listNumbers.add(contact.getVoipNumber6());
            listNumbers.add(contact.getOtherPhone());
            listNumbers.add(contact.getOtherPhone2());
            for(String number : listNumbers)
            {
                if(!TextUtils.isEmpty(number))
                {
                	return number;
                }
            }
            return "";        
        }
    }

    /**
     * Stored in LoginShare rather than in UserCfgDao.
     */
    public Integer getSyncmode()
    {
        if (null == syncmode)
        {
            syncmode = LoginShare.getIns().getSyncmode();
        }
        return syncmode;
    }
    
    public void setSyncmode(Integer syncmode)
    {
        this.syncmode = syncmode;
        
        LoginShare.getIns().setSyncmode(this.syncmode);
    }
    
    public Integer getStatus()
    {
        return handleUadp.getStatus();
    }
    
    public Integer getStatus(StatusData data)
    {
        return handleUadp.getStatus(data);
    }
    
    public void setStatus(int status,boolean isBongingSetSysIm)
    {
        handleUadp.setStatus(status,isBongingSetSysIm);
    }
    
    /**
     * Compares the value from getStatus, after 10 has been mapped to 4, with 2.
     */
    public boolean isUninterruptable()
    {
        return (2==getStatus());
    }
    
    /**
     * The guide page version, bonus time and privacy flags are not cached here; each call goes
     * straight to AccountShare.
     */
    public int getGuidePagesVerison(){
    	return AccountShare.getIns().getGuidepagesVersion();
    }
    
    public void setGuidePagesVerison(int verison){
    	AccountShare.getIns().setGuidepagesVersion(verison);
    }
    
    public long getLastShowMyBonusTime() {
        return AccountShare.getIns().getLastShowMyBonusTime();
    }
    
    public void setLastShowMyBonusTime(long time){
    	AccountShare.getIns().setLastShowMyBonusTime(time);
    }
    
    /**
     * When PackageConfiguration disables the privacy statement this returns false without reading
     * the stored flag, though the setter still stores it.
     */
    public boolean showPrivacyStatement(){
    	boolean enablePrivacyConfig = PackageConfiguration.showPrivacyStatement();
    	if(!enablePrivacyConfig){
    		return false;
    	}
        return AccountShare.getIns().getShowPrivacyStatement();
    }
    
    public  void setShowPrivacyStatement(boolean showPrivacy){
    	AccountShare.getIns().setShowPrivacyStatement(showPrivacy);
    }
    
    public boolean showPrivacyStatementUpdate(){
    	boolean enablePrivacyConfig = PackageConfiguration.showPrivacyStatement();
    	if(!enablePrivacyConfig){
    		return false;
    	}
        return AccountShare.getIns().getShowPrivacyStatementUpdate();
    }
    
    public  void setShowPrivacyStatementUpdate(boolean showPrivacy){
    	AccountShare.getIns().setShowPrivacyStatementUpdate(showPrivacy);
    }

    /**
     * Empty counts as not loaded, so an empty stored ring is requested from AccountShare again on
     * each call.
     */
    public String getNotificationRing()
    {
        if (TextUtils.isEmpty(notificationRing))
        {
            notificationRing = AccountShare.getIns().getNotificationRing();
        }
        return notificationRing;
    }
    
    public void setNotificationRing(String notificationRing)
    {
        this.notificationRing = notificationRing;
        
        AccountShare.getIns().setNotificationRing(this.notificationRing);
    }
    
    public String getVersion()
    {
        if (TextUtils.isEmpty(version))
        {
            version = AccountShare.getIns().getVersion();
        }
        return version;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
        
        AccountShare.getIns().setVersion(this.version);
    }
    
    /**
     * When PackageConfiguration.enableConfiguration() is true, the packaged isOpenLog value is
     * returned and neither the cache nor AccountShare is read.
     */
    public Boolean isLogFeedBack()
    {
        if (PackageConfiguration.enableConfiguration())
        {
            return PackageConfiguration.isOpenLog();
        }
		
        if (null==logFeedBack)
        {
            logFeedBack = AccountShare.getIns().isLogFeedBack();
        }
        return logFeedBack;
    }
    
    /**
     * Resets the cache so the next isLogFeedBack call reads AccountShare again and picks up a
     * value changed elsewhere.
     */
    public void clearLogFeedBackCache()
    {
        logFeedBack=null;
    }
    
    public void setLogFeedBack(Boolean unLogFeedBack)
    {
        logFeedBack = unLogFeedBack;
        
        
        AccountShare.getIns().setLogFeedBack(logFeedBack);
    }
    
    public boolean isConnect()
    {
        synchronized (conLock)
        {
            return connect;
        }
    }
    
    public void setConnect(boolean connect)
    {
        synchronized (conLock)
        {
            this.connect = connect;
        }
    }
    
    /**
     * Keyed by the lower-case user account from CommonVariables at the first load.
     */
    public boolean isVoIPSwitchFlag()
    {
        if (null == voIPSwitchFlag)
        {
            String account = CommonVariables.getIns().getLowerUserAccount();
            voIPSwitchFlag = AccountShare.getIns().isVoIPSwitchFlag(account);
        }
        return voIPSwitchFlag;
    }
    
    public void setVoIPSwitchFlag(Boolean voIPSwitchFlag)
    {
        this.voIPSwitchFlag = voIPSwitchFlag;
        
        String account = CommonVariables.getIns().getLowerUserAccount();
        AccountShare.getIns().setVoIPSwitchFlag(account, voIPSwitchFlag);
    }
    
    /**
     * The account is resolved on every call but used only on the first load: the CommonVariables
     * account, or, when that is empty, the real account mapped from the AccountShare login user.
     * The battery-save flag, as 1 or 0, is passed with it to AccountShare.getPowerMode.
     */
    public int getPowerMode()
    {
        String loginName = CommonVariables.getIns().getUserAccount();
        
        if (TextUtils.isEmpty(loginName))
        {
            loginName = AccountShare.getIns().getRealAccountWithAccount(
                    AccountShare.getIns().getLoginUser());
        }
        
        if (null == powerMode)
        {
            int isBatterySave = CommonVariables.getIns().isBatterySave() ? 1 : 0;
            powerMode = AccountShare.getIns().getPowerMode(loginName, isBatterySave);
        }
        
        return powerMode;
    }
    
    /**
     * Persists through AccountShare.setPowerMode with no account argument and leaves
     * realPowerModer unchanged.
     */
    public void setPowerMode(int powerMode)
    {
        this.powerMode = powerMode;
        AccountShare.getIns().setPowerMode(powerMode);
    }
    
    public Boolean isCrashExit()
    {
        if (null == crashExit)
        {
            crashExit = AccountShare.getIns().isCrashExit();
        }
        return crashExit;
    }
    
    public void setCrashExit(Boolean crashExit)
    {
        this.crashExit = crashExit;
        
        AccountShare.getIns().setCrashExit(this.crashExit);
    }
    
    /**
     * Returns a copy, so changes to the returned array do not reach the cache; the store lookup
     * uses the lower-case account.
     */
    public String[] getCallRingtone()
    {
        if (null == callRingtone)
        {
            String account = CommonVariables.getIns().getLowerUserAccount();
            callRingtone = AccountShare.getIns().getCallRingtone(account);
        }
        
        return callRingtone.clone();
    }
    
    /**
     * The cache keeps a clone while the caller's own array goes to AccountShare; null clears the
     * cache so the next get loads again.
     */
    public void setCallRingtone(String[] callRingtone)
    {
        String account = CommonVariables.getIns().getLowerUserAccount();
        this.callRingtone = null == callRingtone ? null : callRingtone.clone();
        AccountShare.getIns().setCallRingtone(account, callRingtone);
    }
    
    public String[] getMsgRingtone()
    {
        if (null == msgRingtone)
        {
            String account = CommonVariables.getIns().getLowerUserAccount();
            msgRingtone = AccountShare.getIns().getMsgRingtone(account);
        }
        
        return msgRingtone.clone();
    }
    
    public void setMsgRingtone(String[] msgRingtone)
    {
        String account = CommonVariables.getIns().getLowerUserAccount();
        this.msgRingtone = null == msgRingtone ? null : msgRingtone.clone();
        AccountShare.getIns().setMsgRingtone(account, msgRingtone);
    }
    
    public String[] getNoticeRingtone()
    {
        if (null == noticeRingtone)
        {
            String account = CommonVariables.getIns().getLowerUserAccount();
            noticeRingtone = AccountShare.getIns().getNoticeRingtone(account);
        }
        
        return noticeRingtone.clone();
    }
    
    public void setNoticeRingtone(String[] noticeRingtone)
    {
        String account = CommonVariables.getIns().getLowerUserAccount();
        this.noticeRingtone = null == noticeRingtone ? null : noticeRingtone.clone();
        AccountShare.getIns().setNoticeRingtone(account, noticeRingtone);
    }
    
    public String[] getMailboxRingtone()
    {
        if (null == mailboxRingtone)
        {
            String account = CommonVariables.getIns().getLowerUserAccount();
            mailboxRingtone = AccountShare.getIns().getMailboxRingtone(account);
        }
        
        return mailboxRingtone.clone();
    }
    
    public void setMailboxRingtone(String[] mailboxRingtone)
    {
        String account = CommonVariables.getIns().getLowerUserAccount();
        this.mailboxRingtone = null == mailboxRingtone ? null : mailboxRingtone.clone();
        AccountShare.getIns().setMailboxRingtone(account, mailboxRingtone);
    }
    
    public void setAutoAnswerTime(long autoAnswerTime)
    {
        this.autoAnswerTime = autoAnswerTime;
        UserCfgDao.modifyRecord("autoAcceptTime", this.autoAnswerTime);
    }
    
    /**
     * A missing autoAcceptTime record gives 1; a stored value is read as an Integer and widened to
     * long.
     */
    public long getAutoAnswerTime()
    {
        if (-1 == autoAnswerTime)
        {
            Object obj = UserCfgDao.query("autoAcceptTime");
            if (null != obj)
            {
                autoAnswerTime = (Integer) obj;
            }
            else
            {
                autoAnswerTime = 1;
            }
        }
        
        return autoAnswerTime;
    }
    /**
     * Only a stored 1 counts as true, and the result is cached after the first query; the voip
     * push, bfcp tip and register flags below use the same 1/0 scheme.
     */
    public boolean isAutoAnswer()
    {
        
        if(null == autoAnswer){
            Integer accepted = (Integer)UserCfgDao.query("bAutoAccept");
            autoAnswer= (null != accepted && accepted == 1);
        }
        return autoAnswer;
    }
    
    public void setAutoAnswer(boolean accepted)
    {
        autoAnswer = accepted;
        UserCfgDao.modifyRecord("bAutoAccept", autoAnswer?1:0);
    }
    
    public boolean isUIVoipPush()
    {
        if(null == voipPush){
            Integer accepted = (Integer)UserCfgDao.query("voippushswitch");
            voipPush= (null != accepted && accepted == 1);
        }
        return voipPush;
    }
    public void setUIVoipPush(boolean accepted)
    {
        voipPush = accepted;
        UserCfgDao.modifyRecord("voippushswitch", voipPush?1:0);
    }    
    
    public boolean uportalVoipPushAbility()
    {
        if(null == uportalVoipPushAbility){
            Integer supports = (Integer)UserCfgDao.query("uportalvoippushability");
            uportalVoipPushAbility= (null != supports && supports == 1);
        }
        return uportalVoipPushAbility;
    }
    
    public void setUportalVoipPushAbility(boolean supports)
    {
        uportalVoipPushAbility = supports;
        UserCfgDao.modifyRecord("uportalvoippushability", uportalVoipPushAbility?1:0);
    }
    
    public boolean isP2PBfcpTipShow()
    {
        if (null == p2pBfcpTipShow)
        {
            Integer b = (Integer)UserCfgDao.query("p2pbfcptipshow");
            p2pBfcpTipShow = ((null != b) && (b == 1));
        }
        return p2pBfcpTipShow;
    }
    
    /**
     * Only turns the tip off; no method in this class sets it back to true.
     */
    public void disableP2PBfcpTipShow()
    {
        p2pBfcpTipShow = false;
        UserCfgDao.modifyRecord("p2pbfcptipshow", p2pBfcpTipShow ? 1 : 0);
    }
    
    public boolean isConfBfcpTipShow()
    {
        if (null == confBfcpTipShow)
        {
            Integer b = (Integer)UserCfgDao.query("confbfcptipshow");
            confBfcpTipShow = ((null != b) && (b == 1));
        }
        return confBfcpTipShow;
    }
    
    public void disableConfBfcpTipShow()
    {
        confBfcpTipShow = false;
        UserCfgDao.modifyRecord("confbfcptipshow", confBfcpTipShow ? 1 : 0);
    }
    
    public boolean getRealVoipPushRegister()
    {
        if(null == realVoipPushRegister)
        {
            Integer b = (Integer)UserCfgDao.query("realvoippushregister");
            realVoipPushRegister = ((null != b)&&(b == 1));
        }
        
        return realVoipPushRegister;
    }
    
    public void setRealVoipPushRegister(boolean register)
    {
        realVoipPushRegister = register;
        UserCfgDao.modifyRecord("realvoippushregister", realVoipPushRegister?1:0);
    }
    
    /**
     * This flag is stored as 2 for true and 0 for false, so a stored 1 reads as false.
     */
    public boolean isSetCountryCode()
    {
        if(null == setCountryCode)
        {
            Integer b = (Integer)UserCfgDao.query("issetcountrycode");
            setCountryCode = ((null != b)&&(b == 2));
        }
        
        return setCountryCode;
    }
    
    public void setSetCountryCode(boolean setCountryCode)
    {
        this.setCountryCode = setCountryCode;
        UserCfgDao.modifyRecord("issetcountrycode", setCountryCode?2:0);
    }
    
    /**
     * Uses the font size setting as an index into the im_font_size resource array, so the default
     * of 1 picks the second entry and any stored value must be a valid index for that array.
     */
    public Integer getImFontSize()
    {
        return LocContext.getResources().getIntArray(R.array.im_font_size)[getFontSize()];
    }

    public Integer getFontSize()
    {
        if (null == fontSize)
        {
            Integer f = (Integer)UserCfgDao.query("imfont");
            fontSize = null != f ? f : 1;
        }
        return fontSize;
    }
    
    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
        
        UserCfgDao.modifyRecord("imfont", fontSize);
    }
    
    /**
     * Defaults to true: a missing record and a stored 1 both give true, and only another stored
     * value gives false.
     */
    public boolean isMultiTerminalTop()
    {
        if (null == multiTerminalTop)
        {
            Integer b = (Integer)UserCfgDao.query("multiterminaltop");
            multiTerminalTop = ((null==b) || (b==1));
        }
        return multiTerminalTop;
    }
    
    public void setMultiTerminalTop(boolean multiTerminalTop)
    {
        this.multiTerminalTop = multiTerminalTop;
        UserCfgDao.modifyRecord("multiterminaltop", this.multiTerminalTop?1:0);
    }
    
    /**
     * Checked against null rather than emptiness, so a stored empty string is cached and not
     * queried again.
     */
    public String getSyncTimeLast()
    {        
        if (syncTimeLast == null)
        {
            syncTimeLast = (String) UserCfgDao.query("publicaccounttimestamp");
        }
        
        return syncTimeLast;
    }
    
    public void setSyncTimeLast(String lastTime)
    {
        this.syncTimeLast = lastTime;
        UserCfgDao.modifyRecord("publicaccounttimestamp", lastTime);
    }
    
    /**
     * Reads the same AccountShare power mode as getPowerMode, but keyed only by the
     * CommonVariables account with no fallback. setRealPowerModer changes it only in memory, and
     * isOnlyShowOnline depends on it.
     */
    public Integer getRealPowerModer()
    {
        String account = CommonVariables.getIns().getUserAccount();
        if (null == realPowerModer)
        {
            int isBatterySave = CommonVariables.getIns().isBatterySave() ? 1 : 0;
            realPowerModer = AccountShare.getIns().getPowerMode(account, isBatterySave);
        }
        
        return realPowerModer;
    }
    
    public void setRealPowerModer(Integer realPowerModer)
    {
        this.realPowerModer = realPowerModer;
    }
    
    public boolean isSvnSupport()
    {
        return isSvnSupport;
    }

    public void setSvnSupport(boolean isSvnSupport)
    {
        this.isSvnSupport = isSvnSupport;
    }

    public boolean isSvnLoad()
    {
        return isSvnLoad;
    }

    public void setSvnLoad(boolean isSvnLoad)
    {
        this.isSvnLoad = isSvnLoad;
    }

    public boolean isDownTlsSuc()
    {
        return downTlsSuc;
    }

    public void setDownTlsSuc(boolean downTlsSuc)
    {
        this.downTlsSuc = downTlsSuc;
    }
    
    /**
     * Stored in AccountShare without an account key.
     */
    public boolean isSupportFragment()
    {
        if(null == supportFragment)
        {
            supportFragment = AccountShare.getIns().isSupportFragment();
        }
        return supportFragment;
    }
    
    public void setSupportFragment(boolean support)
    {
        supportFragment = support;
        AccountShare.getIns().setSupportFragment(support);
    }
    
    /**
     * Falls back from the cache to the stored AccountShare value and then to a string resource,
     * and only the text "1" means true. A default taken from the resource is cached but not
     * stored.
     */
    public boolean isUseSsoLogin(){
        if(TextUtils.isEmpty(bUseSso)){
            bUseSso = AccountShare.getIns().getIsUseAnyofficeSso();
        }
        
        if(TextUtils.isEmpty(bUseSso)){
            bUseSso=LocContext.getString(R.string.use_anyoffice_sso);
        }
        
        return bUseSso.equals("1");
    }
    
    /**
     * Emptying both the cache and the stored value makes the next isUseSsoLogin fall back to the
     * resource default; the stored SSO token is cleared as well.
     */
    public void clearSso(){
        bUseSso = "";
        AccountShare.getIns().setUseAnyofficeSso("");
        AccountShare.getIns().setSsoToken("");
        return;
    }
    
    public void setUseSso(boolean isUseSso){
        bUseSso = isUseSso?"1":"0";
        AccountShare.getIns().setUseAnyofficeSso(bUseSso);
    }
    
    public void setOpenHttpsCertiCheck(boolean openHttpsCertiCheck){
        bUseHttpsCertiCheck= openHttpsCertiCheck?"1":"0";
        AccountShare.getIns().setUseHttpsCertiCheck(bUseHttpsCertiCheck);
    }
    
    /**
     * Reads AccountShare on every call with the use_https_cert_check resource as the default, so
     * the field is overwritten each time and never serves as a cache; only "1" means true.
     */
    public boolean isOpenHttpsCertiCheck(){
        String defaultRes=LocContext.getString(R.string.use_https_cert_check);
        
        bUseHttpsCertiCheck = AccountShare.getIns().getIsOpenHttpsCertiCheck(defaultRes);
        
        return bUseHttpsCertiCheck.equals("1");
    }
    
    public boolean isShowHttpsCertLayout(){
        return "1".equals(LocContext.getString(R.string.show_https_cert_check));
    }

    /**
     * Ignores any stored choice and reports only the resource default.
     */
    public boolean isXmlOpenHttpsCertCheck() {
        return "1".equals(LocContext.getString(R.string.use_https_cert_check));
    }

    public boolean  isShowServerSettings(){
    	return "1".equals(LocContext.getString(R.string.show_server_setting));
    }
}
