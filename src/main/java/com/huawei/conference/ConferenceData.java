/*
 * Bridges Java to a native conference library. The static block loads four native libraries, and
 * every constructor runs init, which calls mcInit with a log path and starts a 10 ms heartbeat
 * timer. Outgoing requests are XML built by message classes and sent through handleMsg with a
 * numeric command code. Incoming events reach the synchronized callback, which parses the body and
 * forwards to the single confNotification listener given at construction. Shutdown takes two
 * steps: clear only sets isMcFinish, and the next heartbeat tick calls finish, which cancels the
 * timer and calls mcFinish.
 */
package com.huawei.conference;

import android.util.Log;

import com.huawei.conference.messages.AudioMsg;
import com.huawei.conference.messages.DelUserMsg;
import com.huawei.conference.messages.EjectUserMsg;
import com.huawei.conference.messages.GetParamFromPortalMsg;
import com.huawei.conference.messages.GetShareDataMsg;
import com.huawei.conference.messages.HosterMsg;
import com.huawei.conference.messages.JoinConfMsg;
import com.huawei.conference.messages.LeaveConfMsg;
import com.huawei.conference.messages.PresenterMsg;
import com.huawei.conference.messages.SetPresenter;
import com.huawei.conference.messages.TerminateDataConfMsg;
import com.huawei.conference.messages.UpdateAudioStateMsg;
import com.huawei.conference.messages.UserJoinMsg;
import com.huawei.conference.messages.UserLeaveMsg;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConferenceData
{
    
    /**
     * True once init has run, false again after clear.
     */
    public boolean isInitialized = false;
    
    private static final String  TAG = "ConferenceData";
    /**
     * LOG的路径.
     */
    private static final String LOG_PATH = "/log/";

    /**
     * LOG的名称.
     */
    private static final String LOG_NAME = "data_conf.log";
    
    /**
     * All four libraries load inside one try, so if one fails the error is logged and the
     * libraries after it are not loaded; calling a native method afterwards throws
     * UnsatisfiedLinkError.
     */
    static
    {
        try
        {
            // C层SO库加载
            System.loadLibrary("lzma");
            System.loadLibrary("lzo");
            System.loadLibrary("tinyxml");
            System.loadLibrary("eConference");
        }
        catch (UnsatisfiedLinkError e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
    }
 
    /**
     * 增加回调接口
     */
    private IpConferenceDataNotification confNotification;
    /**
     * Every constructor creates this list.
     */
    private CopyOnWriteArrayList<IpConferenceDataNotification> conferenceNofiticationListeners;
    
    private ConfCallbackInterface confCallback;
    
    private Thread thread;
    
    /**
     * init calls this with 1, the log file path and two nulls.
     */
    private native int mcInit(int second, String error, Callback cb, String str);
    
    private native int mcFinish();
    
    /**
     * The public two-argument handleMsg delegates here with a null third argument.
     */
    private native int handleMsg(int msgType, String msgBody, String arg);
    
    /**
     * Called on each heartbeat tick until finish sets isFinished.
     */
    private native int heartBeat();
    
    /**
     * Null before init and again after stopHeartBeat.
     */
    private Timer timerHeartBeat = null;
    
    private String strIsLocalUser = "0" ;
    
    /**
     * confID and username are recorded by joinConf and reused by handleLeaveConfMsg; leaving
     * before joining sends nulls to LeaveConfMsg.
     */
    private String confID = null;
    
    private String username = null;

    private final String SITEID = "cnwc";
    
    public CallManager callManager = null;
    
    private String serverType = null; 

    /**
     * Returns the text between the first strBefore and the first strAfter, or null if either is
     * missing. For "<a>5</a>" with "<a>" and "</a>", iBefore is 0 and iAfter is 4, giving
     * substring(3, 4) = "5". If strAfter appears before the end of strBefore, substring throws
     * StringIndexOutOfBoundsException.
     */
    private  String getElement(String fullStr, String strBefore, String strAfter) {
        String subStr = null;     
        
        int iBefore = fullStr.indexOf(strBefore);
        int iAfter = fullStr.indexOf(strAfter);
        
        if (-1 != iBefore && -1 != iAfter ) {
            subStr = fullStr.substring(iBefore + strBefore.length(), iAfter);
        }
        
        return subStr;
    }
    
    /**
     * 是否需要上报共享数据
     */
    private boolean needSharingData = false;
    
    /**
     * Reset to false by init; otherwise changed only through setTerminateDataConf, and
     * terminateDataConf() does not touch it.
     */
    private boolean terminateDataConf = false;

    /**
     * conferenceBase is assigned before init because init reads its log path. confNotification
     * stays null here, and it has no setter, so callback ignores every event for an object built
     * this way.
     */
    public ConferenceData(ConferenceBase conferenceBase)
    {   
    	Logger.beginDebug("eSpaceService").p("create Conference hashCode" + hashCode()).end();
    	this.conferenceBase = conferenceBase;
        conferenceNofiticationListeners = new CopyOnWriteArrayList<IpConferenceDataNotification>();
        init();
    }
    /**
     * Same order as above: conferenceBase first, then the listener, then init.
     */
    public ConferenceData(ConferenceBase conferenceBase, IpConferenceDataNotification listener)
    {
    	this.conferenceBase = conferenceBase;
        confNotification = listener;
        conferenceNofiticationListeners = new CopyOnWriteArrayList<IpConferenceDataNotification>();
        init();
    }
    
    /**
     * conferenceBase stays null, so init falls back to the default log path under the service's
     * files directory.
     */
    public ConferenceData(IpConferenceDataNotification listener)
    {
    	confNotification = listener;
    	conferenceNofiticationListeners = new CopyOnWriteArrayList<IpConferenceDataNotification>();
    	init();
    }
    
    /**
     * 回调函数
     * @param msgType 回调类型
     * @param msgBody 回调消息内容 
     */
    public synchronized void callback(int msgType, String msgBody, byte[] data) 
    {
        
        // callback is synchronized on this, the same lock as setPresenter, setNeedSharingData and
        // the registration methods, so those calls wait for an event dispatch in progress.
        if (null == confNotification)
        {
            return;
        }

        String result;

        switch (msgType) {
           
            // A result of "0" means success; any other value is parsed as an integer and reported
            // through onSelfJoinDataConfFailed, the same callback used for join failures. For
            // example, "<result>12</result>" gives onSelfJoinDataConfFailed(12), and a non-numeric
            // result throws NumberFormatException.
            case 8192: // MSG_GETPARAM_RESULT
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_GETPARAM_RESULT " + msgBody).end();
                    }
                String strErrcode = StringUtil.findStringElement(msgBody, "<result>", "</result>");
                
                if (strErrcode.equalsIgnoreCase("0"))
                {
                    confNotification.onGetParamFromPortalSucceed();
                }
                else
                {
                    confNotification.onSelfJoinDataConfFailed(Integer.parseInt(strErrcode));
                }
                
                break;

            // Same result handling as 8192, but success calls onSelfJoinDataConfSucceed.
            case 8193: // MSG_JOINCONF_RESULT
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_JOINCONF_RESULT " + msgBody).end();
                }
                
                result = StringUtil.findStringElement(msgBody, "<result>", "</result>");
                
                if (result.equalsIgnoreCase("0")) {
                    Logger.beginDebug("eSpaceService").p("confNotification is null? " + (confNotification == null)).end();
                    confNotification.onSelfJoinDataConfSucceed();
                }
                else {
                    confNotification.onSelfJoinDataConfFailed(Integer.parseInt(result));
                }
                break;

            // Chat, active-talker (8195) and shared-info (8197) events are only logged and never
            // reach the listener.
            case 8194: // MSG_RECV_CHATMSG
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback()"
                            +"ACTION:" + "  MSG_RECV_CHATMSG " + msgBody).end();
                }
                break;

            case 8216: // MSG_STOP_SHARING
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_STOP_SHARING " + msgBody).end();
                }
                confNotification.onStopSharing();
                break;
            case 8218: // MSG_START_SHARING
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_START_SHARING " + msgBody).end();
                }
                confNotification.onStartSharing();
                break;
            
            case 8211: // MSG_USER_LEAVE
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_USER_LEAVE " + msgBody).end();
                }
                UserLeaveMsg userLeaveMsg = new UserLeaveMsg(msgBody);
                
                confNotification.onMemberLeaveDataConf(userLeaveMsg);
                
                break;

            // Joins by a user named "phnagt", compared ignoring case, are not forwarded.
            case 8210: // MSG_USER_JOIN
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:MSG_USER_JOIN " + msgBody).end();
                }
                UserJoinMsg userJoinedMsg = new UserJoinMsg(msgBody);

                if (!"phnagt".equalsIgnoreCase(userJoinedMsg.getUsername())) {
                    confNotification.onMemberJoinDataConfSucced(userJoinedMsg);
                }
                
                break;
            case 8195: // MSG_ACTIVE_TALKER
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:MSG_ACTIVE_TALKER:" + msgBody).end();
                }
                break;
            // Only the byte array is forwarded, and only while needSharingData is true and data is
            // non-null; msgBody is not used.
            case 8196: // 共享数据
                if (needSharingData && data != null) {
                    confNotification.onDataRecv(data);
                }
                break;
            case 8197: // MSG_SHARED_INFO
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_SHARED_INFO " + msgBody).end();
                }
                break;
            
            case 8217: // MSG_USER_EJECTED
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_USER_EJECTED " + msgBody).end();
                }
                
                confNotification.onUserEjected();
                
                break;

            case 8212: // MSG_NET_BROKEN
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_NET_BROKEN " + msgBody).end();
                }
                
                confNotification.onNetBroken();
                break;

            // Presenter and host changes are forwarded without logging.
            case 8201: { // 主讲人变更
                PresenterMsg pre = new PresenterMsg(msgBody);
                confNotification.onPresenterChange(pre);
                break;
            }
            case 8200: { // 主持人变更
                HosterMsg host = new HosterMsg(msgBody);
                confNotification.onHosterChange(host);
                break;
            }
            case 8199: // MSG_CONF_TERMINATE
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION:MSG_CONF_TERMINATE:" + msgBody).end();
                }
                confNotification.onConfTerminate();
                break;

             // Phone enter, leave (8256) and update (8258) all call onAudioConfUserStatusChange,
             // so the listener must tell them apart from the CtcMemberEntity alone.
             case 8257: // MSG_PHONE_ENTER
                 if (Log.isLoggable("eSpaceService", 3)) {
                     Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_PHONE_ENTER " + msgBody).end();
                 }
                 
                 AudioMsg audioMsg = new AudioMsg(msgBody);
                   
                 CtcMemberEntity ctcMemberEntityForEnter = audioMsg.getCTCmemberEntity();
                 
                 confNotification.onAudioConfUserStatusChange(ctcMemberEntityForEnter);
                 
                 break;

                 
             case 8256: // MSG_PHONE_LEAVE
                 if (Log.isLoggable("eSpaceService", 3)) {
                     Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_PHONE_LEAVE " + msgBody).end();
                 }
                 
                 AudioMsg leaveAudioMsg = new AudioMsg(msgBody);
                 
                 CtcMemberEntity ctcMemberEntityForLeave = leaveAudioMsg.getCTCmemberEntity();
                 
                 confNotification.onAudioConfUserStatusChange(ctcMemberEntityForLeave);
                 
                 break;


                 
             case 8258: // MSG_PHONE_UPDATE
                 if (Log.isLoggable("eSpaceService", 3)) {
                     Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_PHONE_UPDATE " + msgBody).end();
                 }
                 
                 AudioMsg audioMsgUpdate = new AudioMsg(msgBody);
                 
                 CtcMemberEntity ctcMemberEntity = audioMsgUpdate.getCTCmemberEntity();
                 
                 confNotification.onAudioConfUserStatusChange(ctcMemberEntity);
                 
                 break;

             // Only a "0" result is forwarded; any other phone-ready result is dropped without a
             // callback.
             case 8259: // MSG_PHONE_READY
                 if (Log.isLoggable("eSpaceService", 3)) {
                     Logger.beginDebug("eSpaceService").p("callback() ACTION:  MSG_PHONE_READY " + msgBody).end();
                 }
                 
                 String resultPhoneReady = StringUtil.findStringElement(msgBody, "<result>", "</result>");
                 
                 if (resultPhoneReady.equalsIgnoreCase("0"))
                 {
                     confNotification.onReadyRecvAudioState();
                 }
                 break;

            // Unlisted codes are only logged when debug logging is on.
            default:
                if (Log.isLoggable("eSpaceService", 3)) {
                    Logger.beginDebug("eSpaceService").p("callback() ACTION: " + msgType + " msg : " + msgBody).end();
                }
                break;
        }

       
    }

    /**
     * Same effect as setNeedSharingData(false): later 8196 events are dropped.
     */
    public void stopSharing()
    {
        needSharingData = false;
    }

	/**
	 * 设置主讲人
	 */
	public synchronized void setPresenter(String presenterNodeID, String presenterUsername) 
	{
		// Sends the presenter XML with command 4112; the native return value is discarded.
		SetPresenter setPre = new SetPresenter(presenterNodeID,presenterUsername);

		handleMsg(4112, setPre.toXML());
	}
	
	/**
	 * 踢人
	 */
	public void ejectUser(String userNodeID, String username)
	{
		// Sends the eject request with command 4115.
		handleMsg(4115, new EjectUserMsg(userNodeID,username).toXML());
	}
	

    private void init() {
        // Runs only from the constructors, so each object gets exactly one native init and one
        // heartbeat timer.
        if (Log.isLoggable("eSpaceService", 3))
        {
             Logger.beginDebug("eSpaceService").p("mcInit() enter.  isMcFinish =" + isMcFinish + " isFinished=" + isFinished).end();
        }

        String logPath;
        
        // With a configured log path, LOG_NAME is appended directly: "logs/" gives
        // "logs/data_conf.log", but "logs" gives "logsdata_conf.log". Otherwise the file goes to
        // the service's files directory plus "/log/data_conf.log".
        if(conferenceBase == null || StringUtil.isStringEmpty(conferenceBase.getLogPath())){
            logPath  = EspaceService.getService().getFilesDir().getPath() + LOG_PATH + LOG_NAME;
        }else{
            logPath = conferenceBase.getLogPath() + LOG_NAME;
        }
        
        // isInitialized becomes true whatever mcInit returns.
        mcInit(1, logPath, null, null);
        isInitialized = true;
        terminateDataConf = false;

        // 开启定时，送消息到C
        TimerTask taskHeartBeat = new TimerTask() {
            @Override
            public void run() 
            {
                // Runs on the timer thread. After one last heartBeat following clear, it calls
                // finish, so mcFinish runs on this thread, not on the caller of clear.
                if (false == isFinished) 
                {
                    heartBeat();
                    
                    if (isMcFinish)
                    {
                        if (Log.isLoggable("eSpaceService", 3)) {
                            Logger.beginDebug("eSpaceService").p("heartbeart thread :  isMcFinsh= " + isMcFinish).end();
                        }
                        finish();

                    }
                }
            }
        };
        // A single named timer thread; the zero delay means the first heartbeat fires at once,
        // then every 10 ms at a fixed rate.
        timerHeartBeat = new Timer("ConferenceHeartBeat");
        timerHeartBeat.scheduleAtFixedRate(taskHeartBeat, 0, 10L);
    }

    private boolean isFinished = false;

    /**
     * 释放.
     */
    private void finish() 
    {
        // Only the heartbeat task calls finish, once isMcFinish is set.
        if (Log.isLoggable("eSpaceService", 3)) {
            Logger.beginDebug("eSpaceService").p("finish() enter:  isMcFinsh= " + isMcFinish).end();
        }

        // isFinished is set first so any tick still pending does nothing. Timer.cancel lets the
        // current task run finish, and mcFinish is called last.
        isFinished = true;
        this.stopHeartBeat();
        mcFinish();

    }

    private void stopHeartBeat() {
        // The null check makes repeated calls harmless.
        if (null != timerHeartBeat) {
            timerHeartBeat.cancel();
            timerHeartBeat = null;
        }
    }

    /**
     * Releases nothing itself; the native library is finished on the next heartbeat tick, up to
     * about 10 ms later. Because init is private and called only by constructors, a cleared object
     * cannot be started again.
     */
    public void clear() {
        isMcFinish = true;
        this.isInitialized = false;
        if (Log.isLoggable("eSpaceService", 3)) {
            Logger.beginDebug("eSpaceService").p("clear() end: isMcFinish =" + isMcFinish + " isFinished=" + isFinished).end();
        }
    }
    
    /**
     * The third message argument is always "admin". confID and username are stored so
     * leaveDataConf can reference this conference. The request goes out as command 4097.
     */
    public void joinConf(int isHost, String confID, String username, String userID, String serverPath, String token, String siteID, String pinCode, String rtcServerURL) {
        JoinConfMsg joinConfMsg = new JoinConfMsg(isHost, confID, "admin", username, userID, serverPath, token, siteID, pinCode, rtcServerURL);
        this.confID = confID;
        this.username = username;
        handleMsg(4097, joinConfMsg.toXML());
    }
    
    /**
     * Sends command 4131 only; the terminateDataConf flag is left unchanged.
     */
    public void terminateDataConf() {
    	handleMsg(4131, new TerminateDataConfMsg().toXML());
    }
	
	/**
	 * Wraps the seven values into an UpdateAudioStateMsg and sends it as command 4128.
	 */
	public void updateAudioState(
			String accessnum,
			String bandnum,
			String username,
			String telnum,
			String conf_id,
			String site_id,
			int status) 
	{
		UpdateAudioStateMsg updateState = new UpdateAudioStateMsg(accessnum,bandnum,username,telnum,conf_id,site_id,status);
		String updateStateXml = updateState.toXML();
		handleMsg(4128, updateStateXml);
	}
	
	/**
	 * Sends the mute state as command 4129.
	 */
	public void notifyMuteState(String accessnum, String conf_id, int status)
	{
		handleMsg(4129, new NotifyMuteStateMsg(accessnum,conf_id,status).toXML());    
	}
	
	/**
	 * Sends the user removal as command 4130.
	 */
	public void delUser(String accessnum, String conf_id)
	{
		handleMsg(4130, new DelUserMsg(accessnum,conf_id).toXML());
	}
        
    public void leaveDataConf()
    {
            Logger.beginDebug("eSpaceService").p("leaveDataConf()").end();
            handleLeaveConfMsg();
    }
    
    /**
     * Sends command 4098 with the confID and username stored by the last joinConf.
     */
    private void handleLeaveConfMsg()
    {
    	handleMsg(4098, new LeaveConfMsg(this.confID,this.username).toXML());
    }
    
    private ConferenceBase conferenceBase;

	public ConferenceBase getconferenceBase() {
		return conferenceBase;
	}

	/**
	 * Replacing conferenceBase after construction does not change the log path, which init already
	 * used.
	 */
	public void setconferenceBase(ConferenceBase conferenceBase) {
		this.conferenceBase = conferenceBase;
	}

	public boolean isTerminateDataConf() {
		return terminateDataConf;
	}

	public void setTerminateDataConf(boolean terminateDataConf) {
		this.terminateDataConf = terminateDataConf;
	}
	
	public synchronized boolean isNeedSharingData()
    {
        return needSharingData;
    }

    public synchronized void setNeedSharingData(boolean pNeedSharingData)
    {
        this.needSharingData = pNeedSharingData;
    }
    
    /**
     * Ignores null and duplicates, so each listener appears at most once in the list.
     */
    public synchronized void registerNofitication(IpConferenceDataNotification pNofitication)
    {
        if (null != pNofitication)
        {
            if (conferenceNofiticationListeners.contains(pNofitication))
            {
                return;
            }
            conferenceNofiticationListeners.add(pNofitication);
        }
    }

    /**
     * With debug logging on, a null argument throws NullPointerException from getClass; otherwise
     * remove(null) on the CopyOnWriteArrayList simply returns false.
     */
    public synchronized void unRegisterNofitication(IpConferenceDataNotification pNofitication)
    {
        if (Log.isLoggable("eSpaceService", 3))
        {
            Logger.beginDebug("eSpaceService").p(pNofitication.getClass().getName()).end();
        }
        conferenceNofiticationListeners.remove(pNofitication);
    }

    /**
     * Set by clear and polled by the heartbeat task to trigger finish.
     */
    private boolean isMcFinish = false;
    private Object ob = new Object();
    
    /**
     * Logs the command code and body, then returns the native result with a null third argument;
     * the shown callers discard this value.
     */
    public int handleMsg(final int pAction, final String pMsg)
    {
           if (Log.isLoggable("eSpaceService", 3))
           {
            Logger.beginDebug("eSpaceService").p("msgType = ").p(pAction).p("\n").p(pMsg).end();
           }

		return handleMsg(pAction, pMsg, null);
	}
    

    /**
     * Sends the portal parameter request as command 4132.
     */
    public void getParamFromPortal(String conf_ID, String portal_ip) 
    {
        GetParamFromPortalMsg msg = new GetParamFromPortalMsg(conf_ID, portal_ip);
        handleMsg(4132, msg.toXML());
    }
    
    /**
     * With debug logging on, toXML is built twice, once for the log and once for the send; the
     * message goes out as command 4133.
     */
    public void getShareData() 
    {
    	
    	GetShareDataMsg getShareDateMsg = new GetShareDataMsg();
    	if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
			Logger.beginDebug("eSpaceService").p("ACTION: GetShareDataMsg.toXML(): " + getShareDateMsg.toXML()).end();
		}
    	handleMsg(4133, getShareDateMsg.toXML());
    }
    

    
    /***
     * utf8转换为GBK
     * @param utf8Str
     * @param arrByte
     */
    public void utf8TOGBK(String utf8Str, byte[] arrByte)
    {
        // Encoding to UTF-8 and decoding it again returns an equivalent string. The GBK bytes are
        // then copied to the start of arrByte without a terminator, so arrByte must be at least as
        // long as the GBK encoding, e.g. 2 bytes per Chinese character and 1 per ASCII one. A
        // shorter array makes System.arraycopy throw IndexOutOfBoundsException.
        try
        {
            String utf8 = new String(utf8Str.getBytes("UTF-8"),"UTF-8");  //先以UTF-8编码
            byte[] byTemp = utf8.getBytes("GBK");                                                // 用GBK格式再编码
            
            System.arraycopy(byTemp, 0, arrByte, 0, byTemp.length);
            
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        
    }
    
    /**
     * GBK 转换utf8
     * @param gbkByteArr
     * @param utf8ByteArray
     */
    public void gbkTOUTF8(byte[] gbkByteArr, byte[] utf8ByteArray) 
    {
        // The whole input array is decoded, including any trailing zero bytes, which stay zero
        // bytes. A 2-byte GBK Chinese character becomes 3 UTF-8 bytes, so the output buffer may
        // need up to 1.5 times the input length.
        try
        {
            String gbkTemp = new String(gbkByteArr,"GBK");  //先以GBK编码
            byte[] tmpBytes = gbkTemp.getBytes("UTF-8");              // 用UTF-8格式再编码    
            System.arraycopy(tmpBytes, 0, utf8ByteArray, 0, tmpBytes.length);
            
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
    }

}
