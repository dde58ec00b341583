/*
 * Connects the app to a ConfInstance conference engine and turns the engine's events into
 * ConferenceDataNotification callbacks. joinConf stores the NewConfMsg and starts a timer that
 * fires every 20 ms. Its first tick pings the servers, may fetch resources through
 * getConfResource, builds the engine in newConf, may start an SVN or STG tunnel and calls
 * confJoin. Later ticks send heartbeats, carry out a leave requested by leaveConf, and call
 * releaseConf once clear() has been called and no kickout notification is pending. The engine
 * calls confMsgNotify, which tries handlePhone, handleUser, handleMedia, handleShare and then
 * handleControl, and the first handler that claims the message type wins.
 */
package com.huawei.meeting;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.common.DataConfConnectInfo;
import com.huawei.meeting.common.DataConfConnectType;
import com.huawei.meeting.common.MeetingCommonParam;
import com.huawei.meeting.message.AttachVideoMsg;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.ComponentStatusUpdateNotifyMsg;
import com.huawei.meeting.message.ConfInstantMsg;
import com.huawei.meeting.message.NewConfMsg;
import com.huawei.meeting.message.SendUserDataNotifyMsg;
import com.huawei.meeting.message.SetVideoParamMsg;
import com.huawei.meeting.message.StartSvnNetMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.meeting.message.VideoSwitchOnNotifyMsg;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.service.CallInvoker;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.StgConnectManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.data.AttendConferenceData;
import com.huawei.uportal.data.ConferenceMTResourceData;
import com.huawei.uportal.request.conference.UportalGetMTResourceRequester;
import com.huawei.utils.Base64;
import com.huawei.utils.LocaleUtils;
import com.huawei.utils.StringUtil;
import com.huawei.utils.Xml;
import com.huawei.voip.CallManager;
import com.huawei.voip.config.VOIPConfigParamsData;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IConferenceUI so that the ConfInstance created in newConf, which gets this object
 * through setConfUI, can call confMsgNotify with each engine event.
 */
public class DataConference implements IConferenceUI
{
    public static final int AS_ACTION_DELETE = 0;
    
    public static final int AS_ACTION_ADD = 1;
    
    public static final int AS_ACTION_MODIFY = 2;
    
    public static final int AS_ACTION_REQUEST = 3;
    
    public static final int AS_ACTION_REJECT = 4;
    
    public static final int AS_SESSION_CONNECT = 0;
    
    public static final int AS_SESSION_OWNER = 1;
    
    public static final int AS_SHARINGTYPE_DESKTOP = 0;
    
    public static final int AS_SHARINGTYPE_APP = 1;
    
    public static final int AS_STATE_NULL = 0;
    
    public static final int AS_STATE_VIEW = 1;
    
    public static final int AS_STATE_START = 2;
    
    public static final int AS_STATE_PAUSE = 3;
    
    /*
     * 300 用户主动结束会议 。 301 收到kickoff指令，主动离开会议。 302 令牌过期。 303 系统关闭。 304
     * 网络异常(离开时，socket连接断开)。 305 断网后，TCP重连超时
     */
    public static final int LEAVE_USER_INITIATED = 300;
    
    public static final int DATA_CONF_KICKOFF = 301;
    
    public static final int LEAVE_TOKEN_PURGED = 302;
    
    public static final int LEAVE_SYS_SHUTTINGDOWN = 303;
    
    public static final int LEAVE_NETWORK_ERROR = 304;
    
    public static final int LEAVE_TIME_OUT = 305;
    
    public static final int LEAVE_EXTEND_MAX_LICENSE = 307;
    
    public static final int LEAVE_UNKNOWN = 306;
    
    /**
     * Has the same value as LEAVE_TIME_OUT, so a leave code of 305 matches both constants.
     */
    public static final int DATA_CONF_NETBROKEN = 305;
    
    public static final int LEAVE_SYSTEM_ERROR = 308;
    
    public static final int CONF_ROLE_HOST = 1;
    
    public static final int CONF_ROLE_PRESENTER = 2;
    
    public static final int CONF_ROLE_HOSTPRESENTER = 3;
    
    /**
     * Attendees with this role join resource requests with the encryption key as password, while
     * every other role uses the host role string (see getConfResource).
     */
    public static final int CONF_ROLE_GENERAL = 8;
    
    private static final String TAG = "TupC60";
    
    public static final int CONF_DEV_UNKNOWN = 0;
    
    public static final int CONF_DEV_PC = 1;
    
    public static final int CONF_DEV_PDA = 2;
    
    public static final int CONF_DEV_PHONE = 3;
    
    public static final int CONF_DEV_PAD = 4;
    
    public static final int CONF_DEV_GATEWAY = 5;
    
    /**
     * Capability bit that handleUser checks to drop members; for example capability 0x00100001 has
     * this bit set, so that member's enter and modify events are skipped.
     */
    public static final int IMCC_USERDEVICE_H323_MCU = 0x00100000;
    
    /**
     * Sharing channel id that attachBfcpView and detachBfcpView pass to the engine's asAttach and
     * asDetach.
     */
    public static final int PARAM_BFCP = 4;
    
    private static final int CONNECT_MCU = 0;
    
    private static final int CONNECT_SBC = 1;
    
    private static final int CONNECT_STG = 2;
    
    /**
     * Receives every translated event. releaseConf sets it to null, which is why release waits
     * while canLeaveConfClear is false.
     */
    private ConferenceDataNotification confNotification;
    
    /**
     * Assigned on the first timer tick by newConf and set to null by releaseConf. Public methods
     * that dereference it without a null check can only be used between those two points.
     */
    private ConfInstance conf;
    
    /**
     * Set by leaveConf and read by the timer task, which calls confLeave once and clears the flag,
     * so the leave always runs on the timer thread.
     */
    private boolean mLeaveConf = false;
    
    private Timer timerHeartBeat = null;
    
    /**
     * True after the engine reports application sharing. It suppresses onDesktopDataRecv in
     * handleShare until handleShareState runs again.
     */
    private boolean isShowApp = false;
    
    private NewConfMsg newConfMsg = null;
    
    /**
     * One-shot flag: the setup block in the timer task runs only on the first tick after joinConf
     * and clears it.
     */
    private boolean isNew = false;
    
    /**
     * Makes annotation registration run at most once per join. The first tick of each join resets
     * it.
     */
    private boolean annoAsInit = false;
    
    /**
     * Set by clear() and checked on every tick. releaseConf resets it so the teardown cannot run
     * twice.
     */
    private boolean isRelease = false;
    
    /**
     * Cleared when a CONF_MSG_ON_CONFERENCE_LEAVE arrives and set again by the delayed kickout
     * runnable. While it is false the timer will not release.
     */
    private boolean canLeaveConfClear = true;
    
    public static final int CONF_MAX_DEV_CODE = 6;
    
    /**
     * Records that startSvnNet ran, so releaseConf stops only the tunnel that was actually
     * started.
     */
    private boolean isHaveStartSvn = false;
    
    private boolean isHaveStartStg = false;
    
    /**
     * Maps phone device id to phone URI for phones whose video capability has bit 0 set.
     * onVideoDeviceInfoChange uses it to report a camera of such a phone as a gateway member.
     */
    private Map<Long, String> iPPhones = new HashMap<Long, String>();
    
    /**
     * Record ids of phones whose capability has bit 1 set. A non-empty list means BFCP is active,
     * and handlePhone reports onBfcpBegin or onBfcpEnd from it.
     */
    private List<Long> bfcpList = new ArrayList<Long>();
    
    /**
     * Changed only through setBfcpShowing, and reset to false by releaseConf.
     */
    private boolean bfcpShowing = false;
    
    /**
     * Only stores the callback receiver. No engine, timer or tunnel exists until joinConf's first
     * timer tick.
     */
    public DataConference(ConferenceDataNotification confNotification)
    {
        Logger.debug(TAG, "New Object:" + this.hashCode());
        this.confNotification = confNotification;
    }
    
    /**
     * Stores a phone only when the lowest capability bit is set. Capability 3 gives 3&1 = 1, so it
     * is stored; capability 2 gives 0, so it is ignored. A repeated id overwrites the earlier URI.
     */
    private void onIPPhoneJoin(ConfExtendPhoneInfoMsg extendMsg)
    {
        if (1 != (extendMsg.getVideoDevCapable() & 0x01))
        {
            Logger.debug(TAG, "normal user join conference");
            return;
        }
        
        Logger.debug(TAG, "Data Conf : ipPhone join conference");
        
        iPPhones.put(extendMsg.getPhoneDeviceId(), extendMsg.getPhoneUri());
    }
    
    /**
     * If the camera belongs to a phone recorded by onIPPhoneJoin and the action is 1, this first
     * emits a synthetic member enter with device type CONF_DEV_GATEWAY and the stored URI. It then
     * reports the device change as usual.
     */
    private void onVideoDeviceInfoChange(int confAction, VideoDeviceInfo devInfo)
    {
        if (iPPhones.containsKey(devInfo.getCameraId()))
        {
            // 加入
            if (1 == confAction)
            {
                Logger.debug(TAG, "device user add video device");
                CommonMemberInfoMsg commonMemberInfoMsg = new CommonMemberInfoMsg();
                commonMemberInfoMsg.setUserId(devInfo.getUserId());
                commonMemberInfoMsg.setUserUri(iPPhones.get(devInfo.getCameraId()));
                commonMemberInfoMsg.setDeviceType(DataConference.CONF_DEV_GATEWAY);
                
                confNotification.onMemberEnter(commonMemberInfoMsg);
            }
        }
        
        // Only action 1 counts as Add. Every other value, for example 0 or 2, is reported as
        // Delete.
        ConfMsg.VideoDeviceChange deviceChange = (confAction == 1) ? ConfMsg.VideoDeviceChange.Add
            : ConfMsg.VideoDeviceChange.Delete;
        
        confNotification.onVideoDeviceInfoChange(deviceChange, devInfo);
    }
    
    /**
     * Only phones recorded earlier produce onMemberLeave. The synthetic member carries just the
     * stored URI, because the entry is removed from the map before the callback.
     */
    private void onIPPhoneLeave(ConfExtendPhoneInfoMsg extendMsg)
    {
        // 不包含
        if (!iPPhones.containsKey(extendMsg.getPhoneDeviceId()))
        {
            Logger.debug(TAG, "normal user level conference");
            return;
        }
        
        Logger.debug(TAG, "device user level conference");
        
        CommonMemberInfoMsg commonMemberInfoMsg = new CommonMemberInfoMsg();
        commonMemberInfoMsg.setUserUri(iPPhones.get(extendMsg.getPhoneDeviceId()));
        
        iPPhones.remove(Long.valueOf(extendMsg.getPhoneDeviceId()));
        
        confNotification.onMemberLeave(commonMemberInfoMsg);
    }
    
    private void bfcpLeave(ConfExtendPhoneInfoMsg extendMsg)
    {
        // Boxing to Long makes this call List.remove(Object), not remove(int index). The boolean
        // result says whether the record id was in the list.
        if (bfcpList.remove(Long.valueOf(extendMsg.getPhoneRecordId())))
        {
            Logger.debug(TAG, "bfcp user " + extendMsg.getPhoneRecordId() + "leave");
        }
        else
        {
            Logger.debug(TAG, "bfcp user " + extendMsg.getPhoneRecordId() + "not in list");
        }
    }
    
    /**
     * Turns an engine parameter message into a typed message through ConferenceHandler and drops
     * it if parsing yields null. Component status updates become onComponentChange, and every
     * other type is passed on as onUpdateParam.
     */
    private void handleMsgUpdate(ConfExtendParamMsg paramMsg)
    {
        UpdateParamNotifyMsg updateParamMsg = ConferenceHandler.parseUpdateParamMsg(paramMsg.getParamName(),
            paramMsg.getParamData());
        if (updateParamMsg == null)
        {
            return;
        }
        
        if (MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE == updateParamMsg.getMsgType())
        {
            // Guards the downcast: a message that claims the component type but is another class
            // is dropped silently.
            if (!(updateParamMsg instanceof ComponentStatusUpdateNotifyMsg))
            {
                return;
            }
            
            ComponentStatusUpdateNotifyMsg componentMsg = (ComponentStatusUpdateNotifyMsg)updateParamMsg;
            int shareType = componentMsg.getComponet();
            int shareStatus = componentMsg.getStatus();
            String user = componentMsg.getSender();
            
            // Either a zero status or a zero component means stop. Status 1 with component 0 gives
            // onComponentChange(0); status 1 with component 2 gives onComponentChange(2).
            if (shareStatus == 0 || 0 == shareType)
            {
                Logger.debug(TAG, "Data Conf : stop share,sender:" + user);
                confNotification.onComponentChange(0);
            }
            else
            {
                Logger.debug(TAG, "Data Conf : start share ,send is" + user + ", value is " + shareType
                    + "(2、1、512 is screen,file,White board)");
                confNotification.onComponentChange(shareType);
            }
        }
        else
        {
            confNotification.onUpdateParam(updateParamMsg);
        }
    }
    
    private void handleShareState(int shareType, int shareState)
    {
        // Reset first, so only the application branch below leaves the flag true. Desktop states
        // and unknown sharing types always clear it.
        isShowApp = false;
        
        if (shareType == AS_SHARINGTYPE_DESKTOP)
        {
            // Desktop state NULL means stop, VIEW and START both mean start, and PAUSE means
            // pause. Any other state value is ignored.
            switch (shareState)
            {
                case AS_STATE_NULL:
                    confNotification.onStopShareDesktop();
                    break;
                
                case AS_STATE_VIEW:
                case AS_STATE_START:
                    confNotification.onStartShareDesktop();
                    break;
                
                case AS_STATE_PAUSE:
                    confNotification.onPauseShareDesktop();
                    break;
                
                default:
                    break;
            }
        }
        else if (shareType == AS_SHARINGTYPE_APP)
        {
            isShowApp = true;
            // Application sharing is reported to the UI as a desktop stop, and desktop data is
            // then ignored because isShowApp is true.
            confNotification.onStopShareDesktop();
        }
    }
    
    /**
     * The engine returns 0 on success. handleShare uses this to follow page changes reported by
     * the remote side.
     */
    private boolean setDSCurrentPage(int docID, int pageID)
    {
        int nRet = conf.dsSetCurrentPage(docID, pageID);
        return nRet == 0;
    }
    
    public boolean setWBCurrentPage(int docID, int pageID)
    {
        int nRet = conf.wbSetCurrentPage(docID, pageID);
        Logger.debug("eSpaceService", "nRet:" + nRet);
        return nRet == 0;
    }
    
    public int getWBDocCount()
    {
        int nRet = conf.wbGetDocCount();
        Logger.debug("eSpaceService", "get WB Doc count:" + nRet);
        return nRet;
    }
    
    public int getDSDocCount()
    {
        int nRet = conf.dsGetDocCount();
        Logger.debug("eSpaceService", "get DS Doc count:" + nRet);
        return nRet;
    }
    
    /**
     * Does not leave at once: the next timer tick, within about 20 ms, calls confLeave. It returns
     * true even when no conference exists.
     */
    public boolean leaveConf()
    {
        mLeaveConf = true;
        return true;
    }
    
    /**
     * Needs a joined conference, because conf is not null-checked. An engine return of 0 is
     * reported as true.
     */
    public boolean kickoutMember(long memberID)
    {
        return conf.confUserKickout(memberID) == 0;
    }
    
    public boolean setMemberRole(long memberID, int confRole)
    {
        return conf.confUserSetRole(memberID, confRole) == 0;
    }
    
    /**
     * Uses the component flag from the join message. handleControl calls this only after a join
     * result of 0.
     */
    private boolean loadComponent()
    {
        int ret = conf.confLoadComponent(newConfMsg.getComponentFlag());
        Logger.debug(TAG, "load component " + ret);
        return ret == 0;
    }
    
    /**
     * The conference id is used both as id and as number, and the host role string as host
     * password. The session flag and attendee number are fixed strings. Called right after
     * loadComponent when a join succeeds.
     */
    public boolean setPhoneConfig()
    {
        PhoneConfigInfo phoneConfig = new PhoneConfigInfo();
        phoneConfig.setConfId(newConfMsg.getConfId());
        phoneConfig.setConfNum(newConfMsg.getConfId());
        phoneConfig.setHostPwd(newConfMsg.getStrHostRole());
        phoneConfig.setSessFlag("3");
        phoneConfig.setAttendeeNum("20");
        phoneConfig.setServerUrl(newConfMsg.getSiteUrl());
        
        int ret = conf.setPhoneConfigParam(phoneConfig);
        
        Logger.info("eSpaceService", "TupC60set phone config ret:" + ret);
        return ret == 0;
    }
    
    public boolean terminateConf()
    {
        // Before the first tick or after release, conf is null and -1 stands in for the engine
        // result, so the method returns false.
        int nRet = conf == null ? -1 : conf.confTerminate();
        Logger.info("TupC60", "Conf_Terminate#" + nRet);
        return nRet == 0;
    }
    
    /**
     * Splits the list with parseServerAddress and picks one entry with equal chance. For "a;b;c"
     * each address has a one in three chance. Empty or null input gives no entries and is returned
     * unchanged.
     */
    private String getRandomAddress(String ips)
    {
        String[] ipArray = parseServerAddress(ips);
        
        if (ipArray.length > 0)
        {
            return ipArray[new SecureRandom().nextInt(ipArray.length)];
        }
        else
        {
            return ips;
        }
    }
    
    /**
     * Builds the ConfInfo and creates the engine on the timer thread. The server address depends
     * on the connect type chosen by the ping. Both STG and the default branch set option bit 0x02,
     * and that bit later makes the code call setServerIpList with the chosen server address.
     */
    private void newConf(DataConfConnectType ceType, String appointServerAddress)
    {
        Logger.info(TAG, "new conf msg:" + newConfMsg);
        conf = new ConfInstance();
        conf.setConfUI(this);
        
        ConfInfo confInfo = new ConfInfo();
        confInfo.setConfId(StringUtil.stringToInt(newConfMsg.getConfId()));
        confInfo.setConfKey(newConfMsg.getEncrytionKey());
        confInfo.setHostKey(newConfMsg.getStrHostRole());
        confInfo.setUserId(newConfMsg.getUserId());
        confInfo.setUserName(newConfMsg.getUserName());
        confInfo.setUserType(newConfMsg.getUserType());
        confInfo.setSiteId(newConfMsg.getSiteId());
        
        switch (ceType)
        {
            case STG:
            {
                confInfo.setSvrIp(newConfMsg.getStgServerIp());
                // The 0x02 bit set here is written back into newConfMsg, so it stays set for the
                // rest of this join and for confInfo.setConfOption below.
                newConfMsg.setOption(newConfMsg.getOption() | 0x02);
            }
                break;
            
            case SBC:
            {
                // An address chosen by the ping wins. Without one, one SBC address is picked at
                // random from the configured list.
                confInfo.setSvrIp(TextUtils.isEmpty(appointServerAddress) ? getRandomAddress(newConfMsg
                    .getSbcServerIp()) : appointServerAddress);
                
                boolean isMediaxOrSMCConf = UportalConnectManager.getIns().isMediaxOrSMCConf();
                
                // When isMediaxOrSMCConf is true, a non-empty web MS address replaces the server
                // IP as the inner address. Otherwise the server IP is used. In both cases one
                // entry of the list is picked at random.
                String serverInnerIP = isMediaxOrSMCConf ? TextUtils.isEmpty(newConfMsg.getWebMSAddress()) ? newConfMsg
                    .getServerIp() : newConfMsg.getWebMSAddress() : newConfMsg.getServerIp();
                confInfo.setSvrinterIp(getRandomAddress(serverInnerIP));
            }
                break;
            
            default:
            {
                boolean isMediaxOrSMCConf = UportalConnectManager.getIns().isMediaxOrSMCConf();
                
                String serverIP;
                
                if (isMediaxOrSMCConf)
                {
                    // In the isMediaxOrSMCConf case an empty web MS address falls back to the
                    // ping's address. In the other case the ping's address, if present, overrides
                    // the configured server IP.
                    serverIP = TextUtils.isEmpty(newConfMsg.getWebMSAddress()) ? appointServerAddress : newConfMsg
                        .getWebMSAddress();
                }
                else
                {
                    serverIP = TextUtils.isEmpty(appointServerAddress) ? newConfMsg.getServerIp() : appointServerAddress;
                }
                
                confInfo.setSvrIp(serverIP);
                
                newConfMsg.setOption(newConfMsg.getOption() | 0x02);
            }
                
                break;
        }
        
        confInfo.setSiteUrl(newConfMsg.getSiteUrl());
        confInfo.setUserUri(newConfMsg.getUserLogUri());
        
        // The BindNum element written here is the same tag that parseAndSaveUserInfo reads from
        // other members' user info.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<UserInfo>");
        stringBuilder.append("<BindNum>");
        stringBuilder.append(newConfMsg.getUserLogUri());
        stringBuilder.append("</BindNum>");
        stringBuilder.append("</UserInfo>");
        // Encoded with the platform default charset, the same charset parseAndSaveUserInfo uses to
        // decode user info.
        byte[] userInfo = stringBuilder.toString().getBytes(Charset.defaultCharset());
        
        confInfo.setUserInfoLen(userInfo.length);
        confInfo.setUserInfo(userInfo);
        confInfo.setConfOption(newConfMsg.getOption());
        // byteValue keeps only the low 8 bits, so an M or T value of 300 would arrive as 44.
        // Values from 0 to 127 pass through unchanged.
        confInfo.setM(Integer.valueOf(newConfMsg.getM()).byteValue());
        confInfo.setT(Integer.valueOf(newConfMsg.getT()).byteValue());
        Logger.info("eSpaceService", "Data Conf : serverIp is " + confInfo.getSvrIp() + ", server inner ip is "
            + confInfo.getSvrinterIp());
        
        // 传递 Context
        Context applicationContext = LocContext.getContext();
        conf.setAndroidObjectsForHme(applicationContext);
        
        // The result is only logged, so the setup on the timer thread goes on and calls confJoin
        // even if creation failed.
        boolean created = conf.confNew(confInfo);
        Logger.info(TAG, "confNew " + created);
        if ((newConfMsg.getOption() & 0x02) != 0)
        {
            conf.setServerIpList(confInfo.getSvrIp());
        }
        
        // QoS marks are set only when a call manager exists. Channels 1, 2 and 3 get the audio,
        // video and data DSCP values from the VoIP configuration.
        CallManager mgr = CallInvoker.instance().obtainManager();
        if (mgr != null)
        {
            VOIPConfigParamsData vc = mgr.getVoipConfig();
            int nRet = conf.setQos(1, vc.getAudioDSCP());
            Logger.info(TAG, "setQos audio " + nRet);
            nRet = conf.setQos(2, vc.getVideoDSCP());
            Logger.info(TAG, "setQos video " + nRet);
            nRet = conf.setQos(3, vc.getDataDSCP());
            Logger.info(TAG, "setQos data " + nRet);
        }
    }
    
    /**
     * Returns null before the first timer tick of a join and after releaseConf.
     */
    public ConfInstance getConf()
    {
        return conf;
    }
    
    /**
     * Runs on the timer thread once clear() was called and canLeaveConfClear is true. It stops the
     * timer, releases the engine and SDK, stops whichever tunnel was started, and drops every
     * reference, so a new joinConf is needed afterwards.
     */
    private void releaseConf()
    {
        Logger.info(TAG, "release conf begin");
        isRelease = false;
        
        // Timer.cancel called from inside its own task lets the current run finish but schedules
        // no more, so this tick is the last one.
        stopHeartBeat();
        
        // conf is not null here in the usual flow, because the setup block runs earlier in the
        // same tick that first sees isRelease.
        conf.confRelease();
        
        CallManager mgr = CallInvoker.instance().obtainManager();
        if (mgr != null)
        {
            // setAndroidObjects is called on the call manager after the engine that was given the
            // application context in newConf has been released.
            mgr.setAndroidObjects();
        }
        Conference.getInstance().exitSDK();
        
        if (isHaveStartSvn)
        {
            Logger.info(TAG, "stop SVN");
            stopSvnNet();
            isHaveStartSvn = false;
        }
        if (isHaveStartStg)
        {
            Logger.info(TAG, "stop STG");
            stopStgNet();
            isHaveStartStg = false;
        }
        // After this line, any callback dispatched from an engine event would have no receiver.
        // The kickout delay in handleControl holds release back for exactly that reason.
        confNotification = null;
        if (null != newConfMsg)
        {
            newConfMsg.clear();
        }
        newConfMsg = null;
        conf = null;
        setBfcpShowing(false);
        Logger.info(TAG, "release conf end");
    }
    
    /**
     * Only requests release. The teardown happens on a later timer tick, and not while a kickout
     * notification is still pending.
     */
    public void clear()
    {
        isRelease = true;
    }
    
    /**
     * Needs a joined conference and returns the engine's raw result code; the first two arguments
     * are fixed at 0.
     */
    public int sendMsg(ConfInstantMsg msg)
    {
        
        return conf.chatSendMsg(0, 0, msg.getContent());
    }
    
    /**
     * Called from handleControl for each loaded component. Only values 1, 2 and 512 register
     * annotations, and only the first of them per join, because annoAsInit blocks the rest until
     * the next join's first tick.
     */
    public void handRegAndInitAnno(int value)
    {
        Logger.debug("eSpaceService", "value:" + value);
        switch (value)
        {
            case 1:
            case 2:
            case 512:
            {
                if (!annoAsInit)
                {
                    annoAsInit = true;
                    conf.annotRegCustomerType(value);
                    conf.annotInitResource(newConfMsg.getAnnoPath(), value);
                }
            }
                
            // The matching cases fall through into default, which only breaks, so there is no
            // further effect.
            default:
                
                break;
        }
    }
    
    public boolean getVideoDeviceInfo()
    {
        // Returns only whether the engine returned 0 for the request.
        int nRet = conf.videoGetDeviceInfo();
        return nRet == 0;
    }
    
    public boolean setVideoParam(SetVideoParamMsg msg)
    {
        // The fifth engine argument is always 0 here.
        int nRet = conf.videoSetParam(msg.getDeviceId(),
            msg.getxResolution(),
            msg.getyResolution(),
            msg.getFrameRate(),
            0);
        Logger.debug("eSpaceService", "nRet:" + nRet);
        return nRet == 0;
        
    }
    
    public int openVideo(long nDeviceID)
    {
        
        return conf.videoOpen(nDeviceID);
    }
    
    public int closeVideo(long nDeviceID)
    {
        return conf.videoClose(nDeviceID, false);
    }
    
    public boolean setVideoCaptureRotate(long nRotateSlide, long nDeviceID, int nDataType)
    {
        int nRet = conf.videoSetCaptureRotate(nRotateSlide, nDeviceID, nDataType);
        Logger.debug("eSpaceService", "nRet:" + nRet);
        return nRet == 0;
        
    }
    
    public boolean attachVideo(AttachVideoMsg msg)
    {
        // First tries with the fourth argument 1, which the log labels high. If that fails it
        // retries once with 0, labelled low. The result of the last attempt decides the return
        // value.
        int nRet = conf.videoAttach(msg.getUserId(),
            msg.getDeviceId(),
            msg.getRemotewndindex(),
            1,
            msg.getShowMode().value());
        
        Logger.debug("eSpaceService", "high nRet:" + nRet);
        if (nRet != 0)
        {
            nRet = conf.videoAttach(msg.getUserId(), msg.getDeviceId(), msg.getRemotewndindex(), 0, msg.getShowMode()
                .value());
        }
        Logger.debug("eSpaceService", "low nRet:" + nRet);
        return nRet == 0;
    }
    
    public boolean detachVideo(long nUserID, long nDeviceID, int nWndNO, boolean isHighDefinition)
    {
        // The high-definition flag is passed straight through, so callers must match the value
        // used when the video was attached.
        int nRet = conf.videoDetach(nUserID, nDeviceID, nWndNO, isHighDefinition);
        Logger.debug("eSpaceService", "nRet:" + nRet);
        return nRet == 0;
        
    }
    
    public boolean requestShareData()
    {
        // The only share action here with a null guard, so calling it before the first tick or
        // after release just returns false.
        if (conf == null)
        {
            return false;
        }
        else
        {
            return conf.asFlush() == 0;
        }
    }
    
    /**
     * Starts a join. It resets the lifecycle flags and moves all engine work onto a new timer
     * thread that starts after 500 ms and fires every 20 ms. The conf field is not set when this
     * method returns.
     */
    public void joinConf(NewConfMsg newConfMsg)
    {
        this.newConfMsg = newConfMsg;
        isNew = true;
        isRelease = false;
        mLeaveConf = false;
        timerHeartBeat = new Timer("ConferenceHeartBeat");
        // Every tick runs the same body: one-time setup, then heartbeat, then any pending leave,
        // then release. All engine control therefore stays on this single thread.
        timerHeartBeat.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                if (isNew)
                {
                    isNew = false;
                    // Re-arms annotation setup for this join, so handRegAndInitAnno can register
                    // once more.
                    annoAsInit = false;
                    
                    NewConfMsg confMsg = DataConference.this.newConfMsg;
                    Conference.getInstance().setPath(confMsg.getConfLogPath(), confMsg.getConfTempDir());
                    Conference.getInstance().setCaneraName(confMsg.getCameraBack(), confMsg.getCameraFront());
                    Conference.getInstance().initSDK(false, confMsg.getDeviceType());
                    
                    // The ping picks the connect type and best address. Both getConfResource and
                    // newConf use the result, so it has to come first.
                    DataConfConnectInfo dataConfConnectInfo = pingDataConfConnect();
                    Logger.info("eSpaceService", "Data Conf : ping result is " + dataConfConnectInfo);
                    
                    // 获取 SMC 或 Mediax 资源信息
                    getConfResource(dataConfConnectInfo);
                    
                    // 创建
                    newConf(dataConfConnectInfo.getConfConnectType(), dataConfConnectInfo.getBestConnectAddress());
                    
                    // 设置数据帧分割尺寸
                    conf.asSetDataCapability(33L,
                        5 * 2,
                        300,
                        1920,
                        1080,
                        3,
                        1920,
                        1080,
                        3);
                    
                    // 开启 SVN 隧道
                    boolean svnSwitch = NetworkInfoManager.getIns().isNetworkOpen("svn_info");
                    boolean isSvnStgConnect = dataConfConnectInfo.getConfConnectType() == DataConfConnectType.STG;
                    
                    // An open SVN tunnel takes precedence over STG. When neither applies, both
                    // flags are cleared, so releaseConf stops nothing.
                    if (svnSwitch && (SVNUtil.getInstance().isSVNTunalOk()))
                    {
                        Logger.info(TAG, "start SVN");
                        startSvnNet();
                        isHaveStartSvn = true;
                    }
                    else if (isSvnStgConnect)
                    {
                        Logger.info(TAG, "start STG");
                        startStgNet();
                        isHaveStartStg = true;
                    }
                    else
                    {
                        isHaveStartSvn = false;
                        isHaveStartStg = false;
                    }
                    
                    Conference.getInstance().setLogLevel(DataConference.this.newConfMsg.getnHmeLevel(),
                        DataConference.this.newConfMsg.getnSdkLevel());
                    
                    // Called last, after the tunnel and log levels are in place. The outcome comes
                    // back later as CONF_MSG_ON_CONFERENCE_JOIN in handleControl.
                    int nRet = conf.confJoin();
                    Logger.info(TAG, "confJoin " + nRet);
                }
                // A heartbeat goes out on every tick until clear() is called.
                if (!isRelease)
                {
                    heartBeat();
                }
                // The flag is cleared before confLeave, so each leaveConf call triggers at most
                // one leave.
                if (mLeaveConf && conf != null)
                {
                    Logger.info(TAG, "do leaveConf");
                    mLeaveConf = false;
                    conf.confLeave();
                }
                
                // Release waits while a kickout notification is still pending, because
                // canLeaveConfClear is false for the 2 s delay after CONF_MSG_ON_CONFERENCE_LEAVE.
                // This means confNotification is not nulled before onKickout has been delivered.
                if (isRelease && canLeaveConfClear)
                {
                    releaseConf();
                }
            }
        }, 500, 20);
    }
    
    /**
     * 获取会议资源
     */
    private void getConfResource(DataConfConnectInfo dataConfConnectInfo)
    {
        // 北向获取会议资源
        if (UportalConnectManager.getIns().isMediaxOrSMCConf() && !newConfMsg.isMTValid())
        {
            AttendConferenceData attendConferenceData = new AttendConferenceData();
            attendConferenceData.setConferenceID(newConfMsg.getConfId());
            
            String confPsw = newConfMsg.getUserType() == CONF_ROLE_GENERAL ? newConfMsg.getEncrytionKey() : newConfMsg
                .getStrHostRole();
            // The password is sent Base64 encoded from its default-charset bytes.
            attendConferenceData.setPwd(Base64.encode(confPsw.getBytes(Charset.defaultCharset())));
            
            attendConferenceData.setEnableData(true);
            attendConferenceData.setNickname(newConfMsg.getUserName());
            
            // Joins the default locale's language and country with a hyphen, for example "en-US".
            String language = LocaleUtils.getDefault().getLanguage() + "-" + LocaleUtils.getDefault().getCountry();
            attendConferenceData.setLanguage(language);
            
            // Tells the server which kind of address, MCU, SBC or STG, the ping chose, together
            // with that address below.
            attendConferenceData.setMSAddressType(dataConfConnectInfo.getConfConnectType().value());
            
            String bestServerIP = dataConfConnectInfo.getBestConnectAddress();
            attendConferenceData.setMsAddress(bestServerIP);
            attendConferenceData.setUserNum(newConfMsg.getUserLogUri());
            attendConferenceData.setUserId(String.valueOf(newConfMsg.getUserId()));
            attendConferenceData.setPinCode(newConfMsg.getPinCode());
            attendConferenceData.setParticipantId(newConfMsg.getParticipantId());
            attendConferenceData.setEnableAV(false);
            
            UportalGetMTResourceRequester requester = new UportalGetMTResourceRequester(attendConferenceData);
            ConferenceMTResourceData resourceData = requester.sendRequest();
            
            if (resourceData == null)
            {
                Logger.info("eSpaceService", "resourceData : null");
                return;
            }
            
            if (UportalConnectManager.getIns().isMediaxOrSMCConf() && !TextUtils.isEmpty(resourceData.getMsAddress()))
            {
                Logger.info("eSpaceService", "Data Conf : SMC or Mediax Conf MSAddress is "
                    + resourceData.getMsAddress());
                newConfMsg.setWebMSAddress(resourceData.getMsAddress());
            }
            
            // The conference id is replaced only when isMediaxConf is true. It then feeds
            // StringUtil.stringToInt in newConf.
            if (UportalConnectManager.getIns().isMediaxConf() && !TextUtils.isEmpty(resourceData.getConfId()))
            {
                Logger.info("eSpaceService", "Data Conf : MediaxConf confId " + resourceData.getConfId());
                newConfMsg.setConfId(resourceData.getConfId());
            }
            
            // M and T are copied whenever a response exists, even if empty, and newConf later
            // narrows them to bytes.
            newConfMsg.setM(resourceData.getM());
            newConfMsg.setT(resourceData.getT());
        }
    }
    
    /**
     * Runs a blocking ping over both parsed address lists, also telling it whether
     * StgConnectManager reports an STG connection. The result decides the connect type used by
     * newConf.
     */
    private DataConfConnectInfo pingDataConfConnect()
    {
        boolean isSvnStgConnect = StgConnectManager.getIns().isStgConnect();
        return ConfPingUtil.synPingDataConfServer(parseServerAddress(newConfMsg.getServerIp()),
            parseServerAddress(newConfMsg.getSbcServerIp()),
            isSvnStgConnect);
    }
    
    /**
     * A semicolon is preferred over a comma: "a;b,c" gives ["a", "b,c"]. Null or empty gives an
     * empty array, and text without a separator gives one element. String.split drops trailing
     * empty parts, so "a;" gives ["a"].
     */
    private String[] parseServerAddress(String serverAddress)
    {
        if (TextUtils.isEmpty(serverAddress))
        {
            return new String[] {};
        }
        
        if (serverAddress.contains(";"))
        {
            return serverAddress.split(";");
        }
        else if (serverAddress.contains(","))
        {
            return serverAddress.split(",");
        }
        
        return new String[] {serverAddress};
    }
    
    private void startSvnNet()
    {
        StartSvnNetMsg svnNetMsg = new StartSvnNetMsg();
        Conference.getInstance().confStartSvnNet(svnNetMsg.toXML());
    }
    
    private void stopSvnNet()
    {
        Conference.getInstance().confStopSvnNet();
    }
    
    /**
     * Starts STG through Conference with a fixed socket library name and fixed arguments.
     * releaseConf calls stopStgNet only if this ran.
     */
    private void startStgNet()
    {
        String stgEx = "libtup_socket.so";
        Conference.getInstance().Stg_Start(stgEx, 10, "", 0, "", "", 0, "", 0, "", "", "", 0);
    }
    
    private void stopStgNet()
    {
        Conference.getInstance().confStopStgNet();
    }
    
    private void heartBeat()
    {
        // Null-checked because ticks can run after release has set conf to null.
        if (conf != null)
        {
            conf.confHeartBeat();
        }
    }
    
    /**
     * Safe to call more than once: the field is set to null after cancel, so later calls do
     * nothing.
     */
    private void stopHeartBeat()
    {
        if (timerHeartBeat != null)
        {
            timerHeartBeat.cancel();
            timerHeartBeat = null;
        }
    }
    
    /**
     * The user URI fills both the URI and the bind number. parseAndSaveUserInfo may then replace
     * the URI and name with values from the member's user-info XML.
     */
    private CommonMemberInfoMsg transCommonMemberInfoMsg(ConfExtendUserInfoMsg extendUserInfoMsg)
    {
        CommonMemberInfoMsg commonMemberInfoMsg = new CommonMemberInfoMsg();
        commonMemberInfoMsg.setUserId(extendUserInfoMsg.getUserid());
        commonMemberInfoMsg.setUserUri(extendUserInfoMsg.getUserUri());
        commonMemberInfoMsg.setBindNum(extendUserInfoMsg.getUserUri());
        commonMemberInfoMsg.setUserName(extendUserInfoMsg.getUserName());
        commonMemberInfoMsg.setCapability(extendUserInfoMsg.getUserCapability());
        commonMemberInfoMsg.setOsType(extendUserInfoMsg.getOsType());
        commonMemberInfoMsg.setDeviceType(extendUserInfoMsg.getDeviceType());
        
        parseAndSaveUserInfo(extendUserInfoMsg.getUserInfo(), commonMemberInfoMsg);
        
        return commonMemberInfoMsg;
    }
    
    /**
     * Decodes the member's user info with the default charset and reads the Status, BindNum and
     * UserName tags. Status falls back to 0 if it does not parse. Empty BindNum or UserName values
     * keep the existing fields. For example <UserInfo><BindNum>123</BindNum></UserInfo> sets the
     * URI to 123 and leaves the name alone.
     */
    private void parseAndSaveUserInfo(byte[] userInfo, CommonMemberInfoMsg commonMemberInfoMsg)
    {
        if (userInfo == null)
        {
            return;
        }
        
        String userInfoStr = new String(userInfo, Charset.defaultCharset());
        
        List<String> list = new ArrayList<String>();
        list.add("Status");
        list.add("BindNum");
        list.add("UserName");
        
        ContentValues values = Xml.parseStringInXml(userInfoStr, list);
        if (values == null)
        {
            return;
        }
        
        if (values.containsKey("Status"))
        {
            commonMemberInfoMsg.setStatus(StringUtil.stringToInt((String)values.get("Status"), 0));
        }
        
        if (values.containsKey("BindNum") && !TextUtils.isEmpty((String)values.get("BindNum")))
        {
            commonMemberInfoMsg.setUserUri((String)values.get("BindNum"));
        }
        
        if (values.containsKey("UserName") && !TextUtils.isEmpty(((String)values.get("UserName"))))
        {
            commonMemberInfoMsg.setUserName((String)values.get("UserName"));
        }
    }
    
    /**
     * Handles network and phone events and returns false for other types, so confMsgNotify can try
     * the next handler. Each phone case casts extendMsg to ConfExtendPhoneInfoMsg, so the engine
     * must supply that subtype for those types.
     */
    boolean handlePhone(ConfMsg msg, ConfExtendMsg extendMsg)
    {
        switch (msg.getMsgType())
        {
        // TCP 服务正常
            case ConfMsg.CONF_MSG_ON_RECONNECT:
            {
                confNotification.onNetReconnect();
            }
                break;
            
            // TCP 断开
            case ConfMsg.CONF_MSG_ON_DISCONNECT:
            {
                confNotification.onNetBroken();
            }
                break;
            
            // 与会方加入
            case ConfMsg.CONF_MSG_ON_PHONE_ENTER_IND:
            case ConfMsg.CONF_MSG_ON_PHONE_URI_IND:
                onIPPhoneJoin((ConfExtendPhoneInfoMsg)extendMsg);
                break;
            
            // 与会方离开
            case ConfMsg.CONF_MSG_ON_PHONE_LEAVE_IND:
                // A leaving phone is dropped from both the phone map and the BFCP list, and
                // bfcpLeave logs whether it was present.
                onIPPhoneLeave((ConfExtendPhoneInfoMsg)extendMsg);
                
                bfcpLeave((ConfExtendPhoneInfoMsg)extendMsg);
                break;
            
            // 绑定与会方
            case ConfMsg.CONF_MSG_ON_PHONE_CALL_NID_IND:
            {
                ConfExtendPhoneInfoMsg info = (ConfExtendPhoneInfoMsg)extendMsg;
                confNotification.onBindPhoneUser(info);
            }
                break;
            // 与会方设备能力变化
            case ConfMsg.CONF_MSG_ON_PHONE_CALL_VIDEO_CAPABLE_IND:
            {
                ConfExtendPhoneInfoMsg info = (ConfExtendPhoneInfoMsg)extendMsg;
                // A capability change also passes through onIPPhoneJoin, so a phone whose bit 0
                // turns on is recorded here even without an enter event.
                onIPPhoneJoin(info);
                
                // Bit 1 decides BFCP membership. Capability 3 adds the record id, with no
                // duplicates; capability 1 removes it.
                if (2 == (info.getVideoDevCapable() & 2))
                {
                    Logger.info("eSpaceService", "CONF BFCP : add " + info.getVideoDevCapable());
                    if (!bfcpList.contains(Long.valueOf(info.getPhoneRecordId())))
                    {
                        bfcpList.add(Long.valueOf(info.getPhoneRecordId()));
                    }
                }
                else
                {
                    Logger.info("eSpaceService", "CONF BFCP : remove " + info.getVideoDevCapable());
                    bfcpLeave(info);
                }
                
                // The state is worked out from the whole list after each capability message.
                // onBfcpBegin therefore repeats while any phone remains, and onBfcpEnd fires when
                // the last one leaves BFCP.
                if (bfcpList.isEmpty())
                {
                    Logger.info("eSpaceService", "CONF BFCP : bfcp stoped devCapable " + info.getVideoDevCapable());
                    confNotification.onBfcpEnd();
                }
                else
                {
                    Logger.info("eSpaceService", "CONF BFCP : bfcp receiving devCapable "
                        + info.getVideoDevCapable());
                    confNotification.onBfcpBegin();
                }
            }
                break;
            
            default:
                return false;
        }
        return true;
    }
    
    /**
     * Returns the engine's raw result. There is no null check, so it needs a joined conference.
     */
    public int attachBfcpView(int index)
    {
        return conf.asAttach(DataConference.PARAM_BFCP, index);
    }
    
    public void detachBfcpView()
    {
        conf.asDetach(DataConference.PARAM_BFCP);
    }
    
    /**
     * Handles attendee events and returns true for every listed type, even when the event is
     * filtered out, so later handlers never see it.
     */
    boolean handleUser(ConfMsg msg, ConfExtendMsg extendMsg)
    {
        switch (msg.getMsgType())
        {
        // 与会者信息修改
            case ConfMsg.CONF_MSG_USER_ON_MODIFY_IND:
            {
                // Modify events are used only when the authentication server type is UPORTAL.
                // Otherwise the event is dropped but still counts as handled.
                if (NetworkInfoManager.getIns().getAutServerType() != NetworkInfoManager.AutServerType.UPORTAL)
                {
                    break;
                }
                
                CommonMemberInfoMsg commonMemberInfoMsg = transCommonMemberInfoMsg((ConfExtendUserInfoMsg)extendMsg);
                
                // The role arrives in the long value2 and is narrowed to int.
                commonMemberInfoMsg.setRole((int)msg.getnValue2());
                
                Logger.debug("eSpaceService", "Data Conf : modify user, " + commonMemberInfoMsg.toString());
                // Members with the H323 MCU capability bit are skipped entirely.
                if (0 == (commonMemberInfoMsg.getCapability() & DataConference.IMCC_USERDEVICE_H323_MCU))
                {
                    // value1 of 0 marks the modify as KickOff. The member is still delivered
                    // through onMemberEnter, and the modify type tells the receiver the
                    // difference.
                    if (msg.getnValue1() == 0)
                    {
                        commonMemberInfoMsg.setModifyType(MeetingCommonParam.UserInfoModifyType.KickOff);
                    }
                    
                    confNotification.onMemberEnter(commonMemberInfoMsg);
                    
                    // The separate modified callback is sent only when isMediaxOrSMCConf is false.
                    if (!UportalConnectManager.getIns().isMediaxOrSMCConf())
                    {
                        confNotification.onMemberInfoModified(commonMemberInfoMsg);
                    }
                }
                
            }
                break;
            
            // 与会者加入
            case ConfMsg.CONF_MSG_USER_ON_ENTER_IND:
            {
                CommonMemberInfoMsg commonMemberInfoMsg = transCommonMemberInfoMsg((ConfExtendUserInfoMsg)extendMsg);
                
                commonMemberInfoMsg.setRole((int)msg.getnValue2());
                
                // Returning true here stops dispatch, so the filtered member is not passed to any
                // other handler.
                if (0 != (commonMemberInfoMsg.getCapability() & DataConference.IMCC_USERDEVICE_H323_MCU))
                {
                    Logger.info("eSpaceService", "Data Conf : not handle this type member enter");
                    
                    return true;
                }
                
                Logger.debug("eSpaceService", "Data Conf : member enter, " + commonMemberInfoMsg.toString());
                
                confNotification.onMemberEnter(commonMemberInfoMsg);
            }
                break;
            
            // 与会者离开
            case ConfMsg.CONF_MSG_USER_ON_LEAVE_IND:
            {
                CommonMemberInfoMsg commonMemberInfoMsg = transCommonMemberInfoMsg((ConfExtendUserInfoMsg)extendMsg);
                
                commonMemberInfoMsg.setRole((int)msg.getnValue2());
                
                confNotification.onMemberLeave(commonMemberInfoMsg);
            }
                break;
            
            // 主持人变更
            case ConfMsg.CONF_MSG_USER_ON_HOST_CHANGE_IND:
            {
                confNotification.onHosterChanged(msg.getnValue2());
            }
                break;
            
            // 主讲人变更
            case ConfMsg.CONF_MSG_USER_ON_PRESENTER_CHANGE_IND:
            {
                confNotification.onPresenterChanged(msg.getnValue2());
            }
                break;
            
            // 用户数据
            case ConfMsg.CONF_MSG_USER_ON_MESSAGE_IND:
            {
                ConfExtendUserDataMsg userDataMsg = (ConfExtendUserDataMsg)extendMsg;
                
                SendUserDataNotifyMsg confData = new SendUserDataNotifyMsg();
                confData.setUserId(userDataMsg.getFromuserid());
                confData.setData(userDataMsg.getUserData());
                confData.setMsgType(userDataMsg.getMsgtype());
                confNotification.onReceiveUserMsgData(confData);
            }
                break;
            // 与会者离线
            case ConfMsg.CONF_MSG_USER_ON_OFFLINE_IND:
            {
                // Offline and reconnect events carry only value1, from which the member is built;
                // no extend message is read.
                CommonMemberInfoMsg info = new CommonMemberInfoMsg(msg.getnValue1());
                confNotification.onMemberOffLine(info);
            }
                break;
            // 与会者重连
            case ConfMsg.CONF_MSG_USER_ON_RECONNECT_IND:
            {
                CommonMemberInfoMsg info = new CommonMemberInfoMsg(msg.getnValue1());
                if (0 == (info.getCapability() & IMCC_USERDEVICE_H323_MCU))
                {
                    confNotification.onMemberReConnected(info);
                }
            }
                break;
            
            default:
                return false;
        }
        return true;
    }
    
    /**
     * Handles video, audio and one chat event. Video switch and device cases cast extendMsg to
     * their subtypes, and unlisted types return false.
     */
    boolean handleMedia(ConfMsg msg, ConfExtendMsg extendMsg)
    {
        switch (msg.getMsgType())
        {
        // 视频开启通知
            case ConfMsg.COMPT_MSG_VIDEO_ON_SWITCH:
            {
                ConfExtendVideoParamMsg videoParam = (ConfExtendVideoParamMsg)extendMsg;
                
                VideoSwitchOnNotifyMsg userInfo = new VideoSwitchOnNotifyMsg(msg.getnValue1(),
                    msg.getnValue2(),
                    videoParam.getDeviceId());
                
                Logger.debug("eSpaceService", "Data Conf : switch video device info, " + userInfo.toString());
                confNotification.onVideoSwitchOn(userInfo);
            }
                break;
            
            // 视频设备变化
            case ConfMsg.COMPT_MSG_VIDEO_ON_DEVICE_INFO:
            {
                ConfExtendVideoDeviceInfoMsg videoDeviceInfo = (ConfExtendVideoDeviceInfoMsg)extendMsg;
                VideoDeviceInfo devInfo = new VideoDeviceInfo(videoDeviceInfo.getUserId(),
                    videoDeviceInfo.getDeviceId(),
                    videoDeviceInfo.getDeviceName());
                // The device status is stored in the orientation field of VideoDeviceInfo.
                devInfo.setOrientation(videoDeviceInfo.getDeviceStatus());
                // Used only for the log text. onVideoDeviceInfoChange applies the same rule that
                // only 1 means add.
                boolean isAdd = msg.getnValue1() == 1;
                
                Logger.debug(TAG,
                    "Data Conf : " + (isAdd ? "add video device info, " : "del video device info, ")
                        + devInfo.toString());
                
                onVideoDeviceInfoChange(msg.getnValue1(), devInfo);
            }
                break;
            
            case ConfMsg.COMPT_MSG_AUDIO_ON_AUDIO_ACTION:
                confNotification.onReceiveAudioMuteAction(msg.getnValue1());
                break;
            
            case ConfMsg.COMPT_MSG_AUDIO_ON_AUDIO_MAX_OPEN_DEVICE:
            {
                confNotification.onSetMaxOpenAudioDevice(msg.getnValue1());
            }
                break;
            
            case ConfMsg.COMPT_MSG_VIDEO_ON_MAX_OPENVIDEO:
            {
                confNotification.onReceiveVideoMaxOpenNumber(msg.getnValue1());
            }
                break;
            
            // 聊天消息
            case 2408:
            {
                ConfInstantMsg chatMsg = null;
                confNotification.onReceiveChatMsg(chatMsg);
            }
                break;
            
            case ConfMsg.COMPT_MSG_AUDIO_ON_AUDIO_OPEN_MIC:
            {
                confNotification.onOpenMic(msg.getnValue1());
            }
                break;
            
            default:
                return false;
        }
        
        return true;
    }
    
    /**
     * Handles sharing, document and whiteboard events by raw type number or ConfMsg constant, and
     * returns false for any other type so handleControl gets it.
     */
    boolean handleShare(ConfMsg msg, ConfExtendMsg extendMsg)
    {
        switch (msg.getMsgType())
        {
        // 共享类型
            case 2122:
            {
                // Reported only when value1 is 1 and an extend message is present. The callback
                // gets 2, value2 narrowed to int, and the proposer id from the session message.
                if (msg.getnValue1() == 1)
                {
                    if (extendMsg != null)
                    {
                        ConfExtendAsSessionMsg asMsg = (ConfExtendAsSessionMsg)extendMsg;
                        long proposerId = asMsg.getUserid();
                        confNotification.onSharedMemberChanged(2,
                            (int)msg.getnValue2(),
                            proposerId);
                    }
                }
            }
                break;
            
            // 共享状态
            case 2121:
                handleShareState(msg.getnValue1(), (int)msg.getnValue2());
                break;
            
            // 收到桌面共享数据
            case 2111:
            {
                // Desktop data is ignored while application sharing is active (isShowApp).
                if (!isShowApp)
                    confNotification.onDesktopDataRecv();
            }
                break;
            
            // 文档卸载
            case 2202:
            {
                // Document sharing ends only when no document remains: deleting one of two
                // documents leaves a count of 1 and sends no callback.
                if (getDSDocCount() <= 0)
                {
                    confNotification.onStopDocShare();
                }
            }
                break;
            
            // 白板卸载
            case ConfMsg.COMPT_MSG_WB_ON_DOC_DEL:
            {
                // Same rule for whiteboards: onStopWhiteBoard fires only when the engine's
                // whiteboard count is zero or less.
                if (getWBDocCount() <= 0)
                {
                    confNotification.onStopWhiteBoard();
                }
            }
                break;
            
            case ConfMsg.COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY:
            {
                confNotification.onWhiteBoardChange();
            }
                break;
            
            case 2210:
            {
                confNotification.onDocPageChange(msg.getnValue1());
            }
                break;
            
            // 文档翻页
            case 2205:
            {
                // A document id of 0 is ignored. Otherwise the engine's current page is set to the
                // announced page.
                if (msg.getnValue1() != 0)
                    setDSCurrentPage(msg.getnValue1(), (int)msg.getnValue2());
                
            }
                break;
            
            // 白板翻页
            case ConfMsg.COMPT_MSG_WB_ON_CURRENT_PAGE_IND:
            {
                // Same rule for whiteboards: a document id of 0 is ignored, and any other id moves
                // the whiteboard page.
                if (msg.getnValue1() != 0)
                    setWBCurrentPage(msg.getnValue1(), (int)msg.getnValue2());
                
            }
                break;
            
            default:
                return false;
        }
        return true;
    }
    
    /**
     * Entry point called by the engine. The first handler that returns true ends dispatch, and
     * everything left over goes to handleControl, which ignores types it does not know.
     */
    @Override
    public void confMsgNotify(ConfMsg msg, ConfExtendMsg extendMsg)
    {
        Logger.info("eSpaceService", msg.toString());
        
        // 与会方逻辑通知处理
        if (handlePhone(msg, extendMsg))
        {
            return;
        }
        
        if (handleUser(msg, extendMsg))
        {
            return;
        }
        
        if (handleMedia(msg, extendMsg))
        {
            return;
        }
        
        if (handleShare(msg, extendMsg))
        {
            return;
        }
        
        try
        {
            handleControl(msg, extendMsg);
        }
        catch (InterruptedException e1)
        {
            // An interruption is only logged and the event is dropped.
            Logger.error("eSpaceService", e1.toString());
        }
    }
    
    /**
     * Handles conference lifecycle and control events, the last step of the dispatch chain.
     */
    private void handleControl(ConfMsg msg, ConfExtendMsg extendMsg) throws InterruptedException
    {
        switch (msg.getMsgType())
        {
            // 加入会议结果
            case ConfMsg.CONF_MSG_ON_CONFERENCE_JOIN:
            {
                // Components and phone config are set up only when the join result is 0. The
                // result code is forwarded in every case.
                if (msg.getnValue1() == 0)
                {
                    loadComponent();
                    setPhoneConfig();
                }
                confNotification.onJoinConfResponse(msg.getnValue1());
            }
                break;
            // 会议结束
            case ConfMsg.CONF_MSG_ON_CONFERENCE_TERMINATE:
            {
                confNotification.onConfTerminate();

                // The list is cleared after the UI is told, so BFCP state does not carry into the
                // next conference.
                bfcpList.clear();
            }
                break;
            // 被踢出会议
            case ConfMsg.CONF_MSG_ON_CONFERENCE_LEAVE:
            {
                final int value = msg.getnValue1();
                // Blocks releaseConf on the timer until the runnable posted through EventHandler
                // runs about 2000 ms later. It delivers onKickout and only then allows release.
                canLeaveConfClear = false;

                EventHandler.getIns().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        confNotification.onKickout(value);
                        canLeaveConfClear = true;

                        bfcpList.clear();
                    }
                }, 2000);
            }
                break;
            
            // 组件加载完成
            case ConfMsg.CONF_MSG_ON_COMPONENT_LOAD:
                // The rate table is set each time a component loads, before the UI is told and
                // before annotations are set up.
                setVideoCodeRateTable();
                confNotification.onComponentLoaded((int)msg.getnValue2());
                handRegAndInitAnno((int)msg.getnValue2());
                
                break;
            
            // 参数更新
            case ConfMsg.CONF_MSG_ON_MESSAGE_UPADATE:
                handleMsgUpdate((ConfExtendParamMsg)extendMsg);
                break;
            
            // 与会者权限
            case ConfMsg.CONF_MSG_ON_PRIVILEGE_UPDATE:
                confNotification.onUpdateParam(ConferenceHandler.parseAttendeePrivilegeMsg(msg.getnValue1()));
                break;
            
            case ConfMsg.CONF_MSG_ON_CONF_MODEL_UPDATE:
            {
                confNotification.onConfModelUpdate(msg.getnValue1());
            }
                break;
            
            // 全场静音
            case ConfMsg.CONF_MSG_ON_MUTE:
            {
                // Only a value of 1 means mute all; any other value is passed as false.
                confNotification.onMuteAllConfPhone(msg.getnValue1() == 1);
            }
                break;
            
            case ConfMsg.CONF_MSG_ON_COM_STATUS_UPDATE:
            {
                confNotification.onComponentChange(msg.getnValue1());
            }
                break;
            
            // 会议锁定
            case ConfMsg.CONF_MSG_ON_LOCK_REPORT_IND:
            {
                confNotification.onConfLock(msg.getnValue1());
            }
                break;
            default:
                break;
        }
    }
    
    /**
     * Sets a five-entry rate table for each listed resolution. The last argument, 5, must match
     * the array length. The entries never decrease within a row, for example 858 up to 1858 for
     * 1280x720.
     */
    private void setVideoCodeRateTable()
    {
        conf.videoSetCodeRateTable(160, 120, new int[] {100, 100, 100, 100, 100}, 5);
        conf.videoSetCodeRateTable(176, 144, new int[] {100, 100, 100, 100, 115}, 5);
        conf.videoSetCodeRateTable(320, 240, new int[] {100, 129, 158, 186, 215}, 5);
        conf.videoSetCodeRateTable(352, 288, new int[] {172, 200, 229, 258, 286}, 5);
        conf.videoSetCodeRateTable(640, 360, new int[] {358, 429, 500, 572, 673}, 5);
        conf.videoSetCodeRateTable(640, 480, new int[] {358, 429, 500, 572, 673}, 5);
        conf.videoSetCodeRateTable(704, 576, new int[] {429, 500, 572, 643, 715}, 5);
        conf.videoSetCodeRateTable(960, 720, new int[] {572, 643, 715, 786, 858}, 5);
        conf.videoSetCodeRateTable(1280, 720, new int[] {858, 1000, 1286, 1572, 1858}, 5);
        conf.videoSetCodeRateTable(1920, 1080, new int[] {1715, 2286, 2858, 3429, 4000}, 5);
    }
    
    /**
     * Does nothing when no engine exists. Otherwise it sends an XML query with an empty old
     * element and the new URI, using the same message type 7 as broadcastHostChange.
     */
    public void broadcastPresidentChange(String newPresidentUri)
    {
        if (conf == null)
            return;
        Logger.info("TupC60", "phoneSendMsgToMGW present change#" + newPresidentUri);
        
        StringBuilder builder = new StringBuilder(100);
        builder.append("<query xmlns=\"dconf:presentorchange\">");
        builder.append("<old-presentor></old-presentor>");
        builder.append("<new-presentor>").append(newPresidentUri).append("</new-presentor>");
        builder.append("</query>");
        conf.phoneSendMsgToMGW(7, builder.toString());
    }
    
    /**
     * Builds the chairman variant of the same XML query and sends it with message type 7.
     */
    public void broadcastHostChange(String newHostUri)
    {
        if (conf == null)
            return;
        StringBuilder builder = new StringBuilder(120);
        builder.append("<query xmlns=\"dconf:chairmanchange\">");
        builder.append("<old-chairman></old-chairman>");
        builder.append("<new-chairman>").append(newHostUri).append("</new-chairman>");
        builder.append("</query>");
        Logger.info("TupC60", "phoneSendMsgToMGW host change#" + newHostUri);
        conf.phoneSendMsgToMGW(7, builder.toString());
    }
    
    /**
     * Ignored when there is no engine; the three factors go straight to as_setscalerate.
     */
    public void setScaleRate(double totalscaleRate, double scaleRateX, double scaleRateY)
    {
        if (conf == null)
            return;
        conf.as_setscalerate(totalscaleRate, scaleRateX, scaleRateY);
    }
    
    public boolean isBfcpShowing()
    {
        return bfcpShowing;
    }
    
    public void setBfcpShowing(boolean bfcpShowing)
    {
        Logger.info("eSpaceService", "CONF BFCP : setBfcpShowing" + bfcpShowing);
        this.bfcpShowing = bfcpShowing;
    }
    
    /**
     * Does nothing before joinConf and after releaseConf, because newConfMsg is null then.
     * Otherwise it reapplies the HME and SDK log levels from the join message.
     */
    public void setLogLevelDynamic()
    {
        if (newConfMsg != null)
        {
            Conference.getInstance().setLogLevelDynamic(newConfMsg.getnHmeLevel(), newConfMsg.getnSdkLevel());
        }
    }
}
