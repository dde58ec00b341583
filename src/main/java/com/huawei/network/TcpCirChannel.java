/*
 * Wraps the static Proxy messaging layer for one TCP connection, tracks its connect state and
 * passes TCP events on to an ImpsConnection owner. Each constructor opens the Proxy and registers
 * handlers. The ImpsConnection constructor also starts a LooperThread and binds many notify and
 * request message types. The IPushCallBack constructor binds only PushNotify and the four TCP
 * event types. connect builds a socket from the static factory, marks the channel CONNECTING and
 * calls Proxy.connect; the nested processors cast their target to TcpCirChannel and call
 * tcpConnected, tcpClosed or tcpUnreachable, which update the state and notify the owner.
 */
package com.huawei.network;

import android.os.Looper;

import com.huawei.common.library.async.LooperThread;
import com.huawei.config.PackageConfiguration;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mip.common.TcpClosed;
import com.huawei.ecs.mip.common.TcpConnected;
import com.huawei.ecs.mip.common.TcpTimedout;
import com.huawei.ecs.mip.common.TcpUnreachable;
import com.huawei.ecs.mip.msg.CTDStateNotify;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.ecs.mip.msg.ChatMsgInputNotify;
import com.huawei.ecs.mip.msg.ChatMsgReadNotify;
import com.huawei.ecs.mip.msg.ChatResultNotify;
import com.huawei.ecs.mip.msg.CircleRelationChanged;
import com.huawei.ecs.mip.msg.ConfStateNotify;
import com.huawei.ecs.mip.msg.ConfUserInfoNotify;
import com.huawei.ecs.mip.msg.ConfigChangeNotify;
import com.huawei.ecs.mip.msg.CtcFieldNotify;
import com.huawei.ecs.mip.msg.CtcStateNotify;
import com.huawei.ecs.mip.msg.ExtendNotify;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mip.msg.FriendRemovedNotify;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.msg.GroupChatResultNotify;
import com.huawei.ecs.mip.msg.GroupJoiningNotify;
import com.huawei.ecs.mip.msg.GroupMsgNotify;
import com.huawei.ecs.mip.msg.GroupRemovedNotify;
import com.huawei.ecs.mip.msg.IPPhoneStateNotify;
import com.huawei.ecs.mip.msg.KickOffByGroupAdminNotify;
import com.huawei.ecs.mip.msg.KickOffNotify;
import com.huawei.ecs.mip.msg.MessageReadNotify;
import com.huawei.ecs.mip.msg.MultiTerminalNotify;
import com.huawei.ecs.mip.msg.NewCircleComment;
import com.huawei.ecs.mip.msg.NewCircleTopic;
import com.huawei.ecs.mip.msg.NewsMessage;
import com.huawei.ecs.mip.msg.OprCommandNotify;
import com.huawei.ecs.mip.msg.OprMsgNotify;
import com.huawei.ecs.mip.msg.PushNotify;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.ecs.mip.msg.SmsNotify;
import com.huawei.ecs.mip.msg.SpeakerNotify;
import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;
import com.huawei.ecs.mip.msg.TempGroupMsgNotify;
import com.huawei.ecs.mip.msg.UnreadMessagesNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.json.PublicNoMsgNotify;
import com.huawei.msghandler.pushmsg.FriendStatusChangedHandler;
import com.huawei.msghandler.pushmsg.MarkReadMessageNotifyHandler;
import com.huawei.msghandler.pushmsg.UnreadMessageNotifyHandler;
import com.huawei.msghandler.topic.CircleInvitationNotifyHandler;
import com.huawei.msghandler.topic.NewCommentNotifyHandler;
import com.huawei.msghandler.topic.NewTopicNotifyHandler;
import com.huawei.push.maahandler.IPushCallBack;
import com.huawei.push.maahandler.PushNotifyHandler;
import com.huawei.service.imps.ImpsConnection;

import java.util.ArrayList;
import java.util.List;

public class TcpCirChannel {

    /**
     * Milliseconds from the last connect call to the TcpConnected event, and -1 until tcpConnected
     * first runs; for example, connect at 1000 and connected at 1450 gives 450.
     */
    public long tcpDuration = -1;

    /**
     * Only the ImpsConnection constructor creates this; it stays null for the push constructor, so
     * shutDownLooperThread then does nothing.
     */
    private LooperThread thread;

    /**
     * Starts true, is cleared by connect before Proxy.connect and is set again by shutdown; being
     * volatile, isShutdown sees writes made on other threads.
     */
    private volatile boolean shutDown = true;

    /**
     * Held only around Proxy.disconnect, so concurrent shutdown calls disconnect one at a time,
     * while the state and flag updates after it run outside the lock.
     */
    private final Object shutDownLock = new Object();

    /**
     * Receives the connected server IP, as its MAA IP, from TcpConnectedProcessor.
     */
    private NetAddressData netAddressData;

    private static final int CONNECT_TIME = 30000;

    /**
     * Wall-clock time of the last connect attempt and the base for tcpDuration.
     */
    private long startTcp;

    /**
     * connect sets CONNECTING and tcpConnected sets CONNECTED. shutdown, tcpClosed, tcpUnreachable
     * and the timeout processor set DEFAULT. Only DEFAULT and CONNECTING have public queries.
     */
    public enum ConnectState {
        DEFAULT, CONNECTING, CONNECTED
    }

    /**
     * Neither volatile nor synchronized, yet written from connect, shutdown and the TCP event
     * processors.
     */
    private ConnectState state = ConnectState.DEFAULT;

    private ImpsConnection mConnect;

    /**
     * Static, so configTcpSocketFactory changes the socket type for every instance's later connect
     * calls; defaults to TcpSocketFactoryEC3.
     */
    private static TcpSocketFactory tcpSocketFactory = new TcpSocketFactoryEC3();

    /**
     * Push-only setup: assigning an IPushCallBack to mConnect requires it to be an ImpsConnection
     * subtype. No LooperThread is created and registerCallbacks is skipped, so only PushNotify and
     * the four TCP events are bound before the processors.
     */
    public TcpCirChannel(IPushCallBack connect) {
        netAddressData = new NetAddressData();
        Logger.info("eSpaceService", "Construct TcpCirChannel push begin");
        mConnect = connect;
        Logger.info("Login_By_Step->", "ECS push Proxy open");
        Proxy.open();
        // 注册PushNotify消息回调
        Proxy.registerCallback(PushNotify.class, new PushNotifyHandler(connect));
        // 注册网络连接回调
        MsgCallback tcpCallback = new MsgCallback("TCP_CALLBACK", this);
        Proxy.registerCallback(TcpConnected.class, tcpCallback);
        Proxy.registerCallback(TcpClosed.class, tcpCallback);
        Proxy.registerCallback(TcpUnreachable.class, tcpCallback);
        Proxy.registerCallback(TcpTimedout.class, tcpCallback);
        registerProcessors();
        Logger.debug("eSpaceService", "Construct TcpCirChannel push end");
    }

    /**
     * Full IMPS setup through init, which opens the Proxy, starts the looper thread and registers
     * the notify, request and TCP callbacks.
     */
    public TcpCirChannel(ImpsConnection connect) {
        netAddressData = new NetAddressData();
        Logger.info("eSpaceService", "Construct TcpCirChannel begin");
        mConnect = connect;
        init();
    }

    public void shutDownLooperThread() {
        if (thread != null) {
            thread.quit();
        }
    }

    public boolean isConnectDefault() {
        return state == ConnectState.DEFAULT;
    }

    public boolean isConnectConnecting() {
        return state == ConnectState.CONNECTING;
    }

    private void setStateConnecting() {
        state = ConnectState.CONNECTING;
    }

    private void setConnectSuccess() {
        state = ConnectState.CONNECTED;
    }

    private void setStateDefault() {
        state = ConnectState.DEFAULT;
    }

    public NetAddressData getNetAddressData() {
        return netAddressData;
    }

    /**
     * 打开代理并注册回调
     */
    private void init() {
        Logger.info("Login_By_Step->", "ECS Proxy open");
        Proxy.open();
        // The thread must exist before registerCallbacks, which takes its Looper for the
        // friend-status and unread-message handlers.
        this.thread = new LooperThread("espace looper");
        registerCallbacks(thread);
        registerProcessors();
        Logger.debug("eSpaceService", "Construct TcpCirChannel end");
    }
    
    public synchronized void connect() {
        
    }
    
    /**
     * Pairs hosts[i] with ports[i]; a null array stops early and returns true, the same value the
     * list overload gives for an empty list.
     */
    public boolean connect(int[] ports, String[] hosts, boolean isSVN) {
        if (ports == null || hosts == null) {
            Logger.info("eSpaceService", "address or port is null, stop connect tcp");
            return true;
        }
        List<Proxy.Address> addresses = getAddresses(ports, hosts);
        return connect(addresses, isSVN);
    }

    /**
     * Returns true only when there is nothing to connect to. After an attempt it returns false
     * whether Proxy.connect succeeded or threw, so success shows up later through tcpConnected.
     */
    public boolean connect(List<Proxy.Address> address, boolean isSVN) {
        if (address == null || address.isEmpty()) {
            Logger.info("eSpaceService", "address or port is null, stop connect tcp");
            return true;
        }
    	
        try {
            // The socket type is chosen on each attempt: with the default factory, isSVN true
            // gives a TcpSocketSvnClient and false gives a plain TcpSocket.
            Proxy.setSockImpl(tcpSocketFactory.create(isSVN));
            
            startTcp = System.currentTimeMillis();
            // shutDown is cleared and state set to CONNECTING before Proxy.connect; a later TCP
            // event processor then overwrites the state.
            this.shutDown = false;
            this.setStateConnecting();
            Logger.info("eSpaceService", "Connect to addresses : " + address);
            Proxy.connect(address, null, null, mConnect.getTCPVersion(), CONNECT_TIME);
            
        }
        catch (Exception e) {
            // On any exception the owner is told the server is unreachable, but tcpUnreachable is
            // not called, so state stays CONNECTING and shutDown stays false.
            mConnect.connectUnreachable();
            Logger.error("eSpaceService", e);
        }
        return false;
    }
    
    private List<Proxy.Address> getAddresses(int[] ports, String[] hosts) {
        // Extra entries in the longer array are ignored: three hosts and two ports give two
        // addresses, hosts[0]:ports[0] and hosts[1]:ports[1]. An empty array gives an empty list,
        // which the list overload treats as nothing to connect.
        int size = Math.min(hosts.length, ports.length);
        List<Proxy.Address> addresses = new ArrayList<Proxy.Address>();
        for (int i = 0; i < size; i++) {
            addresses.add(new Proxy.Address(hosts[i], ports[i]));
        }
        return addresses;
    }

    public synchronized void reconnect() {
        Logger.info("Login_By_Step->", " reconnect");
        // Passes null for both arguments and leaves state and shutDown unchanged.
        Proxy.reconnect(null, null);
    }

    public void shutdown() {
        Logger.info("Login_By_Step->", " shut down now connect");
        synchronized (this.shutDownLock) {
            Proxy.disconnect();
        }
        // State and flag are reset only after disconnect returns, so isShutdown still reads false
        // while disconnect runs.
        this.setStateDefault();
        this.shutDown = true;
    }

    public boolean isShutdown() {
        return this.shutDown;
    }

    /**
     * 注册回调.
     * 
     * @param thread 处理部分通知的Looper线程
     */
    private void registerCallbacks(LooperThread thread) {
        // 注册网络连接回调
        MsgCallback tcpCallback = new MsgCallback("TCP_CALLBACK", this);
        // All four TCP events share one MsgCallback whose target is this channel, the object the
        // nested processors cast to TcpCirChannel.
        Proxy.registerCallback(TcpConnected.class, tcpCallback);
        Proxy.registerCallback(TcpClosed.class, tcpCallback);
        Proxy.registerCallback(TcpUnreachable.class, tcpCallback);
        Proxy.registerCallback(TcpTimedout.class, tcpCallback);
        //绑定notify消息回调(IMPS)
        MsgCallbackEx msgCallback = new MsgCallbackEx("NotifyCallback");
        // One MsgCallbackEx instance serves every IMPS notify type registered below.
        Proxy.registerCallback(FriendRemovedNotify.class, msgCallback);
        Proxy.registerCallback(FriendAddingNotify.class, msgCallback);
        Proxy.registerCallback(FriendAddResultNotify.class, msgCallback);
        Proxy.registerCallback(GroupRemovedNotify.class, msgCallback);
        Proxy.registerCallback(GroupJoiningNotify.class, msgCallback);
        Proxy.registerCallback(ChatMessageNotify.class, msgCallback);
        Proxy.registerCallback(SmsNotify.class, msgCallback);
        Proxy.registerCallback(GroupMsgNotify.class, msgCallback);
        Proxy.registerCallback(CTDStateNotify.class, msgCallback);
        Proxy.registerCallback(CtcStateNotify.class, msgCallback);
        // 好友关系变更通知
        Proxy.registerCallback(FriendRelationChangedNotify.class, msgCallback);
        Proxy.registerCallback(KickOffByGroupAdminNotify.class, msgCallback);
        Proxy.registerCallback(ChatResultNotify.class, msgCallback);
        Proxy.registerCallback(GroupChatResultNotify.class, msgCallback);
        Proxy.registerCallback(KickOffNotify.class, msgCallback);
        Proxy.registerCallback(TempGroupMsgNotify.class, msgCallback);
        Proxy.registerCallback(TempGroupAdminMsgNotify.class, msgCallback);
        Proxy.registerCallback(CtcFieldNotify.class, msgCallback);
        Proxy.registerCallback(IPPhoneStateNotify.class, msgCallback);
        Proxy.registerCallback(ConfStateNotify.class, msgCallback);
        Proxy.registerCallback(ChatMsgReadNotify.class, msgCallback);
        Proxy.registerCallback(ChatMsgInputNotify.class, msgCallback);
        Proxy.registerCallback(ConfUserInfoNotify.class, msgCallback);
        Proxy.registerCallback(ConfigChangeNotify.class, msgCallback);
        Proxy.registerCallback(SpeakerNotify.class, msgCallback);
        Proxy.registerCallback(MultiTerminalNotify.class, msgCallback);
        // 注册运维推送消息通知
        if (PackageConfiguration.isOpenOprCommand()) {
            // OprCommandNotify is bound only when the package configuration enables it, while
            // OprMsgNotify below is always bound.
            Proxy.registerCallback(OprCommandNotify.class, msgCallback);
        }
        Proxy.registerCallback(OprMsgNotify.class, msgCallback);
        // 注册圈子消息回调
        Proxy.registerCallback(CircleRelationChanged.class, new CircleInvitationNotifyHandler("CircleInvitationNotifyHandler"));
        Proxy.registerCallback(NewCircleTopic.class, new NewTopicNotifyHandler());
        Proxy.registerCallback(NewCircleComment.class, new NewCommentNotifyHandler());
        // 注册公众号推送消息回调
        Proxy.registerCallback(ExtendNotify.class, new PublicNoMsgNotify());
        //注册imps回调,在Looper线程中处理
        Looper ourLooper = thread.getLooper();
        Proxy.registerCallback(FriendStateChangedNotify.class,
                new FriendStatusChangedHandler(ourLooper));
        Proxy.registerCallback(UnreadMessagesNotify.class, new UnreadMessageNotifyHandler(ourLooper));
        Proxy.registerCallback(MessageReadNotify.class, new MarkReadMessageNotifyHandler());
        // 绑定request消息回调(IMPS)
        RequestMsgCallback requestCallback = new RequestMsgCallback("RequestMsgCallback");
        // Request-type messages go to a separate RequestMsgCallback rather than the notify
        // callback.
        Proxy.registerCallback(ChatMessage.class, requestCallback);
        Proxy.registerCallback(SendGroupMsg.class, requestCallback);
        Proxy.registerCallback(NewsMessage.class, requestCallback);
    }
    
    /**
     * Lets other code bind extra message types to any MsgCallback after construction.
     */
    public <T extends BaseMsg> void register(Class<T> type, MsgCallback callback) {
        Proxy.registerCallback(type, callback);
    }

    /**
     * Both constructors call this after registering their callbacks; it registers the nested
     * processor classes for the four TCP events.
     */
    private void registerProcessors() {
        Proxy.registerProcessor(TcpConnectedProcessor.class);
        Proxy.registerProcessor(TcpClosedProcessor.class);
        Proxy.registerProcessor(TcpUnreachableProcessor.class);
        Proxy.registerProcessor(TcpConnectTimeOutProcessor.class);
    }

    /**
     * Forwards the server IP to the owner; TcpConnectedProcessor calls it after tcpConnected.
     */
    public void tcpConnectedAddress(String serverIP) {
        mConnect.tcpConnectedAddress(serverIP);
    }

    public void tcpConnected() {
        // Measured from the last connect; if connect never ran, startTcp is 0 and the result is
        // the current epoch time in milliseconds.
        tcpDuration = System.currentTimeMillis() - startTcp;
        Logger.debug("eSpaceService", " callback connectNotify");
        setConnectSuccess();
        mConnect.connectedNotify(true);
    }

    /**
     * Resumes the proxy.
     */
    public void resume() {
        Proxy.resume();
    }

    /**
     * Handles both closed connections and connect timeouts, so the owner sees a timeout as
     * connectedNotify(false).
     */
    public void tcpClosed(NotifyMsg msg) {
        this.setStateDefault();
        mConnect.connectedNotify(false);
        Logger.debug("eSpaceService", "Tcp connection closed.");
    }

    /**
     * Unlike tcpClosed, this reports through connectUnreachable instead of connectedNotify.
     */
    public void tcpUnreachable(TcpUnreachable msg) {
        this.setStateDefault();
        mConnect.connectUnreachable();
    }

    /**
     * Rejects null so connect always has a factory to call create on; the change applies to later
     * connect calls on all instances.
     */
    public static void configTcpSocketFactory(TcpSocketFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("invalid param");
        }
        tcpSocketFactory = factory;
    }
    
    public static class TcpConnectedProcessor extends TcpConnected {
        private static final long serialVersionUID = 2507870537404083249L;

        @Override
        public void onProcess(Object target) {
            TcpCirChannel channel = (TcpCirChannel) target;
            // Order matters: the inherited connectedServerIp_ is stored as the MAA IP, then the
            // channel is marked CONNECTED and the owner notified, and only then is the IP passed
            // to tcpConnectedAddress.
            channel.netAddressData.setMaaIP(connectedServerIp_);
            channel.tcpConnected();
            channel.tcpConnectedAddress(connectedServerIp_);
        }
    }
    
    public static class TcpClosedProcessor extends TcpClosed {
        private static final long serialVersionUID = 4516811371635320293L;

        @Override
        public void onProcess(Object target) {
            TcpCirChannel channel = (TcpCirChannel) target;
            channel.tcpClosed(this);
        }
    }

    public static class TcpUnreachableProcessor extends TcpUnreachable {
        private static final long serialVersionUID = 4516811371635320293L;

        @Override
        public void onProcess(Object target) {
            TcpCirChannel channel = (TcpCirChannel) target;
            channel.tcpUnreachable(this);
        }
    }
    
    public static class TcpConnectTimeOutProcessor extends TcpTimedout {
        private static final long serialVersionUID = -603748908935011826L;

        @Override
        public void onProcess(Object target) {
            Logger.info("eSpaceService", "Tcp connect timeOut");
            TcpCirChannel channel = (TcpCirChannel) target;
            // A timeout is handled as a close: state returns to DEFAULT and the owner gets
            // connectedNotify(false).
            channel.tcpClosed(this);
        }
    }

}
