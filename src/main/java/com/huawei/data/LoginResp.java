/*
 * Collects everything a sign-in answer carries: the account, other settings, the ability flags,
 * and the call server's addresses, codes and DSCP markings. Both constructors run decodeFromAck
 * with isFundId false and then mark the status as success. decodeFromAck can be called again later
 * to reload from another answer. The ability object is shared by getAbility and by the forwarding
 * setters. voipFlag and voip3GAbility, however, are copies taken from it at decode time.
 */
package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.MyAccount;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.LoginAck;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of the sign-in: the user's account, settings and the call server's parameters, as
 * the login answer gives them.
 */
public class LoginResp extends BaseResponseData
{
    private static final long serialVersionUID = -3209389012962402417L;

    private MyAccount myAccount;

    private MyOtherInfo otherInfo;

    /**
     * Starts as an empty ability set, so getAbility and the forwarding setters never see null,
     * even when decodeFromAck was handed a null ack.
     */
    private MyAbility ability = new MyAbility(null);

    private String name;

    private String voipunm;

    private String voippin;

    private String serverip;

    private String serverport;

    private String countrycode;

    private String useragent;

    private String serverdomain;

    private String outgoingacccode;

    private String confCode;

    private short maxconfnum;

    private short location;

    private String maaDeployID;

    private String audioCode;

    private String bindnumber;

    private int audioDSCP;

    private int videoDSCP;

    private int dataDSCP;

    private int sipDSCP;

    private String backUpServerIP;

    private String backUpServerPort;

    private boolean voipFlag;

    private boolean voip3GAbility;

    /**
     * Final: decodeFromAck clears and refills this same list, so a list obtained earlier from
     * getAppList reflects the latest decode.
     */
    private final List<AppInfo> appList = new ArrayList<AppInfo>();

    private int controlCFU;

    private String snrNumber;

    private int callLimitType;

    public LoginResp(LoginAck ack)
    {
        // The ack serves both as the message handed to the base class and as the source of the
        // decoded fields.
        this(ack, ack);
    }

    public LoginResp(BaseMsg msg, LoginAck ack)
    {
        super(msg);
        // Runs with isFundId false, so MyOtherInfo is built as for a fresh login answer.
        decodeFromAck(ack, false);
        // Set after decoding, whatever the ack holds; a null ack still yields a success status
        // with default fields.
        setStatus(ResponseCode.REQUEST_SUCCESS);
    }

    /**
     * Reads the account, settings and parameters from a login answer.
     *
     * @param isFundId whether the answer comes from the saved login of an app start, whose media
     *            security settings are not read again
     */
    public void decodeFromAck(LoginAck ack, boolean isFundId)
    {
        // A null ack changes nothing: every field, including appList, keeps its previous value.
        if (ack == null)
        {
            return;
        }
        // Each call builds new account, other-info and ability objects, so references taken from
        // the getters earlier keep the old values.
        myAccount = new MyAccount(ack);
        // isFundId is passed only to MyOtherInfo; nothing else in this method depends on it.
        otherInfo = new MyOtherInfo(ack, isFundId);
        // Replacing ability also drops any flag set earlier through the forwarding setters below.
        ability = new MyAbility(ack.getFuncid());
        // Copied once here. Later changes to ability do not update these two fields, and
        // setVoipFlag or setVoip3GAbility do not update ability.
        voipFlag = ability.isVoipFlag();
        voip3GAbility = ability.isVoip3GAbility();
        name = ack.getName();
        voipunm = ack.getVoipunm();
        voippin = ack.getVoippin();
        serverip = ack.getServerip();
        serverport = ack.getServerport();
        countrycode = ack.getCountrycode();
        useragent = ack.getUseragent();
        serverdomain = ack.getServerdomain();
        outgoingacccode = ack.getOutgoingacccode();
        confCode = ack.getConfCode();
        // maxconfnum and location are kept as the shorts the ack gives, with no range check here.
        maxconfnum = ack.getMaxconfnum();
        location = ack.getLocation();
        maaDeployID = ack.getMaaDeployID();
        // The mobile codec wins when present. Only when getAudioCodecMobile returns null is the
        // general codec used, and if both are null, audioCode is null.
        audioCode = ack.getAudioCodecMobile() != null ? ack.getAudioCodecMobile() : ack.getAudioCodec();
        bindnumber = ack.getBindNo();
        audioDSCP = ack.getAudioDSCP();
        videoDSCP = ack.getVideoDSCP();
        dataDSCP = ack.getDataDSCP();
        sipDSCP = ack.getSipDSCP();
        // Without a backup entry the two backup fields are not touched, so after an earlier decode
        // they keep that answer's values; on a new object they stay null.
        if (ack.getBackup() != null)
        {
            backUpServerIP = ack.getBackup().getServerip();
            backUpServerPort = ack.getBackup().getServerport();
        }
        controlCFU = ack.getControlCFU();
        snrNumber = ack.getSNRNumber();
        callLimitType = ack.getCallLimitType();
        // Clearing first keeps repeated decodes from piling up entries; for example, a first
        // answer with 2 apps followed by a second with 1 leaves 1.
        appList.clear();
        if (ack.getAppList() != null)
        {
            for (LoginAck.AppInfo app : ack.getAppList())
            {
                // Each server entry is wrapped in this package's AppInfo; a null list from the ack
                // leaves appList empty.
                appList.add(new AppInfo(app));
            }
        }
    }

    public int getControlCFU()
    {
        return controlCFU;
    }

    public String getSNRNumber()
    {
        return snrNumber;
    }

    public int getCallLimitType()
    {
        return callLimitType;
    }

    /**
     * @return the apps that can send messages to the user
     */
    public List<AppInfo> getAppList()
    {
        // Returns the live list, not a copy: edits by the caller change this object, and the next
        // decodeFromAck clears them.
        return appList;
    }

    public MyAccount getMyAccount()
    {
        return myAccount;
    }

    public MyOtherInfo getOtherInfo()
    {
        return otherInfo;
    }

    /**
     * @return what the server lets the user do
     */
    public MyAbility getAbility()
    {
        return ability;
    }

    public String getName()
    {
        return name;
    }

    public String getVoipunm()
    {
        return voipunm;
    }

    public String getVoippin()
    {
        return voippin;
    }

    public String getServerip()
    {
        return serverip;
    }

    public String getServerport()
    {
        return serverport;
    }

    public String getCountrycode()
    {
        return countrycode;
    }

    public String getUseragent()
    {
        return useragent;
    }

    public String getServerdomain()
    {
        return serverdomain;
    }

    public String getOutgoingacccode()
    {
        return outgoingacccode;
    }

    public String getConfCode()
    {
        return confCode;
    }

    public short getMaxconfnum()
    {
        return maxconfnum;
    }

    public short getLocation()
    {
        return location;
    }

    public String getMaaDeployID()
    {
        return maaDeployID;
    }

    public String getAudioCode()
    {
        return audioCode;
    }

    public String getBindnumber()
    {
        return bindnumber;
    }

    public int getAudioDSCP()
    {
        return audioDSCP;
    }

    public int getVideoDSCP()
    {
        return videoDSCP;
    }

    public int getDataDSCP()
    {
        return dataDSCP;
    }

    public int getSipDSCP()
    {
        return sipDSCP;
    }

    public String getBackUpServerIP()
    {
        return backUpServerIP;
    }

    public String getBackUpServerPort()
    {
        return backUpServerPort;
    }

    public boolean isVoipFlag()
    {
        return voipFlag;
    }

    public void setVoipFlag(boolean voipFlag)
    {
        // Changes only this field; the ability object's own VoIP flag is left as it is.
        this.voipFlag = voipFlag;
    }

    public boolean isVoip3GAbility()
    {
        return voip3GAbility;
    }

    public void setVoip3GAbility(boolean voip3GAbility)
    {
        // Like setVoipFlag, this does not reach the ability object.
        this.voip3GAbility = voip3GAbility;
    }

    // The abilities that the function id of a login answer or a configuration change turns on;
    // they are kept in getAbility().

    public void setAllowBookConference(boolean flag)
    {
        // Each forwarder writes straight into the current ability object, so a later decodeFromAck
        // replaces that object and discards flags set this way.
        ability.setAllowBookConference(flag);
    }

    public void setCTCWarning(boolean flag)
    {
        ability.setCTCWarning(flag);
    }

    public void setCTDWarning(boolean flag)
    {
        ability.setCTDWarning(flag);
    }

    public void setCallForwardingNoReplay(boolean flag)
    {
        ability.setCallForwardingNoReplay(flag);
    }

    public void setCallForwardingOffline(boolean flag)
    {
        ability.setCallForwardingOffline(flag);
    }

    public void setCallForwardingOnBusy(boolean flag)
    {
        ability.setCallForwardingOnBusy(flag);
    }

    public void setCallForwardingUnconditional(boolean flag)
    {
        ability.setCallForwardingUnconditional(flag);
    }

    public void setCallHoldAbility(boolean flag)
    {
        ability.setCallHoldAbility(flag);
    }

    public void setCallLimit(boolean flag)
    {
        ability.setCallLimit(flag);
    }

    public void setCallWait(boolean flag)
    {
        ability.setCallWait(flag);
    }

    public void setConfForwad(boolean flag)
    {
        ability.setConfForwad(flag);
    }

    public void setConfigCountryCode(boolean flag)
    {
        ability.setConfigCountryCode(flag);
    }

    public void setConstGroupAbility(boolean flag)
    {
        ability.setConstGroupAbility(flag);
    }

    public void setCreateNewGroupAbility(boolean flag)
    {
        ability.setCreateNewGroupAbility(flag);
    }

    public void setCtcFlag(boolean flag)
    {
        ability.setCtcFlag(flag);
    }

    public void setCtdFlag(boolean flag)
    {
        ability.setCtdFlag(flag);
    }

    public void setDepartmentNoticeAbility(boolean flag)
    {
        ability.setDepartmentNoticeAbility(flag);
    }

    public void setIMAbility(boolean flag)
    {
        ability.setIMAbility(flag);
    }

    public void setLBSAbility(boolean flag)
    {
        ability.setLBSAbility(flag);
    }

    public void setMatchMobile(boolean flag)
    {
        ability.setMatchMobile(flag);
    }

    public void setMediaX(boolean flag)
    {
        ability.setMediaX(flag);
    }

    public void setMsgLogAbility(boolean flag)
    {
        ability.setMsgLogAbility(flag);
    }

    public void setNews(boolean flag)
    {
        ability.setNews(flag);
    }

    public void setPadDataConferenceAbility(boolean flag)
    {
        ability.setPadDataConferenceAbility(flag);
    }

    public void setPhoneDataConferenceAbility(boolean flag)
    {
        ability.setPhoneDataConferenceAbility(flag);
    }

    public void setPresenceAbility(boolean flag)
    {
        ability.setPresenceAbility(flag);
    }

    public void setPresenceForwardAbility(boolean flag)
    {
        ability.setPresenceForwardAbility(flag);
    }

    public void setReferAbility(boolean flag)
    {
        ability.setReferAbility(flag);
    }

    public void setSNRAbility(boolean flag)
    {
        ability.setSNRAbility(flag);
    }

    public void setServerCallLogAbility(boolean flag)
    {
        ability.setServerCallLogAbility(flag);
    }

    public void setShortMessageAbility(boolean flag)
    {
        ability.setShortMessageAbility(flag);
    }

    public void setUMAbility(boolean flag)
    {
        // The ability's method is spelled setUmAbility, unlike this forwarder's name.
        ability.setUmAbility(flag);
    }

    public void setVideoCallAbility(boolean flag)
    {
        ability.setVideoCallAbility(flag);
    }

    public void setVideoConferenceAbility(boolean flag)
    {
        ability.setVideoConferenceAbility(flag);
    }

    public void setVoiceMailAbility(boolean flag)
    {
        ability.setVoiceMailAbility(flag);
    }

    public void setdNDAbility(boolean flag)
    {
        // Forwards to setDNDAbility, whose casing differs from this method's name.
        ability.setDNDAbility(flag);
    }
}
