/*
 * Connects the app's VoIP layer to the native TUP call, HTTP and component managers, and passes
 * TUP's callbacks back out. A single instance from getInstance loads the native libraries. tupInit
 * then starts the call and HTTP stacks on the TUP async process, and tupConfig pushes BFCP, SIP,
 * call-media and audio/video settings taken from voipConfig and the user's MyOtherInfo. The shared
 * tupCallCfgSIP and tupCallCfgAudioVideo objects are later edited and re-applied by the refresh
 * and codec methods, which build on whatever tupConfig last left in them. Registration, calls,
 * recording, video windows and digit-map matching are thin calls into the managers, and many TUP
 * callbacks are logged and forwarded to the current TupNotify.
 */
package com.huawei.voip;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import cmpt.object.DateTime;
import cmpt.object.TupDmResult;
import cmpt.sdk.TupCmptManager;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.common.constant.UCResource;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.PersonContactTools;
import com.huawei.data.DigtmapData;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.HttpLibraryLoader;
import com.huawei.lang.LibraryLoader;
import com.huawei.os.LocSystem;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.StgConnectManager;
import com.huawei.uportal.request.login.TokenRefreshRequester;
import com.huawei.utils.FileUtil;
import com.huawei.utils.ObjectUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.config.VOIPConfigParamsData;
import com.huawei.voip.data.VideoCapsN;
import com.huawei.voip.util.VideoCapsUtil;

import common.AuthType;
import common.DeviceStatus;
import common.FireWallMode;
import common.HdacceleType;
import common.TupBool;
import common.TupCallBackBaseNotify;
import common.TupCallParam.CALL_E_REG_STATE;
import common.VideoWndType;

import httptrans.object.HttpSynSend;
import httptrans.sdk.TupHttpTransManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import object.AudioNetATEParams;
import object.Conf;
import object.DecodeSuccessInfo;
import object.HdacceleRate;
import object.KickOutInfo;
import object.MediaDirection;
import object.NetAddress;
import object.OnLineState;
import object.ServerInfo;
import object.TupAudioQuality;
import object.TupAudioStatistic;
import object.TupCallCfgAccount;
import object.TupCallCfgAudioVideo;
import object.TupCallCfgBFCP;
import object.TupCallCfgMedia;
import object.TupCallCfgSIP;
import object.TupCallLocalQos;
import object.TupCallQos;
import object.TupDevice;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;
import object.TupServiceRightCfg;
import object.TupUnSupportConvene;
import object.TupVideoQuality;
import object.TupVideoStatistic;
import object.VideoWndInfo;

import mimenia.TupCall;
import mimenia.TupCallManager;
import mimenia.Tupmedia;

/**
 * Extends the TUP callback base, so the native stack calls the overridden on* methods here. Each
 * one either ignores the event or forwards it to the notify listener current at that moment.
 */
public final class TupHelper extends TupCallBackBaseNotify {
    /**
     * Audio RTP ports run from 10500 to 10519 inclusive, which is 20 ports. configMedia passes
     * this range as-is.
     */
    private static final int AUDIO_MAX_PORT = 10519;

    private static final int AUDIO_MIN_PORT = 10500;

    /**
     * Video RTP ports run from 10580 to 10599, a separate block of 20 that does not overlap the
     * audio range.
     */
    private static final int VIDEO_MAX_PORT = 10599;

    private static final int VIDEO_MIN_PORT = 10580;

    /**
     * Lower and upper video data-rate bounds passed with the chosen rate in configCodecParams. The
     * chosen rate itself is clamped first by VideoCapsUtil.checkDataRate, not by these values.
     */
    private static final int MIN_DATA_RATE = 1;

    private static final int MAX_DATA_RATE = 2048;

    /**
     * Cache for checkDeviceAbility. It is filled on the first hardware-codec query and reused
     * afterwards, so the encoder and decoder ability is read from TUP only once per instance.
     */
    private DeviceAbility deviceAbility;

    /**
     * Maps the configured SIP reject response code to TUP's reject type. It is filled in the
     * static initializer and read by getRejectType.
     */
    private static final Map<String, Integer> REJECT_CODE_MAP = new HashMap<String, Integer>();

    /**
     * The single instance, created lazily inside the synchronized getInstance.
     */
    private static TupHelper instance;

    /**
     * Set inside the tupInit background task once callInit has run. It stops a second init, and
     * switchLogLevel does nothing until it is true.
     */
    private boolean initFlag = false;

    /**
     * Used only for digit-map handling and certificate checks. It works apart from the call stack.
     */
    private TupCmptManager tupCmptManager = new TupCmptManager();

    /**
     * Package-private so other classes in this package can reach the call manager directly. It is
     * created in the constructor before loadSo, which depends on it.
     */
    TupCallManager tupManager;

    /**
     * Shared audio/video config. configMedia fills most of it, configCodecParams rewrites its
     * video size, rate and acceleration, and setCodecParams re-applies it later.
     */
    private TupCallCfgAudioVideo tupCallCfgAudioVideo = null;

    private VOIPConfigParamsData voipConfig = new VOIPConfigParamsData();

    /**
     * Receives every forwarded callback. It can be swapped by any later getInstance call, so
     * callbacks go to whichever listener was passed last.
     */
    private TupNotify notify;

    /**
     * Strategy used by registerVoip and unRegistVoip. Only the SIP implementation below is ever
     * assigned here.
     */
    private VoipRegister register = new SipRegister();

    /**
     * Call ids, stored as strings, for calls whose BFCP stream pauseBfcp has stopped.
     * onDataStopped checks this list to tell a requested pause apart from a normal stop.
     */
    private List<String> pausedBFCPCallId = new ArrayList<String>();

    /**
     * SIP whitelist servers set through setWhiteServerInfo. configSip applies them only when the
     * list is non-empty, so they must be set before tupConfig to take effect.
     */
    private List<ServerInfo> infos = new ArrayList<ServerInfo>();

    TupHttpTransManager tupHttpManager;

    /**
     * Static loader used by loadSo. The static initializer sets the default, and
     * registerHttpLibraryLoader can replace it, but only a replacement made before the first
     * getInstance affects the load done by the constructor.
     */
    private static LibraryLoader httpLibraryLoader;

    private TupHelper(TupNotify notify) {
        // The order matters: the call manager must exist before loadSo, which calls loadLibForUC,
        // setAndroidObjects and the log setup on it. The HTTP manager loads its own library
        // afterwards.
        Logger.info("TupC60", "new hashcode#" + this);
        this.notify = notify;
        tupManager =  new TupCallManager(this, LocContext.getContext());
        loadSo();
        tupCallCfgAudioVideo = new TupCallCfgAudioVideo();
        tupHttpManager = new TupHttpTransManager();
        tupHttpManager.loadLib();
    }

    /**
     * Starts as an empty SIP config. configSip replaces it with a fully populated one, and the
     * refresh methods then edit that object in place and re-apply it.
     */
    private TupCallCfgSIP tupCallCfgSIP = new TupCallCfgSIP();

    /**
     * Synchronized, so concurrent first calls build only one instance. Later calls do not rebuild
     * anything and only redirect callbacks to the new notify, so the native libraries are loaded
     * once per process.
     */
    public static synchronized TupHelper getInstance(TupNotify notify) {
        if (instance == null) {
            instance = new TupHelper(notify);
        } else {
            instance.notify = notify;
        }

        return instance;
    }

    private void loadSo() {
        // In MAA-only packages nothing native is loaded and TUP logging is not started, so the
        // later TUP calls run without these libraries.
        if (PackageConfiguration.isOnlyForMAA()) {
            Logger.debug("TupC60", "SDK only for MAA , do not loding TUP so");
            return;
        }
        tupManager.loadLibForUC();

        // The HTTPS client library is loaded here, and then the pluggable loader adds any further
        // HTTP libraries.
        LocSystem.loadLibrary("tup_https_clt");
        httpLibraryLoader.loadLibrary();

        tupManager.setAndroidObjects();
        String logPath = FileUtil.getFileStorage() + Constant.getLogPath();
        // The fast-log switch selects TUP log level 3; otherwise level 0 is used. The same value
        // is passed to both the TUP log and the HME media log setup below.
        int logLevel = CommonVariables.getIns().getFastLogSwitch() ? 3 : 0;
        Logger.debug("TupC60", "log level#" + logLevel);
        tupManager.logStart(logLevel, 5000, 1, logPath);
        tupManager.hmeLogInfo(logLevel, 10, logLevel, 5); // 日志管理
        // The conference library is loaded only when the package supports both conferencing and
        // video.
        if (PackageConfiguration.isSupportConference() && PackageConfiguration.isSupportVideo()){
            LocSystem.loadLibrary("TupConf");
        }
    }

    //HTTP接口
    public String tupHttpSynSend(HttpSynSend httpSynSend) {
        // Passes a synchronous HTTP request straight to the TUP HTTP manager and returns its
        // response string unchanged.
        return tupHttpManager.tupHttpSynSend(httpSynSend);
    }

    public void switchLogLevel(int loglevel, int maxFileSize, int maxFileNum, String logPath) {
        // Before tupInit's background task has finished, this call is silently dropped and neither
        // log level changes. Afterwards the call log and the HTTP log are both switched. The HTTP
        // log takes no file-count argument.
        if (initFlag) {
            Logger.info("eSpaceApp", "Switch the call module log level : " + loglevel);
            tupManager.logSetParams(loglevel, maxFileSize, maxFileNum, logPath);

            //切换日志等级接口
            tupHttpManager.tupHttpSetLog(loglevel, maxFileSize, logPath);
        }
    }

    public void tupInit() {
        // The init runs on the shared TUP async process rather than the caller's thread. Callers
        // therefore cannot assume initFlag is set when tupInit returns.
        AsynProcess.getTupProcess().execute(new SimpleESpaceProcess() {
            @Override
            public boolean doInBackground() {
                // The flag makes repeated tupInit calls harmless: callInit, registerReceiver and
                // the HTTP init each run at most once per instance.
                if (!initFlag) {
                    Logger.info("TupC60", "call_Init enter.");
                    tupManager.callInit();
                    tupManager.registerReceiver();
                    initFlag = true;
                    Logger.info("TupC60", "call_Init end.");

                    //SDK HTTP接口初始化
                    tupHttpManager.tupHttpTransInit();
                }
                return false;
            }
        });

    }

    public void tupConfig(boolean isFirewall, final boolean bVoipEcho) {

        // Settings are pushed in this order: the BFCP media flag, the full SIP config, the
        // call-level media config, then audio/video. isFirewall and bVoipEcho affect only the SIP
        // step.
        configBFCP();
        configSip(isFirewall, bVoipEcho);
        configCall();
        configMedia();
    }

    private void configBFCP() {
        // Builds a fresh media config that carries only the BFCP switch from the user's settings.
        // configCall later sends its own separate media config.
        TupCallCfgMedia tupCallCfgMedia = new TupCallCfgMedia();
        tupCallCfgMedia.setEnableBFCP((ContactLogic.getIns().getMyOtherInfo().isBfcpEnable() ? TupBool.TUP_TRUE
                : TupBool.TUP_FALSE));
        tupManager.setCfgMedia(tupCallCfgMedia);
    }

    public void setAssistStreamEnable() {
        // Turns the auxiliary (BFCP) stream on or off from the same user flag as configBFCP.
        // configSip calls this first.
        tupManager.setAssistStreamEnable(
                ContactLogic.getIns().getMyOtherInfo().isBfcpEnable());
    }

    public void setBfcpParam(TupCallCfgBFCP cfgBFCP) {
        tupManager.setCfgBFCP(cfgBFCP);
    }

    private interface VoipRegister {
        void register();

        void deregister();
    }

    //refresh local ip address
    void refreshLocalIpAddress() {
        // Edits the SIP config already built by configSip, so every other SIP setting is kept. The
        // local server is stopped before the config is re-applied with the new address.
        tupCallCfgSIP.setNetAddress(voipConfig.getLocalIpAddress());
        tupManager.callStopLocalServer();
        tupManager.setCfgSIP(tupCallCfgSIP);
    }

    //refresh local ip address for voip push call
    void resetLocalIpAddressForVoipPush() {
        // Binds the SIP stack to the loopback address instead of the device IP, again keeping the
        // rest of the last SIP config.
        tupCallCfgSIP.setNetAddress("127.0.0.1");
        tupManager.callStopLocalServer();
        tupManager.setCfgSIP(tupCallCfgSIP);
    }

    //refresh local ip address and sip server addresses
    void refreshLocalAndRemoteIp() {
        // Like refreshLocalIpAddress, but it also rebuilds the primary and backup server entries
        // from voipConfig's current server list before stopping the local server and re-applying.
        tupCallCfgSIP.setNetAddress(voipConfig.getLocalIpAddress());

        configSipServerInfo(tupCallCfgSIP);

        tupManager.callStopLocalServer();
        tupManager.setCfgSIP(tupCallCfgSIP);
    }

    private void configSip(boolean isFirewall, boolean bVoipEcho) {
        setAssistStreamEnable();
        // A new SIP config object replaces the shared one. Any address changes made earlier by the
        // refresh methods are therefore dropped and rebuilt from voipConfig.
        tupCallCfgSIP = new TupCallCfgSIP();
        tupCallCfgSIP.setRegSub(TupBool.TUP_FALSE);
        tupCallCfgSIP.setEnableLogOut(TupBool.TUP_FALSE);
        // With bVoipEcho true, TUP is told to disable automatic deregistration.
        tupCallCfgSIP.setDisableAutoDereg(bVoipEcho ? TupBool.TUP_TRUE : TupBool.TUP_FALSE);

        configSipServerInfo(tupCallCfgSIP);

        // Registration and subscription timeouts share the same expires value from voipConfig.
        tupCallCfgSIP.setSipRegistTimeout(getVoipConfig().getRegExpires());
        tupCallCfgSIP.setSipSubscribeTimeout(getVoipConfig().getRegExpires());
        int expires = getVoipConfig().getSessionExpires();
        tupCallCfgSIP.setSipSessionTime(expires);
        // A session expiry of zero or less turns the session timer off. For example, 0 gives
        // TUP_FALSE, while 1800 gives TUP_TRUE with a session time of 1800.
        if (expires <= 0) {
            tupCallCfgSIP.setSipSessionTimerEnable(TupBool.TUP_FALSE);
        } else {
            tupCallCfgSIP.setSipSessionTimerEnable(TupBool.TUP_TRUE);
        }
        tupCallCfgSIP.setDscpEnable(TupBool.TUP_TRUE);
        tupCallCfgSIP.setDscpSip(getVoipConfig().getSipDSCP());

        tupCallCfgSIP.setSipReregisterTimeout(5);

        // 设置传输方式
        boolean isSvn = NetworkInfoManager.getIns().isNetworkOpen("svn_info");
        // Transport selection: an open SVN network takes priority and gives 4. Otherwise SIP TLS
        // gives 1, and with neither the value stays 0.
        boolean isSipTLS = ContactLogic.getIns().getMyOtherInfo().isSipTLS();
        int tranType = 0;
        if (isSvn) {
            tranType = 4; // TUP_TRANS_TYPE_SVN
        } else if (isSipTLS) {
            tranType = 1; // TUP_TRANS_TYPE_TLS
        }
        tupCallCfgSIP.setSipTransMode(tranType);

        //STG已连接时先停止本地服务
        if (StgConnectManager.getIns().isStgConnect()) {
            // When an STG tunnel is connected, the local server is stopped before the new SIP
            // config is applied.
            tupManager.callStopLocalServer();
        }

        tupCallCfgSIP.setNetAddress(getVoipConfig().getLocalIpAddress());
        Logger.info("TupC60", "getLocalIp#" + getVoipConfig().getLocalIpAddress());

        tupCallCfgSIP.setEnvUseagent(getVoipConfig().getUserAgent());
        // TLS root certificates are looked up in the app's private files directory. The trailing
        // slash is added here.
        tupCallCfgSIP.setSipTlsRootcertpath(
                LocContext.getContext().getFilesDir().getAbsolutePath() + "/");
        tupCallCfgSIP.setSipRejectType(getRejectType());

        // The UCTwo branch sets solution type 1 and also switches subscription on, overriding the
        // TUP_FALSE set at the start of this method.
        if (CommonVariables.getIns().isUCTwo()) {
            tupCallCfgSIP.setEnvSolution(1); // TOC
            tupCallCfgSIP.setRegSub(TupBool.TUP_TRUE);
        } else {
            tupCallCfgSIP.setEnvSolution(0); // topEnterprise
        }

        // Visual voicemail right follows the user's voicemail ability.
        TupBool enable = (ContactLogic.getIns().getAbility().isVoiceMailAbility()) ? TupBool.TUP_TRUE : TupBool.TUP_FALSE;
        tupCallCfgSIP.setMobileVvmRight(enable);
        tupCallCfgSIP.setAllowRefer(TupBool.TUP_FALSE);

        tupCallCfgSIP.setTlsVersion(7);
        tupCallCfgSIP.setUseMAA(TupBool.TUP_TRUE);
        tupCallCfgSIP.setEnvProductType(2); // mobile
        tupCallCfgSIP.setPaiPriority(1);// P_Asserted
        tupCallCfgSIP.setNtf180(TupBool.TUP_TRUE);
        // Call alert service right of type 1, using the user's VoIP push activate and deactivate
        // codes.
        tupCallCfgSIP.setServicerightCallAlert(1, // EVENT
                ContactLogic.getIns().getMyOtherInfo().getVoipPushActiveCode(),
                ContactLogic.getIns().getMyOtherInfo().getVoipPushDeactiveCode());
        // Only uPortal authentication sets SIP user type 1 and resumes a held call with recvonly.
        // Other server types leave the user type at its default.
        if (NetworkInfoManager.getIns().getAutServerType() == NetworkInfoManager.AutServerType.UPORTAL) {
            tupCallCfgSIP.setSipUserType(1);
            tupCallCfgSIP.setResumeWithRecvonlyIfBeHeld(TupBool.TUP_TRUE); // re-invite add recv
        } else {
            tupCallCfgSIP.setResumeWithRecvonlyIfBeHeld(TupBool.TUP_FALSE);
        }
        tupCallCfgSIP.setEnableLogOut(TupBool.TUP_FALSE);

        // 关闭防止攻击SIP消息的方式,使用白名单机制
        tupCallCfgSIP.setPreventAttackEnable(TupBool.TUP_FALSE);
        // The whitelist is applied only when servers were supplied. An empty list leaves the new
        // config's default in place.
        if (!infos.isEmpty()) {
            tupCallCfgSIP.setWhiteListInfo(infos);
        }

        // The firewall mode is set only when isFirewall is false. When it is true, the new config
        // keeps TUP's default mode.
        if (!isFirewall) {
            configFirewallMode(tupCallCfgSIP);
        }

        Logger.info("TupC60", "SBC#" + getVoipConfig().getPriServerIp());
        // 设置RequestUri
        tupCallCfgSIP.setSipRequestUri(getVoipConfig().getSipRequestUri());
        Logger.info("TupC60", "Sip Request uri#" + getVoipConfig().getSipRequestUri());
        // The Huawei EC capability flag in REGISTER is the inverse of the user's close setting.
        if (ContactLogic.getIns().getMyOtherInfo().isCloseSipRegHwEcCap()) {
            tupCallCfgSIP.setSipRegHwEcCap(TupBool.TUP_FALSE);
        } else {
            tupCallCfgSIP.setSipRegHwEcCap(TupBool.TUP_TRUE);
        }
        Logger.info("TupC60", "is Close SipRegHwEcCap#" + ContactLogic.getIns().getMyOtherInfo().isCloseSipRegHwEcCap());
        tupCallCfgSIP.setSipKeepAlivetime(ContactLogic.getIns().getMyOtherInfo().getSipKeepAliveTime());
        // The fully built config is handed to TUP in one call. Every setter above only edits the
        // local object.
        tupManager.setCfgSIP(tupCallCfgSIP);
    }

    private void configSipServerInfo(TupCallCfgSIP sipConfig) {
        // The list is copied before use, so the index checks below all work on the same snapshot.
        List<com.huawei.data.login.ServerInfo> serverInfos = this.voipConfig.getServerInfos();
        List<com.huawei.data.login.ServerInfo> serviceInfo = new ArrayList<com.huawei.data.login.ServerInfo>(serverInfos);
        String domain = voipConfig.getDomain();
        int port = 0;
        String addr = "";

        // 第一个服务器
        if (serviceInfo.size() > 0
            && !ObjectUtil.isObjNullOrEmpty(serviceInfo.get(0))) {
            // Server 0 supplies the primary proxy address and port, while the registrar always
            // uses the domain. For example, with one server at a.example:5060 and domain d, the
            // registrar is (d, 5060) and the proxy is (a.example, 5060). With an empty list, the
            // registrar is (d, 0) and the proxy is ("", 0).
            addr = serviceInfo.get(0).getAddress();
            port = serviceInfo.get(0).getPort();
        }
        sipConfig.setServerRegPrimary(domain, port);
        sipConfig.setServerProxyPrimary(addr, port);

        // 第二个服务器：只有一个服务器时清空
        if (serviceInfo.size() == 1) {
            // With a single server, the backup and second backup are both cleared to ("", 0). This
            // includes the registrar domain, so no backup registrar is configured.
            addr = "";
            port = 0;
            domain ="";
        }
        if (serviceInfo.size() > 1
            && !ObjectUtil.isObjNullOrEmpty(serviceInfo.get(1))) {
            // If entry 1 exists but is null or empty, addr and port are not updated. The backup
            // entry then reuses the primary's address and port.
            addr = serviceInfo.get(1).getAddress();
            port = serviceInfo.get(1).getPort();
        }
        sipConfig.setServerRegBackup(domain, port);
        sipConfig.setServerProxyBackup(addr, port);

        // 第三个服务器：只有两个服务器时清空
        if (serviceInfo.size() == 2) {
            // With exactly two servers, the second backup is cleared. With three or more, it takes
            // server 2 under the original domain.
            addr = "";
            port = 0;
            domain ="";
        }
        if (serviceInfo.size() > 2
            && !ObjectUtil.isObjNullOrEmpty(serviceInfo.get(2))) {
            addr = serviceInfo.get(2).getAddress();
            port = serviceInfo.get(2).getPort();
        }
        sipConfig.setServerRegBackup2(domain, port);
        sipConfig.setServerProxyBackup2(addr, port);

        // 如果只配置了一个，就认为是容灾
        if (serviceInfo.size() == 1) {
            // A single configured server is marked as disaster recovery. No other list size
            // changes this flag.
            sipConfig.setDisasterRecovery(TupBool.TUP_TRUE);
        }
    }

    private void configFirewallMode(TupCallCfgSIP cfgSIP) {
        FireWallMode firewallMode;
        // STG firewall mode 0 maps to STG and 1 maps to inner SVN. Any other value falls back to
        // line mode.
        switch (StgConnectManager.getIns().getFirewallMode()) {
            case 0:
                firewallMode = FireWallMode.CALL_E_FIREWALL_MODE_STG;
                break;

            case 1:
                firewallMode = FireWallMode.CALL_E_FIREWALL_MODE_INNERSVN;
                break;

            default:
                firewallMode = FireWallMode.CALL_E_FIREWALL_MODE_LINE;
                break;
        }
        cfgSIP.setFireWallMode(firewallMode);
        Logger.info("eSpaceService", "set TUP FireWallMode is " + firewallMode);
    }

    private void configCall() {
        TupCallCfgMedia tupCallCfgMedia = new TupCallCfgMedia();
        // The MOS threshold is scaled by 1000 and truncated toward zero. A configured 3.5 becomes
        // 3500, and 3.4567 becomes 3456.
        tupCallCfgMedia.setMediaMosThreshold(
                (int) (1000f * ContactLogic.getIns().getMyOtherInfo().getMosthreshold()));
        tupCallCfgMedia.setMediaMosTime(ContactLogic.getIns().getMyOtherInfo().getVqminterval());
        tupCallCfgMedia.setMosNotifyType(0);
        tupCallCfgMedia.setMediaSrtpMode(ContactLogic.getIns().getMyOtherInfo().getSrtpMode());

        // SRTP and RTP are merged only for uPortal authentication.
        if (NetworkInfoManager.AutServerType.UPORTAL == NetworkInfoManager.getIns()
                .getAutServerType()) {
            tupCallCfgMedia.setMediaMergeSrtpRtp(TupBool.TUP_TRUE);
        } else {
            tupCallCfgMedia.setMediaMergeSrtpRtp(TupBool.TUP_FALSE);
        }
        tupCallCfgMedia.setMediaRtpPriority(
                "2".equals(ContactLogic.getIns().getMyOtherInfo().getPriorityRtp()) ? 2 : 1);
        String voiceRecordEncode = ContactLogic.getIns().getMyOtherInfo().getUmVoiceCodecs();
        // Only G729 and AMR-WB are accepted for voice records, and anything else is forced to
        // G729. G729 records at 8000 Hz and AMR-WB at 16000 Hz.
        if (!"G729".equals(voiceRecordEncode) && !"AMR-WB".equals(
                voiceRecordEncode)) {
            voiceRecordEncode = "G729";
        }
        int samplerate = 8000;
        if ("AMR-WB".equals(voiceRecordEncode)) {
            samplerate = 16000;
        }
        tupCallCfgMedia.setMediaUsepackmode(TupBool.TUP_TRUE);
        tupCallCfgMedia.setMediaRecordfileInfo(0, 0, samplerate, 0, voiceRecordEncode);

        // MOS reports are sent only when the user has QoS ability.
        tupCallCfgMedia.setMediaMosSendInfoSwitch(ContactLogic.getIns().getAbility().isQosAbility()
                        ? TupBool.TUP_TRUE : TupBool.TUP_FALSE);

        tupCallCfgMedia.setMediaIframeMethod(TupBool.TUP_TRUE);
        tupCallCfgMedia.setMediaFluidControl(TupBool.TUP_TRUE);

        tupManager.setCfgMedia(tupCallCfgMedia);
    }

    private void configMedia() {
        // Rotate control is switched on only when the package code equals TUP_TRUE's index.
        // Otherwise the shared config keeps its earlier value.
        if (PackageConfiguration.getCaptureRotateCtrlCode() == TupBool.TUP_TRUE.getIndex()) {
            tupCallCfgAudioVideo.setCaptureRotateCtrlMode(TupBool.TUP_TRUE);
        }
        tupCallCfgAudioVideo.setAudioPortRange(AUDIO_MIN_PORT, AUDIO_MAX_PORT);
        tupCallCfgAudioVideo.setVideoPortRange(VIDEO_MIN_PORT, VIDEO_MAX_PORT);
        tupCallCfgAudioVideo.setAudioCodec(getVoipConfig().getAudioCode());

        MyOtherInfo myOtherInfo = ContactLogic.getIns().getMyOtherInfo();

        // ILBC包长只支持20或30ms
        int ilbcPack = myOtherInfo.getiLBCMode();
        // Any configured iLBC packet length other than 20 becomes 30. For example, 20 stays 20,
        // while 25 or 0 becomes 30.
        if (ilbcPack != 20) {
            ilbcPack = 30; // 非20即30
        }

        tupCallCfgAudioVideo.setAudioIlbcmode(ilbcPack);

        // Noise reduction follows the user setting, and agc is 1 or 0 from the ability flag.
        tupCallCfgAudioVideo.setAudioAnr(myOtherInfo.getANR());
        // 回声消除必须打开
        tupCallCfgAudioVideo.setAudioAec(1);

        tupCallCfgAudioVideo.setAudioAgc(
                ContactLogic.getIns().getAbility().isAgcEnable() ? 1 : 0); // 自动增益控制开关

        tupCallCfgAudioVideo.setDscpAudio(getVoipConfig().getAudioDSCP());
        tupCallCfgAudioVideo.setDscpVideo(getVoipConfig().getVideoDSCP());

        //NetATE
        tupCallCfgAudioVideo.setAudioNetatelevel(getVoipConfig().getNetate());

        //NetATE Params
        AudioNetATEParams netATEParams = createNetATEParams();
        // The parsed NetATE parameters are passed here. createNetATEParams returns null unless the
        // string holds exactly nine values, and null is what is passed in that case.
        tupCallCfgAudioVideo.setAudioNetATEParams(netATEParams);

        //Jitbuffer params
        tupCallCfgAudioVideo.setJitBufParams(getVoipConfig().getJitBufParamMin(),
                getVoipConfig().getJitBufParamMax(),
                getVoipConfig().getJitBufParamPeak());

        //OPUS clock rate
        tupCallCfgAudioVideo.setAudioClockrate(getVoipConfig().getOpusSamplingFreq());

        //Info I
        configInfoI(myOtherInfo.getInfoI());

        //Video
        tupCallCfgAudioVideo.setVideoCoderQuality(15);
        // Video defaults: coder quality 15, key-frame interval 5 and net loss rate 100.
        tupCallCfgAudioVideo.setVideoKeyframeinterval(5);
        tupCallCfgAudioVideo.setVideoNetLossRate(100);

        //ToneType2833
        tupCallCfgAudioVideo.setAudioDtmfMode(myOtherInfo.getToneType2833());
        // Video error correction is on only when the FEC setting equals exactly 1.
        TupBool errCorrecting = myOtherInfo.getFecEnable() == 1 ? TupBool.TUP_TRUE : TupBool.TUP_FALSE;
        tupCallCfgAudioVideo.setVideoErrorcorrecting(errCorrecting);

        // 强制单独使用H264Default
        tupCallCfgAudioVideo.setVideoForceSingleH264Pt(TupBool.TUP_TRUE);
        // Video uses the single H264 payload type "106".
        tupCallCfgAudioVideo.setVideoCodec("106");

        // 高通平台（高版本三星手机除外）不使用VQE
        if (!FileUtil.isQCOM() || highSDKSamsungPhone()) {
            // OpenSL ES mode 1 is used on non-Qualcomm devices and on Samsung phones above Android
            // M. Other Qualcomm devices get mode 0.
            tupCallCfgAudioVideo.setAudioOpenSLESMode(1);
            Logger.debug("TupC60", "use VQE");
        } else {
            tupCallCfgAudioVideo.setAudioOpenSLESMode(0);
            Logger.debug("TupC60", "not use VQE");
        }

        //CodecParams
        configCodecParams(false);

        // At config time the codec parameters are taken for point-to-point calls.
        // setCodecParams(true) switches them to MCU values later and re-applies them.
        Logger.debug("TupC60", "audioCode#" + tupCallCfgAudioVideo.getAudioCodec());

        // After the config is pushed, the default camera orientation is set for call 0, and
        // capture index 0 is pointed at the "black" file input.
        tupManager.setCfgAudioAndVideo(tupCallCfgAudioVideo);

        tupManager.setMboileVideoOrient(0, 0, 1, 0, 0, 0);
        this.setVideoCaptureFile("0");
    }

    private boolean highSDKSamsungPhone(){
        // Holds only for Samsung phones whose SDK version is greater than Marshmallow (23).
        return DeviceManager.isSamsungPhone() && DeviceManager.getSDKVersion() > Build.VERSION_CODES.M;
    }

    private AudioNetATEParams createNetATEParams() {
        AudioNetATEParams netATEParams = new AudioNetATEParams();
        String netATEParamsStr = getVoipConfig().getNetateParam();
        // The NetATE string is split on semicolons into integers. Exactly nine values are
        // required, in this order: max and min codec bitrate, max IP bitrate, max and min frame
        // rate, redundancy depth, max redundancy depth, long-solve percent and enable threshold.
        // Any other count returns null.
        List<Integer> netATEParam = StringUtil
                .stringToIntListBySymbol(netATEParamsStr, ";");
        Logger.debug("TupC60", "netATE param#" + netATEParamsStr);
        if (9 == netATEParam.size()) {
            netATEParams.setiMaxCodecBitrate(netATEParam.get(0));
            netATEParams.setiMinCodecBitrate(netATEParam.get(1));
            netATEParams.setiMaxIPBitrate(netATEParam.get(2));
            netATEParams.setiMaxFramerate(netATEParam.get(3));
            netATEParams.setiMinFramerate(netATEParam.get(4));
            netATEParams.setiRedDepth(netATEParam.get(5));
            netATEParams.setiMaxRedDepth(netATEParam.get(6));
            netATEParams.setiLongSolvePercent(netATEParam.get(7));
            netATEParams.setiEnableThreshold(netATEParam.get(8));
            return netATEParams;
        }
        return null;
    }

    private void configInfoI(short forceIdr) {
        // -1 表示未配置，按解决方案取默认值
        if (-1 == forceIdr) {
            // An unset value of -1 resolves to 2 on UCTwo and 1 elsewhere. Configured values are
            // then remapped: 1 gives 0, 2 gives 2, and anything else gives 1. For example, 3
            // becomes 1.
            if (CommonVariables.getIns().isUCTwo()) {
                tupCallCfgAudioVideo.setForceIdrInfo(2);
            } else {
                tupCallCfgAudioVideo.setForceIdrInfo(1);
            }
            return;
        }

        switch (forceIdr) {
            case 1:
                tupCallCfgAudioVideo.setForceIdrInfo(0);
                break;
            case 2:
                tupCallCfgAudioVideo.setForceIdrInfo(2);
                break;
            default:
                tupCallCfgAudioVideo.setForceIdrInfo(1);
        }
    }

    private void configCodecParams(boolean isMCU) {
        MyOtherInfo myOtherInfo = ContactLogic.getIns().getMyOtherInfo();
        LoginAck.VideoCodec videoCode = myOtherInfo.getVideoCode();
        // Without a video codec from login, the method returns before touching the shared config,
        // so the earlier video size, rate and acceleration stay in force.
        if (null == videoCode) {
            return;
        }
        LoginAck.VideoCodec.FrameSize frameSize = videoCode.getFrameSize();
        LoginAck.VideoCodec.FrameRate frameRate = videoCode.getFrameRate();
        LoginAck.VideoCodec.DataRate dataRate = videoCode.getDataRate();
        int netWorkBandwidth = myOtherInfo.getNetworkBandwidth();

        // Selection order: point-to-point soft values first, MCU soft when isMCU, and hardware
        // values override both when hardware encoding is supported. isMCU with hardware therefore
        // ends on the MCU hard values.
        int ufrSize = frameSize.getP2pSoft();
        int ufrRate = frameRate.getP2pSoft();
        int ufrData = dataRate.getP2pSoft();

        if (isMCU) {
            ufrSize = frameSize.getMcuSoft();
            ufrRate = frameRate.getMcuSoft();
            ufrData = dataRate.getMcuSoft();
        }

        // 判断是否支持硬编，选择不同给码率、帧率、分辨率
        if (supportHardEncode()) {
            ufrSize = frameSize.getP2pHard();
            ufrRate = frameRate.getP2pHard();
            ufrData = dataRate.getP2pHard();

            if (isMCU) {
                ufrSize = frameSize.getMcuHard();
                ufrRate = frameRate.getMcuHard();
                ufrData = dataRate.getMcuHard();
            }
        }

        // Each chosen value and the bandwidth pass through VideoCapsUtil's checks before use, so
        // the logged and applied values are the checked ones.
        ufrSize = VideoCapsUtil.checkFrameSize(ufrSize);
        ufrRate = VideoCapsUtil.checkFrameRate(ufrRate);
        ufrData = VideoCapsUtil.checkDataRate(ufrData);
        netWorkBandwidth = VideoCapsUtil.checkBandwidth(netWorkBandwidth);
        Logger.info("TupC60", "Video Config frameSize#" + ufrSize + " VideoXResolution#" + UCResource.getVideoXResolution(ufrSize) +
                " VideoYResolution#" + UCResource.getVideoYResolution(ufrSize) +   " frameRate#" + ufrRate +
                    " dataRate#" + ufrData + " networkBandwidth#" + netWorkBandwidth);
        // The frame-size index is passed as both the first and third argument.
        tupCallCfgAudioVideo.setVideoFramesize(ufrSize, 1, ufrSize);
        tupCallCfgAudioVideo.setVideoDatarate(ufrData, MIN_DATA_RATE, MAX_DATA_RATE, netWorkBandwidth);
        // The minimum frame rate is the chosen rate capped at 10. For example, 15 gives 15 and 10,
        // while 7 gives 7 and 7.
        tupCallCfgAudioVideo.setVideoFramerate(ufrRate, Math.min(10, ufrRate));
        tupCallCfgAudioVideo.setVideoArs(1, 1, 0, 1, 1, 1);
        HdacceleRate hdacceleRate = new HdacceleRate();

        // Encoding acceleration is Hard only when supportHardEncode agrees. Decoding is always set
        // to Other here, whatever supportHardDecode reports.
        if (supportHardEncode()) {
            hdacceleRate.setEncode(HdacceleType.Hard);
        } else {
            hdacceleRate.setEncode(HdacceleType.Other);
        }

        hdacceleRate.setDecode(HdacceleType.Other);
        tupCallCfgAudioVideo.setVideoHdaccelerate(hdacceleRate);
    }

    public void registerVoip() {
        register.register();
    }

    public void unRegistVoip() {
        // The waiting flag is cleared at once on the caller's thread. The background deregister
        // sets it true again just before calling TUP, and a BUTT state in onRegisterResult clears
        // it.
        notify.setWaitingUnRegistAck(false);
        register.deregister();
    }

    private class SipRegister implements VoipRegister {
        @Override
        public void register() {
            AsynProcess.getTupProcess().execute(new SimpleESpaceProcess() {
                @Override
                public boolean doInBackground() {
                    Logger.info("TupC60", "Register VOIP begin.");
                    // getStatus reports UNREGISTE for every state except REGISTERED, so this check
                    // only stops a register when TUP is already registered.
                    if (getStatus() != CallManager.State.UNREGISTE) {
                        return false;
                    }
                    VOIPConfigParamsData voipConfig = getVoipConfig();
                    String userName = voipConfig.getVoipNumber();
                    String userPassword = voipConfig.getVoipPassword();
                    boolean auth = (NetworkInfoManager.getIns().getAutServerType() == NetworkInfoManager.AutServerType.UPORTAL);
                    String AuthName;
                    int type = 0;
                    // With uPortal, the user name is taken from getUserName with the "sip:" prefix
                    // removed, the auth name equals it, and the password type comes from config.
                    // For example, "sip:1001@d" gives "1001@d". Otherwise the VoIP number and the
                    // separate VoIP user name are used, with type 0.
                    if (auth) {
                        userName = voipConfig.getUserName().replace("sip:", "");
                        type = voipConfig.getVoipPasswordType();
                        AuthName = userName;
                    } else {
                        AuthName = voipConfig.getUserNameVoip();
                    }
                    TupCallCfgAccount tupCallCfgAccount = new TupCallCfgAccount();
                    tupCallCfgAccount.setauthPasswordType(type);
                    // The display label is set only when the user enables showing the VoIP display
                    // name. An empty at-name becomes "".
                    if (ContactLogic.getIns().getMyOtherInfo().isShowVoIPDisplayname()) {
                        String atName = PersonContactTools.getAtName(ContactLogic.getIns().getMyContact());
                        tupCallCfgAccount.setLabelName(TextUtils.isEmpty(atName) ? "" : atName);
                    }
                    // The account config has to be set before callRegister so the password type
                    // and label apply to this attempt. The result code is only logged.
                    tupManager.setCfgAccount(tupCallCfgAccount);
                    int regResult = tupManager.callRegister(userName, AuthName, userPassword);
                    Logger.info("TupC60",
                            "Register VOIP end. Register result is#" + regResult
                                    + "; isUportal#" + auth + "; type#" + type);
                    return false;
                }
            });
        }

        @Override
        public void deregister() {
            AsynProcess.getTupProcess().execute(new SimpleESpaceProcess() {
                @Override
                public boolean doInBackground() {
                    // The waiting flag is set true before the deregister is sent, so a later BUTT
                    // result can end the wait.
                    Logger.info("TupC60", "UnRegister VOIP enter state#" + tupManager.getRegState());
                    notify.setWaitingUnRegistAck(true);
                    // DEREGISTERING is set before the call, so a register attempt arriving now
                    // sees a state that is not REGISTERED.
                    tupManager.setRegState(CALL_E_REG_STATE.CALL_E_REG_STATE_DEREGISTERING);
                    // The result of callDeregister is not checked.
                    tupManager.callDeregister();
                    Logger.info("TupC60", "UnRegister VOIP end.");
                    return false;
                }
            });
        }
    }

    public CallManager.State getStatus() {
        // Only REGISTERED maps to REGISTED. REGISTERING, DEREGISTERING, UNREGISTER and BUTT all
        // map to UNREGISTE.
        if (CALL_E_REG_STATE.CALL_E_REG_STATE_REGISTERED == tupManager.getRegState()) {
            return CallManager.State.REGISTED;
        }

        return CallManager.State.UNREGISTE;
    }

    public int callStartRefreshRegister() {
        Logger.info("TupC60", "REGISTER VOIP call start refresh register.");
        return this.tupManager.callStartRefreshRegister();
    }

    public int callStopRefreshRegister() {
        Logger.info("TupC60", "REGISTER VOIP call stop refresh register.");
        return this.tupManager.callStopRefreshRegister();
    }

    public mimenia.TupCall makeCall(String number, boolean isVideo) {
        // An empty number is only logged, and the call still goes ahead below.
        if (TextUtils.isEmpty(number)) {
            Logger.info("TupC60", "VideoCall number is empty");
        }
        // Android objects are bound again before each outgoing call, which is also done for
        // incoming calls and MediaX invites.
        tupManager.setAndroidObjects();

        if (isVideo) {
            Logger.info("TupC60", "make videoCall");
            return this.tupManager.makeVideoCall(number);
        } else {
            Logger.info("TupC60", "make call");
            return this.tupManager.makeCall(number);
        }
    }

    public void setAndroidObjects() {
        this.tupManager.setAndroidObjects();
    }

    public VOIPConfigParamsData getVoipConfig() {
        return this.voipConfig;
    }

    /**
     * The user's reject response code is looked up in the map: "486" gives 1, "603" gives 2, "404"
     * gives 3 and "480" gives 4. Any other code, such as "500", falls back to 6.
     */
    private static int getRejectType() {
        String rejectCode = ContactLogic.getIns().getMyOtherInfo().getRejectResponse();
        if (REJECT_CODE_MAP.containsKey(rejectCode)) {
            return REJECT_CODE_MAP.get(rejectCode);
        } else {
            return 6;// TUP_REJECTTYPE_OTHER
        }
    }

    static {
        // Runs once at class load, before any constructor, so loadSo always has a default HTTP
        // loader unless registerHttpLibraryLoader replaced it first.
        REJECT_CODE_MAP.put("486", 1);
        REJECT_CODE_MAP.put("603", 2);
        REJECT_CODE_MAP.put("404", 3);
        REJECT_CODE_MAP.put("480", 4);
        httpLibraryLoader = new HttpLibraryLoader();
    }

    public DigtmapData digitmapMatch(int displayDigitMapType, String digitmapStr, String phone) {
        // These component libraries are loaded on every call, before the component manager is
        // used.
        LocSystem.loadLibrary("securec");
        LocSystem.loadLibrary("ipsi_osal");
        LocSystem.loadLibrary("ipsi_crypto");
        LocSystem.loadLibrary("ipsi_pse");
        LocSystem.loadLibrary("tup_os_adapter");
        LocSystem.loadLibrary("tup_logone");
        LocSystem.loadLibrary("tup_cmpt_service");

        DigtmapData digitmap = new DigtmapData();
        // The replaced number defaults to the input phone. It changes only when a handle is
        // created and the match returns result 0, in which case the matched length and number are
        // copied in.
        digitmap.setReplacenum(phone);

        int hdl = tupCmptManager.digitmapCreateHandle(displayDigitMapType, digitmapStr);
        // A handle of -1 means creation failed. In that case the returned data holds only the
        // original phone, with no length set.
        if (-1 != hdl) {
            TupDmResult result = tupCmptManager.digitmapMatch(hdl, phone);
            if (null != result && result.getResult() == 0) {
                digitmap.setLength(result.getLength());
                digitmap.setReplacenum(result.getPszNum());
            }

            // The handle is destroyed after every successful creation, whatever the match result.
            tupCmptManager.digitmapDestroyHandle(hdl);
        }

        return digitmap;
    }

    public void setCfgIptService(int registerCode, String format) {
        Logger.info("TupC60", "setCfgIptService registerCode#" + registerCode);
        tupManager.setCfgIPTService(registerCode, format);
    }

    public void setWhiteServerInfo(List<ServerInfo> infos) {
        // Stores the list reference only. It is read the next time configSip runs.
        this.infos = infos;
    }

    public mimenia.TupCall inviteToMediaX(String userId, String conferenceNumber, String password, boolean isVideo) {
        tupManager.setAndroidObjects();

        // Media type 0 means audio and 1 means video for the reserved-conference access call.
        int mediaType = 0;
        if (isVideo) {
            mediaType = 1;
        }
        Logger.info("TupC60", "inviteToMediaX to#" + userId);
        return tupManager.makeAccessReservedConfCall(mediaType, userId, conferenceNumber, password);
    }

    public void pauseBfcp(CallSession callSession) {
        // A null session does nothing. Otherwise the BFCP switch is closed and the call id is
        // recorded before the re-invite, so the data-stopped callback that follows is handled as a
        // pause.
        if (callSession == null) {
            return;
        }
        notify.closeTupBfcpSwitch();
        pausedBFCPCallId.add(callSession.getCallID());

        MediaDirection mediaDirection = new MediaDirection();
        mediaDirection.setAudioDir(4);
        mediaDirection.setVideoDir(4);
        mediaDirection.setAuxDir(0);

        // The string call id is parsed to an int for the direction capability and the re-invite.
        // onDataStopped matches it back through Integer.toString, so only ids in plain decimal
        // form match.
        tupManager.setCallDirCapability(StringUtil.stringToInt(callSession.getCallID()),
                0,
                9,
                mediaDirection);
        tupManager.callReinvite(StringUtil.stringToInt(callSession.getCallID()));
    }

    //音频设置
    public void setAudioRoute(int audioRoute) {
        Logger.info("TupC60", "set_MobileAudioRoute#" + audioRoute);
        this.tupManager.setMobileAudioRoute(audioRoute);
    }

    public int getAudioRoute() {
        int audioRoute = this.tupManager.getMobileAudioRoute();
        Logger.info("TupC60", "get_MobileAudioRoute#" + audioRoute);
        return audioRoute;
    }

    public void startRecord(String fileName) {
        Logger.info("TupC60", "media_startrecord#" + fileName);
        // Recording and stopping both act on channel 0, so only one record channel is handled
        // here.
        this.tupManager.mediaStartRecord(0, fileName, 0);
    }

    public void stopRecord() {
        Logger.info("TupC60", "media_stoprecord");
        this.tupManager.mediaStopRecord(0);
    }

    public int getMircoVol() {
        int level = this.tupManager.mediaGetMicLevel();
        Logger.info("TupC60", "getMircoVol#" + level);
        return level;
    }

    public int startPlay(String path, int handler) {
        // An empty or null path returns -1 without calling TUP.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }

        // The file type is chosen by a case-insensitive suffix: ".pcm" gives 0, ".amr" gives 2,
        // and any other file gives 1. For example, "msg.AMR" gives 2.
        String voiceRecordEncode = path.toLowerCase(Locale.ENGLISH);
        if (voiceRecordEncode.endsWith("pcm")) {
            this.tupManager.setAudioPlayfileAdditioninfo(0);
        } else if (voiceRecordEncode.endsWith("amr")) {
            this.tupManager.setAudioPlayfileAdditioninfo(2);
        } else {
            this.tupManager.setAudioPlayfileAdditioninfo(1);
        }
        int res = this.tupManager.mediaStartplay(handler, path);
        Logger.info("TupC60", "media_Startplay#" + res);
        return res;
    }

    public int stopPlay(int handler) {
        int res = this.tupManager.mediaStopplay(handler);
        Logger.info("TupC60", "media_stoprecord#" + res + "  handler#" + handler);
        return res;
    }

    //视频控制
    public void controlRemoteRender(float x, float y, float width, boolean isHoldRatio) {
        Tupmedia.getInstance().controlRemoteRender(x, y, width, isHoldRatio);
    }

    public void setVideoIndex(int index) {
        int reg = this.tupManager.mediaSetVideoIndex(index);
        Logger.info("TupC60", "media_SetVideoIndex index#" + index + "  reg#" + reg);
    }

    public void createVideoWindow(int type, int surfaceType) {
        int reg = this.tupManager.createVideoWindow(type, surfaceType);
        Logger.info("TupC60", "createVideo_Window type#" + type + " index#" + surfaceType + " reg#" + reg);
    }

    public void createVideoWindow(int type, int surfaceType, int ulRotate) {
        int reg = this.tupManager.createVideoWindow(type, surfaceType, ulRotate);
        Logger.info("TupC60", "createVideo_Window type#" + type + " index#" + surfaceType + " displayType#" + ulRotate + " reg#" + reg);
    }

    public void updateVideoWindow(int type, int surface, String orientation) {
        // The orientation string is converted to an int with StringUtil before TUP is called.
        int orientWithInt = StringUtil.stringToInt(orientation);
        int reg = this.tupManager.updateVideoWindow(type, surface, orientWithInt);
        Logger.info("TupC60", "updateVideo_Window type#" + type + " index#" + surface + " reg#" + reg);
    }

    public void updateVideoWindow(int windowType, int window, String strRotate, int ulRotate) {
        VideoWndInfo videoWndInfo = new VideoWndInfo();
        // The integer window type is mapped to TUP's VideoWndType, and the render handle and
        // display type are packed into one VideoWndInfo.
        videoWndInfo.setVideowndType(getVideoWndType(windowType));
        videoWndInfo.setUlRender(window);
        videoWndInfo.setUlDisplayType(ulRotate);
        int orientWithInt = StringUtil.stringToInt(strRotate);

        int reg = this.tupManager.updateVideoWindow(videoWndInfo, orientWithInt);
        Logger.info("TupC60", "updateVideo_Window type#" + windowType + " index#" + window + " reg#" + reg);
    }

    private VideoWndType getVideoWndType(int windowType) {
        VideoWndType videoWndType;
        // 0 gives remote, 1 local, 2 preview and 3 bfcp. Any other value gives but.
        switch (windowType) {
            case 0:
                videoWndType = VideoWndType.remote;
                break;
            case 1:
                videoWndType = VideoWndType.local;
                break;
            case 2:
                videoWndType = VideoWndType.preview;
                break;
            case 3:
                videoWndType = VideoWndType.bfcp;
                break;
            default:
                videoWndType = VideoWndType.but;
                break;
        }
        return videoWndType;
    }

    public void setVideoCaptureFile(String index_) {

        int index = StringUtil.stringToInt(index_);
        // The given capture index is pointed at the "black" file source.
        int reg = this.tupManager.setVideoCaptureFile(index, "black");
        Logger.info("TupC60", "setVideoCaptureFile reg#" + reg);
    }

    public List<TupDevice> getDeviceVideoInfo() {
        // 2: 摄像头设备
        List<TupDevice> devices = this.tupManager.tupGetDevices(2);
        // The device list may be null. The log then counts 0, and null is returned to the caller.
        Logger.info("TupC60", "tup_GetDevices#" + ((null == devices) ? 0 : devices.size()));
        return devices;
    }

    public int setOrientParams(VideoCapsN videoCapsN) {

        VideoCapsN.OrientParams params = videoCapsN.getOrientParams();
        // The session id is parsed with a default of 0, so a missing or non-numeric id targets
        // call 0.
        int callId = StringUtil.stringToInt(videoCapsN.getSessionId(), 0);
        Logger.debug("TupC60", "callId#" + callId + "/" + params.toString());

        int reg = -1;
        // Camera permission is checked in the way that fits the SDK: the helper check below
        // Android 23 and the runtime grant from 23 on. Without permission, capture switches to the
        // "black" file at index 0 and -1 is returned.
        if ((Build.VERSION.SDK_INT < 23 && NewPermissionUtils.isPermissionCamera())
                || (Build.VERSION.SDK_INT >= 23 && NewPermissionUtils.isGranted(Manifest.permission.CAMERA))) {
            reg = this.tupManager.setMboileVideoOrient(callId, params.cameraIndex,
                    params.orient, params.orientPortrait, params.orientLandscape, params.orientSeascape);
        } else {
            this.setVideoCaptureFile("0");
        }
        return reg;
    }

    public void setCodecParams(boolean isMCU) {
        // configCodecParams edits only the local object. The set call is what sends the new video
        // values to TUP.
        configCodecParams(isMCU);
        tupManager.setCfgAudioAndVideo(tupCallCfgAudioVideo);
    }

    /**
     * An incoming call is hung up only when TUP is fully UNREGISTER. REGISTERING or DEREGISTERING
     * states still bind Android objects and forward the call.
     */
    @Override
    public void onCallComing(mimenia.TupCall call) {
        Logger.info("TupC60", "call#" + call);

        // 来电之前如果已经注销了，就直接挂断
        if (tupManager.getRegState() == CALL_E_REG_STATE.CALL_E_REG_STATE_UNREGISTER) {
            Logger.info("TupC60", "end call id#" + call.getCallId());
            call.endCall();
            return;
        }

        tupManager.setAndroidObjects();
        notify.onCallComing(call);
    }

    /**
     * The state is read from the call manager rather than from the result object. REGISTERED
     * reports success, BUTT ends the deregister wait, and UNREGISTER under uPortal sends a token
     * refresh request.
     */
    @Override
    public void onRegisterResult(TupRegisterResult result) {
        int state = tupManager.getRegState();
        Logger.info("TupC60", "Register VOIP state#"
                + state + "(0:UNREGISTER,1:REGISTERING,2:DEREGISTERING,3:REGISTERED,4:BUTT)");

        if (CALL_E_REG_STATE.CALL_E_REG_STATE_REGISTERED == state) {
            notify.onRegisterSuccess();
        }


        // BUTT ends the wait for the deregister ack.
        if (CALL_E_REG_STATE.CALL_E_REG_STATE_BUTT == state) {
            notify.setWaitingUnRegistAck(false);
        }

        if (state == CALL_E_REG_STATE.CALL_E_REG_STATE_UNREGISTER) {
            if (NetworkInfoManager.getIns().getAutServerType() == NetworkInfoManager.AutServerType.UPORTAL) {
                new TokenRefreshRequester().sendRequest();
            }
        }
    }

    public int checkCertificateAvailable(String path) {
        // Verifies the certificate at path with an empty second argument and returns TUP's result
        // code unchanged.
        return tupCmptManager.tupCmptVerifyCert(path, "");
    }

    public DateTime parseCertDateTime(String path) {
        return tupCmptManager.tupCmptCheckCertOverdue(path);
    }

    @Override
    public void onCallStartResult(mimenia.TupCall call) {
        Logger.info("TupC60", "calllId#" + call.getCallId());
        notify.onCallStartResult(call);
    }

    @Override
    public void onCallGoing(mimenia.TupCall call) {
        Logger.info("TupC60", "calllId#" + call.getCallId());
        notify.onCallGoing(call);
    }

    @Override
    public void onCallRingBack(mimenia.TupCall call) {
        Logger.info("TupC60", "calllId#" + call.getCallId() + " sdp#" + call.getHaveSDP());
        notify.onCallRingBack(call);
    }

    @Override
    public void onCallAddVideo(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallAddVideo(call);
    }

    @Override
    public void onCallConnected(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallConnected(call);
    }

    /**
     * After the ended call is forwarded, the BFCP switch is also closed, so a sharing session does
     * not outlive the call.
     */
    @Override
    public void onCallEnded(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallEnded(call);
        notify.closeTupBfcpSwitch();
    }

    @Override
    public void onCallDestroy(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallDestroy(call);
    }

    /**
     * Events with an empty body are accepted from TUP but are neither logged nor forwarded.
     */
    @Override
    public void onBeTransferToPresenceConf(mimenia.TupCall arg0) {
    }

    @Override
    public void onCallBldTransferFailed(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallBldTransferFailed(call);
    }

    /**
     * A blind-transfer success response is forwarded only when the user has SNR ability. Otherwise
     * it is logged and dropped.
     */
    @Override
    public void onCallBldTransferRecvSucRsp(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        if (ContactLogic.getIns().getAbility().isSNRAbility()) {
            notify.onCallBldTransferRecvSucRsp(call);
        }
    }

    @Override
    public void onCallBldTransferSuccess(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallBldTransferSuccess(call);
    }

    @Override
    public void onCallDelVideo(mimenia.TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallDelVideo(call);
    }

    @Override
    public void onCallRTPCreated(mimenia.TupCall call) {
    }

    @Override
    public void onCallViedoResult(mimenia.TupCall call) {
        Logger.info("TupC60", "video#" + call.getIsviedo() + " result#" + call.getModifyVideoResult());
        notify.onCallViedoResult(call);
    }

    @Override
    public void onCallRefreshView(mimenia.TupCall call) {
        Logger.info("TupC60", "callEvent#" + call.getEvent());
        notify.onCallRefreshView(call);
    }

    @Override
    public void onUnSupportConvene(TupUnSupportConvene tupUnSupportConvene) {
    }

    @Override
    public void onMobileRouteChange(mimenia.TupCall call) {
        Logger.info("TupC60", "onMobileRouteChange");
        notify.onMobileRouteChange(call);
    }

    @Override
    public void onAudioEndFile(int a) {
        Logger.info("TupC60", "onAudioEndFile#" + a);
        notify.onAudioEndFile(a);
    }

    @Override
    public void onAudioResetRoute(int old, int audioRoute) {
        Logger.info("TupC60", "onAudioResetRoute");
        notify.onAudioResetRoute(old, audioRoute);
    }

    @Override
    public void onNetQualityChange(TupAudioQuality tupAudioQuality) {
        Logger.debug("TupC60", "onNetQualityChange#" + tupAudioQuality.getAudioNetLevel());
        notify.onNetQualityChange(tupAudioQuality);
    }

    @Override
    public void onStatisticNetinfo(TupAudioStatistic tupStatistic) {
        Logger.debug("TupC60", "onStatisticNetinfo#" + tupStatistic.getCallId());
        notify.onStatisticNetinfo(tupStatistic);
    }

    @Override
    public void onStatisticMos(int a, int b) {
        Logger.debug("TupC60", "onStatisticMos#" + b);
        notify.onStatisticMos(a, b);
    }

    @Override
    public void onSessionModified(mimenia.TupCall call) {
        int isFocus = call.getIsFocus();
        Logger.info("TupC60", "orientType#" + call.getOrientType() + " isFocus#"
                + isFocus + " confID#" + call.getServerConfID() + " VideoSendMode#" + call.getVideoSendMode());
        notify.onSessionModified(call);
    }

    @Override
    public void onSessionCodec(mimenia.TupCall call) {
        Logger.debug("TupC60", "onSessionCodec#" + call.getAudioDecodecName());
        notify.onSessionCodec(call);
    }

    @Override
    public void onImsForwardResult(List<String> list) {
        Logger.debug("TupC60", "onImsForwardResult");
        notify.onImsForwardResult(list);
    }

    @Override
    public void onNotifyLocalQosinfo(TupCallLocalQos tupCallQos) {
    }

    @Override
    public void onNotifyQosinfo(TupCallQos tupCallQos) {
    }

    @Override
    public void onNotifyNetAddress(NetAddress netAddress) {
    }

    @Override
    public void onNotifyLogOut() {
    }

    @Override
    public void onCallUpateRemoteinfo(mimenia.TupCall call) {
        Logger.info("TupC60", "onCallUpateRemoteinfo");
        notify.onCallUpateRemoteinfo(call);
    }

    @Override
    public void onCtdInfo(mimenia.TupCall tupCall) {
    }

    @Override
    public void onServiceRightCfg(List<TupServiceRightCfg> list) {
        notify.onServiceRightCfg(list);
    }

    @Override
    public void onSipaccountWmi(List<TupMsgWaitInfo> list) {
        Logger.debug("TupC60", "onSipaccountWmi");
        notify.onSipaccountWmi(list);
    }

    @Override
    public void onCallHoldSuccess(TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallHoldSuccess(call);
    }

    @Override
    public void onCallHoldFailed(TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallHoldFailed(call);
    }

    @Override
    public void onCallUnHoldSuccess(TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallUnHoldSuccess(call);
    }

    @Override
    public void onCallUnHoldFailed(TupCall call) {
        Logger.info("TupC60", "callId#" + call.getCallId());
        notify.onCallUnHoldFailed(call);
    }

    /**
     * Hardware encoding needs both the cached TUP ability and the device build model to allow it.
     * The decoding check below follows the same rule.
     */
    public boolean supportHardEncode() {
        boolean deviceSupport = checkDeviceAbility().supportHardEncode;
        boolean buildModelSupport = DeviceManager.isBuildModelSupportHardCode();

        Logger.info("TupC60", "HardEncode# hmeSupport : " + deviceSupport + ", buildModelSupport : " + buildModelSupport);

        return deviceSupport && buildModelSupport;
    }

    public boolean supportHardDecode() {
        boolean deviceSupport = checkDeviceAbility().supportHardDecode;
        boolean buildModelSupport = DeviceManager.isBuildModelSupportHardCode();

        Logger.info("TupC60", "HardDecode# hmeSupport : " + deviceSupport + ", buildModelSupport : " + buildModelSupport);
        return deviceSupport && buildModelSupport;
    }

    private DeviceAbility checkDeviceAbility() {
        // The first result is kept for the life of the instance. Later changes in what TUP reports
        // are not seen.
        if (null != deviceAbility) {
            return deviceAbility;
        }

        HdacceleRate hdaccelerate = tupManager.getHdaccelerate();
        deviceAbility = new DeviceAbility(hdaccelerate);

        return deviceAbility;
    }

    /**
     * Turns TUP's acceleration report into two flags: a side counts as hardware only when its type
     * is exactly Hard.
     */
    static final class DeviceAbility {
        final boolean supportHardEncode;

        final boolean supportHardDecode;

        DeviceAbility(HdacceleRate rate) {
            supportHardEncode = (HdacceleType.Hard == rate.getEncode());
            supportHardDecode = (HdacceleType.Hard == rate.getDecode());
        }
    }

    public void tupUninit() {
    }

    public static void registerHttpLibraryLoader(LibraryLoader loader) {
        // A null loader is rejected, so httpLibraryLoader keeps its previous value and loadSo
        // always has a loader.
        if (null == loader) {
            throw new IllegalArgumentException("Loader is null!");
        }

        httpLibraryLoader = loader;
    }

    @Override
    public void onApplyLicenseResult(int nErrorCode) {
    }

    @Override
    public void onAuthorizeTypeNotify(int tupCallHandle, AuthType emAuthType) {
    }

    @Override
    public void onBFCPReinited(int arg0) {
    }

    @Override
    public void onBeKickedOut(KickOutInfo arg0) {
    }

    @Override
    public void onCallDialoginfo(int tupCallHandle, String bstrDialoginfo, String bstrState, String ulProgressCode) {
    }

    @Override
    public void onDeviceStatusNotify(DeviceStatus arg0) {
    }

    @Override
    public void onGetLicenseTypeResult(int nErrorCode, int ulLicenseId) {
    }

    @Override
    public void onIdoOverBFCPSupport(int tupCallHandle, int ulBfcpSupport) {
    }

    @Override
    public void onLineStateNotify(OnLineState arg0) {
    }

    @Override
    public void onNoStream(int tupCallHandle, int ulMediaType) {
    }

    @Override
    public void onOnLineStateResult(int nErrorCode, int ulOnlineState) {
    }

    @Override
    public void onOnSRTPStateChange(int tupCallHandle, int isOnSRTPState) {
    }

    @Override
    public void onPasswordChangedResult(int nErrorCode) {
    }

    @Override
    public void onReferNotify(int tupCallHandle) {
    }

    @Override
    public void onRefreshLicenseFailed() {
    }

    @Override
    public void onReleaseLicenseResult(int nErrorCode) {
    }

    @Override
    public void onDataReady(int callId, int ret) {
        Logger.info("TupC60", "TUP BFCP CallBack onDataReady CallId#" + callId + " BFCPRet#" + ret);
        notify.onDataReady(callId, ret);
    }

    @Override
    public void onDataSending(int callId) {
        Logger.info("TupC60", "TUP BFCP CallBack onDataSending CallId#" + callId);
        notify.onDataSending(callId);
    }

    @Override
    public void onDataReceiving(int callId) {
        Logger.info("TupC60", "TUP BFCP CallBack onDataReceiving CallId#" + callId);
        notify.onDataReceiving(callId);
    }

    /**
     * A stop for a call id that pauseBfcp recorded only closes the BFCP switch and is not reported
     * as a stop. Stops for other calls are forwarded as usual.
     */
    @Override
    public void onDataStopped(int callId) {
        Logger.info("TupC60", "TUP BFCP CallBack onDataStopped CallId#" + callId);
        if (pausedBFCPCallId.contains(Integer.toString(callId))) {
            Logger.info("TupC60", "TUP BFCP CallBack onDataStopped Cancelled ,because multiConf stop tupBFCP, CallId#" + callId);
            notify.closeTupBfcpSwitch();
        } else {
            notify.onDataStopped(callId);
        }
    }

    @Override
    public void onDataStartErr(int callId, int errType) {
        Logger.info("TupC60", "TUP BFCP CallBack onDataStartErr CallId#" + callId + " ErrorCode#" + errType);
        notify.onDataStartErr(callId, errType);
    }

    @Override
    public void onDataFramesizeChange(TupCall tupCall) {
        Logger.info("TupC60", "TUP BFCP CallBack onDataFramesizeChange CallId#" + tupCall.getCallId());
        notify.onDataFramesizeChange(tupCall);
    }

    @Override
    public void onVideoQuality(TupVideoQuality tupVideoQuality) {
    }

    @Override
    public void onVideoStatisticNetinfo(TupVideoStatistic tupVideoStatistic) {
    }

    @Override
    public void onDecodeSuccess(DecodeSuccessInfo tupStatistic) {
        Logger.info("TupC60", "onDecodeSuccess mediaType#" + tupStatistic.getMediaType());
        notify.onDecodeSuccess(tupStatistic);
    }

    @Override
    public void onVideoFramesizeChange(mimenia.TupCall tupCall) {

    }

    @Override
    public void onVideoOperation(TupCall tupCall) {

    }

    @Override
    public void onSetIptServiceSuc(int netType) {
        Logger.info("TupC60", "onSetIptServiceSuc#" + netType);
        notify.onSetIptServiceSuc(netType);
    }

    @Override
    public void onSetIptServiceFal(int netType) {
        Logger.info("TupC60", "onSetIptServiceFal#" + netType);
        notify.onSetIptServiceFal(netType);

    }

    /**
     * Voicemail subscription results are only logged and not forwarded.
     */
    @Override
    public void onVoicemailSubSuc() {
        Logger.debug("TupC60", "onVoiceMailSubSuc");
    }

    @Override
    public void onVoicemailSubFal() {
        Logger.debug("TupC60", "onVoiceMailSubFal");
    }

    /**
     * Conference notifications are forwarded with their type and Conf object unchanged.
     */
    @Override
    public void onConfNotify(int notifyType, Conf conf) {
        Logger.debug("TupC60", "onConfNotify#" + notifyType);
        notify.onConfNotify(notifyType, conf);
    }
}
