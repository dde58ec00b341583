/*
 * Drives one push session through its steps. start connects through the channel handler, and its
 * callbacks chain a check-version request, an RSA-wrapped AES key exchange, a login, and periodic
 * heartbeats. The AES key is the proxy's session id text followed by a 15-character random part
 * held by this instance. loginSuccess is the state PushService polls: it turns true only on a
 * login ack with result 0. It turns false on heartbeat error, disconnect or connect failure.
 * Offline-flagged push notices become VoIP or message notifications.
 */
package com.huawei.push;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PCheckVersionAck;
import com.huawei.ecs.mip.msg.PKeyExchangeAck;
import com.huawei.ecs.mip.msg.PLoginAck;
import com.huawei.ecs.mip.msg.PushNotify;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.encrypt.RSAEncrypt;
import com.huawei.os.LocSystem;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.push.maahandler.IPushArgResult;
import com.huawei.push.maahandler.IPushCallBack;
import com.huawei.push.maahandler.PCheckVersionReq;
import com.huawei.push.maahandler.PHeartBeatReq;
import com.huawei.push.maahandler.PKeyExchangeReq;
import com.huawei.push.maahandler.PLoginReq;
import com.huawei.push.util.Tool;
import com.huawei.utils.StringUtil;

import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceC implements IPushArgResult, IPushCallBack
{
    
    /**
     * Loads the native libraries when the class is initialised, before any instance exists.
     */
    static
    {
        LocSystem.loadLibrary("securec");
        LocSystem.loadLibrary("ipsi_osal");
        LocSystem.loadLibrary("ipsi_crypto");
        LocSystem.loadLibrary("ipsi_pse");
        LocSystem.loadLibrary("ipsi_ssl");
        LocSystem.loadLibrary("tup_os_adapter");
        LocSystem.loadLibrary("tscsvn");
        LocSystem.loadLibrary("uspsdk");
        LocSystem.loadLibrary("tup_socket");
        LocSystem.loadLibrary("tup_commonlib");
        LocSystem.loadLibrary("tup_dns");
        LocSystem.loadLibrary("tup_logone");
        LocSystem.loadLibrary("tup_publiclib");
        LocSystem.loadLibrary("tup_msg");
        LocSystem.loadLibrary("tup_xml");
        LocSystem.loadLibrary("HME-Audio");
        LocSystem.loadLibrary("tup_https_clt");
    }
    
    /**
     * Receives the result code of a failed login; PushService decides how to react.
     */
    public interface ErrorNotify
    {
        void onError(int errorcode);
    }
    
    /**
     * Heartbeat sources that skip the minimum-gap check in callSendHeartBeat.
     */
    public static final String MAIN_HEARTBEAT = "ECS Timer";
    
    public static final String USER_EVENT = "userEvent";
    
    private IPushConfig config;
    
    private boolean loginSuccess;
    
    /**
     * Each instance has its own handler; start connects through it and disconnect shuts it down.
     */
    private ITcpCirChannelHandler connectHandler = new TcpCirChannelHandlerImpl();
    
    private Context con;
    
    private Timer timer;
    
    /**
     * Fixed for this instance, so onCheckVersionOK and onKeyExchangeOk build the same AES key from
     * the same session id.
     */
    private String keyPart = StringUtil.getRandomString(15);
    
    /**
     * elapsedRealtime of the last heartbeat sent, 0 until the first one.
     */
    private long lastHeartBeatTime = 0;
    
    private ErrorNotify notify;
    
    public ServiceC(Context con, ErrorNotify notify)
    {
        this.con = con;
        this.notify = notify;
    }
    
    public boolean isLoginSuccess()
    {
        return loginSuccess;
    }
    
    private void setLoginSuccess(boolean loginSuccess)
    {
        this.loginSuccess = loginSuccess;
    }
    
    /**
     * Stores the config that every later callback reads, then asks the handler to connect;
     * outcomes arrive later through the IPushCallBack methods.
     */
    public void start(IPushConfig config)
    {
        this.config = config;
        this.connectHandler.connect(this);
    }
    
    public boolean isConnectConnecting()
    {
        return this.connectHandler.isConnectConnecting();
    }
    
    @Override
    public void onCheckVersionOK(PCheckVersionAck ack)
    {
        // Second step: adopts the server's session id, wraps the AES key with the key from the
        // ack, and sends the key exchange; any exception is only logged.
        try
        {
            Proxy.setSessionid(ack.getSessionid());
            String aesKey = Proxy.sessionidString() + keyPart;
            
            // 加密
            // The server's public key travels in Base64, like the key of the client's
            // CheckVersionAck.
            byte[] data = RSAEncrypt.genEncryptedAESKey(
                LocContext.getContext(),
                Base64.decode(ack.getKey()),
                aesKey);
            
            ArgMsg pkeyReq = PKeyExchangeReq.buildArg(config.getAccount(), data);
            
            PKeyExchangeReq keyReq = new PKeyExchangeReq(this);
            keyReq.sendRequest(pkeyReq);
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
    }
    
    @Override
    public void onCheckVersionError(BaseMsg msg, int retval)
    {
        // Code -107 restarts the connect with the same config; -5 is only logged, and other codes
        // are ignored.
        if (retval == -5)
        {
            Logger.debug("PushService", "PCheckVersion ack get -5");
            
        }
        else if (retval == -107)
        {
            Logger.debug("PushService", "Push DR : PCheckVersion ack get -107");
            start(config);
        }
        
    }
    
    @Override
    public void onKeyExchangeOk(PKeyExchangeAck ack)
    {
        try
        {
            // Session id unchanged since onCheckVersionOK plus keyPart, so this is the key the
            // server received in wrapped form.
            String aesKey = Proxy.sessionidString() + keyPart;
            
            // Switches the proxy to crypt type 1 before the login request, so the login travels
            // under the exchanged key.
            Proxy.setCryptType(1,
                aesKey.getBytes(Charset.defaultCharset()),
                Proxy.sessionidString().getBytes(Charset.defaultCharset()));
            
            PLoginReq login = new PLoginReq(this);
            
            login.sendRequest(PLoginReq.buildArg(config.getAccount(),
                    config.getpLoginToken(),
                    DeviceManager.getDeviceNo(),
                        "1"));
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
        
    }
    
    @Override
    public void onKeyExchangeError(BaseMsg msg, int retval)
    {
        
    }
    
    @Override
    public void onHeatBeatOk()
    {
        Logger.info("PushService", " HeartBeat success ");
    }
    
    @Override
    public void onHeartBeatError(int retval)
    {
        Logger.info("PushService", "HeartBeat error  error = " + retval);
        
        // With the flag false, the watch thread's next checkToStart sees no login and starts a new
        // connect.
        setLoginSuccess(false);
        connectHandler.shutDownConnect();
    }
    
    /**
     * Synchronized with sendHeartBeat so the timer thread and start commands do not interleave
     * updates to lastHeartBeatTime. Nothing is sent before login. Other sources, e.g. alarmCheck,
     * send only once config.getHearBeat() ms have passed. With 600000 ms and a beat sent 400000 ms
     * ago, the call is discarded.
     */
    public synchronized void callSendHeartBeat(String types)
    {
        Logger.debug("PushService", "send HeartBeat from " + types);
        
        if (loginSuccess)
        {
            if (MAIN_HEARTBEAT.equals(types) || USER_EVENT.equals(types))
            {
                sendHeartBeat();
            }
            else
            {
                long now = SystemClock.elapsedRealtime();
                if ((now - lastHeartBeatTime) >= config.getHearBeat())
                {
                    sendHeartBeat();
                }
                else
                {
                    Logger.debug("PushService", "discard :" + (now - lastHeartBeatTime));
                }
            }
        }
        else
        {
            Logger.info("PushService", "send HeartBeat discard , did not login");
        }
    }
    
    private synchronized void sendHeartBeat()
    {
        PHeartBeatReq heartBeat = new PHeartBeatReq(this);
        
        heartBeat.sendRequest(PHeartBeatReq.buidlArg(config.getAccount()));
        
        // Time is taken after the request is sent and feeds the gap check in callSendHeartBeat.
        lastHeartBeatTime = SystemClock.elapsedRealtime();
    }
    
    @Override
    public void onLoginOk(PLoginAck ack)
    {
        // Any login ack result other than 0 leaves the state unchanged here.
        if (ack.getRetval() == 0)
        {
            setLoginSuccess(true);
            Logger.info("PushService", "Login success");

            // 达到主动发送的效果
            sendHeartBeat();
            
            // The default interval is 10 minutes = 600000 ms. A server value above 0 seconds
            // replaces it, e.g. 120 gives 120000 ms.
            int heartbeatInterval = (10 * 60) * 1000;
            if (ack.getHeartbeat() > 0)
            {
                heartbeatInterval = ack.getHeartbeat() * 1000;
            }
            Logger.info("PushService", "HeartBeat interval is " + heartbeatInterval);
            
            // Stored in the config so callSendHeartBeat's gap check uses the same interval as the
            // timer.
            config.setHearBeat(heartbeatInterval);
            
            // Cancelling the old timer leaves a single heartbeat timer after each re-login.
            if (timer != null)
            {
                timer.cancel();
            }
            // A daemon timer, so its thread does not keep the process alive by itself.
            timer = new Timer("push service Heartbeat timer", true);
            
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    callSendHeartBeat(MAIN_HEARTBEAT);
                }
            };
            
            // Delay 0 makes the first timer run right away, so a second heartbeat follows the one
            // sent above; later runs repeat every heartbeatInterval ms.
            timer.schedule(task, 0L, heartbeatInterval);
        }
    }
    
    @Override
    public void onLoginError(BaseMsg msg, int result)
    {
        Logger.info("PushService", "Login failed");
        // The result code goes to PushService's ErrorNotify, which may disconnect, clear or retry.
        notify.onError(result);
    }
    
    @Override
    public void connectedNotify(boolean status)
    {
        Logger.info("PushService", "connect :" + status);
        
        // On success this is the first step: the session is reset and a check-version request is
        // sent with the account and current server language. On failure, it reconnects while the
        // address manager still has a valid address, otherwise it marks the session logged out.
        if (status)
        {
            try
            {
                String address = connectHandler.getMaaAddress();
                Logger.info("PushService", address);
            }
            catch (Exception e)
            {
                Logger.error("eSpaceService", e);
            }
            
            try
            {
                // Session id 0 and crypt type 0 are set before the first request, replacing any
                // key state from an earlier session.
                Proxy.setSessionid(0);
                Charset cs = Charset.defaultCharset();
                String sessionid = Proxy.sessionidString();
                byte[] key = sessionid.getBytes(cs);
                Proxy.setCryptType(0, key, key);
            }
            catch (Exception e)
            {
                Logger.error("PushService", e);
            }
            
            PCheckVersionReq checkVersion = new PCheckVersionReq(this);
            checkVersion.sendRequest(PCheckVersionReq.buildArg(config.getAccount(),
                            DeviceManager.getCurLanaguageForServer()));
        }
        else if(PushAddressDRManager.getIns().hasValidAddress())
        {
            Logger.info("Push DR : connected Failed , get next IPs");
            start(config);
        }
        else
        {
            setLoginSuccess(false);
        }
    }
    
    @Override
    public void tcpConnectedAddress(String address)
    {
        
    }
    
    @Override
    public void connectUnreachable()
    {
        // Unlike connectedNotify(false), this always clears loginSuccess, even when a retry has
        // just been started.
        if (PushAddressDRManager.getIns().hasValidAddress())
        {
            Logger.info("Push DR : connected Failed , get next IPs");
            start(config);
        }
        setLoginSuccess(false);
    }
    
    @Override
    public int getTCPVersion()
    {
        return 3;
    }
    
    @Override
    public void onPushNotify(PushNotify ant)
    {
        // Only notices whose UI-offline field is the text "true" show anything. Type "1" with
        // state 0 shows the VoIP notification. Type "1" with any other state shows nothing. Every
        // other type shows a message notification.
        if ("true".equals(ant.getUIIsOffline()))
        {
            //@formatter:off
            Logger.debug("PushService", "onPushNotify Type : " + ant.getMessageType());
            
            boolean voipPush = "1".equals(ant.getMessageType());
            //@formatter:on
            
            if (voipPush)
            {
                if (ant.getState() == 0)
                {
                    // 发VOIP通知
                    voipNotify();
                }
            }
            else
            {
                // 发MSG通知
                msgNotify(ant);
            }
        }
    }
    
    private void voipNotify()
    {
        Tool.showVoipNotify();
    }
    
    private void msgNotify(PushNotify ant)
    {
        String senderName = ant.getFrom();
        int msgCount = ant.getCount();
        
        // Title rules: an @ notice uses the at-message string. Otherwise, a count above 1 or an
        // empty sender uses message_hint formatted with the count, e.g. 3 gives the hint with 3. A
        // single message with a sender shows the sender's name.
        if ("1".equals(ant.getAt()))
        {
            senderName = LocContext.getString(R.string.at_msg_notify);
        }
        else if (msgCount > 1 || TextUtils.isEmpty(senderName))
        {
            senderName = con.getString(R.string.message_hint, msgCount);
        }
        
        Tool.showMessageNotify(msgCount, senderName);
    }
    
    /**
     * <p>
     * disconnect
     * </p>
     * 断开与PUSH的连接
     */
    public void disconnect()
    {
        // Clearing the flag first lets checkToStart treat the session as down, so the watch thread
        // reconnects later.
        setLoginSuccess(false);
        connectHandler.shutDownConnect();
    }
    
}
