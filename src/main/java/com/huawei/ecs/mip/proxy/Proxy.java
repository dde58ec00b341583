package com.huawei.ecs.mip.proxy;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.CryptInfo;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.common.MsgAll;
import com.huawei.ecs.mip.common.MsgFactory;
import com.huawei.ecs.mip.common.MsgId;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mip.common.TcpClosed;
import com.huawei.ecs.mip.common.TcpConnected;
import com.huawei.ecs.mip.common.TcpTimedout;
import com.huawei.ecs.mip.common.TcpUnknown;
import com.huawei.ecs.mip.common.TcpUnreachable;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.CryptInterface;
import com.huawei.ecs.mtk.util.Util;
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The connection to the server. It connects through the socket implementation it is handed
 * (setSockImpl), tries the addresses in turn and then reads the server's messages.
 * <p>
 * Every message travels as a BinMsg frame: a 4-byte length, the 12-byte header (version, comb
 * type, sequence number, session id) and the body, which is the message's XML in UTF-8. A zipped
 * or crypted body is zipped, then crypted, then (unless base64 is disabled) put in Base64.
 * <p>
 * sendMsg gives each request a new sequence number; its ack comes back with the same command
 * code and number and goes to the callback the request was sent with (or, after waitMillis, the
 * TimedoutCallback gets the request). Requests and notifies from the server go to the callback
 * registered for their class, otherwise to the default callback of connect. Connection events
 * (TcpConnected, TcpClosed, TcpTimedout, TcpUnreachable, TcpUnknown) are delivered like notifies.
 * All callbacks run one at a time on the proxy's dispatch thread.
 */
public final class Proxy
{
    private static final String TAG = "TCP";

    /** Wait for a connect when none is given. */
    private static final int DEFAULT_WAIT_MILLIS = 15000;

    /**
     * One server address.
     */
    public static class Address
    {
        private final String host_;
        private final int port_;

        public Address(String host, int port)
        {
            host_ = host;
            port_ = port;
        }

        public String getHost()
        {
            return host_;
        }

        public int getPort()
        {
            return port_;
        }

        @Override
        public String toString()
        {
            return host_ + ":" + port_;
        }
    }

    /** A request waiting for its ack. */
    private static final class Pending
    {
        final BaseMsg request_;
        final MsgCallback callback_;
        final TimedoutCallback timedout_;
        ScheduledFuture<?> timer_;

        Pending(BaseMsg request, MsgCallback callback, TimedoutCallback timedout)
        {
            request_ = request;
            callback_ = callback;
            timedout_ = timedout;
        }
    }

    /**
     * The only instance; every static method acts on it and locks on it.
     */
    private static final Proxy INSTANCE = new Proxy();

    private boolean opened_;
    private TcpSocketClientInterface sock_ = new TcpSocket();
    private List<Address> addresses_ = Collections.emptyList();
    private MsgCallback defaultCallback_;
    private ErrorCallback errorCallback_;
    private short version_ = BinMsg.MIP_MSG_VERSION_CURRENT;
    private int waitMillis_ = DEFAULT_WAIT_MILLIS;

    /** Counts connects; a socket thread of an older connect reports nothing. */
    private int generation_;
    /**
     * True from connect_i until the socket thread has tried every address or a disconnect
     * supersedes it; resume reads it to avoid starting a second connect.
     */
    private boolean connecting_;
    /**
     * Volatile because connected() reads it without the lock.
     */
    private volatile boolean connected_;
    private OutputStream out_;

    private final Map<Integer, MsgCallback> callbacks_ = new HashMap<Integer, MsgCallback>();
    /**
     * Keyed by key(msg), so a request and its ack must agree on command code and sequence number.
     */
    private final Map<Integer, Pending> pending_ = new HashMap<Integer, Pending>();
    /**
     * A short that wraps from 32767 to -32768; send_i skips 0.
     */
    private short sno_;
    /**
     * Written by the socket thread in receive and read by senders, hence volatile.
     */
    private volatile int sessionid_;
    private volatile CryptInterface crypt_;

    private ExecutorService dispatcher_;
    private ScheduledExecutorService timer_;

    private Proxy()
    {
    }

    private static ThreadFactory daemon(final String name)
    {
        return new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                Thread t = new Thread(r, name);
                // Daemon threads, so the proxy never keeps the JVM alive.
                t.setDaemon(true);
                return t;
            }
        };
    }

    // ------------------------------------------------------------------ life cycle

    /**
     * Registers the message classes and starts the dispatch and timer threads; calling it again
     * does nothing until close.
     */
    public static void open()
    {
        INSTANCE.open_i();
    }

    private synchronized void open_i()
    {
        if (opened_)
            return;
        opened_ = true;
        MsgAll.registerMessages();
        dispatcher_ = Executors.newSingleThreadExecutor(daemon("proxy-dispatch"));
        timer_ = Executors.newSingleThreadScheduledExecutor(daemon("proxy-timer"));
    }

    /**
     * Disconnects, forgets callbacks and waiting requests, and unregisters the message classes.
     */
    public static void close()
    {
        INSTANCE.close_i();
    }

    private void close_i()
    {
        // Runs before opened_ is checked and takes the lock itself; its TcpClosed is queued while
        // the dispatcher still accepts work.
        disconnect_i();
        synchronized (this)
        {
            if (!opened_)
                return;
            opened_ = false;
            for (Pending p : pending_.values())
                cancelTimer(p);
            pending_.clear();
            callbacks_.clear();
            MsgAll.unregisterMessages();
            // shutdown, not shutdownNow, so deliveries already queued, including that TcpClosed,
            // still run; pending timeouts are dropped at once.
            dispatcher_.shutdown();
            timer_.shutdownNow();
        }
    }

    public static void setSockImpl(TcpSocketClientInterface sock)
    {
        synchronized (INSTANCE)
        {
            INSTANCE.sock_ = sock;
        }
    }

    /**
     * Sets the DSCP mark of the connection's packets.
     */
    public static void setDSCP(int dscp)
    {
        TcpSocketClientInterface sock;
        synchronized (INSTANCE)
        {
            sock = INSTANCE.sock_;
        }
        // DSCP is the upper six bits of the IP traffic-class byte, e.g. DSCP 46 becomes 46 << 2 =
        // 184.
        sock.setTrafficClass(dscp << 2);
    }

    // ------------------------------------------------------------------ connection

    public static void connect(String host, int port, MsgCallback defaultCallback, ErrorCallback errorCallback,
        int version, int waitMillis)
    {
        List<Address> addresses = new ArrayList<Address>();
        addresses.add(new Address(host, port));
        connect(addresses, defaultCallback, errorCallback, version, waitMillis);
    }

    /**
     * Connects to the first address that answers, trying them in order, each for at most
     * waitMillis. The outcome comes as TcpConnected, or TcpTimedout (some address timed out) or
     * TcpUnreachable.
     */
    public static void connect(List<Address> addresses, MsgCallback defaultCallback, ErrorCallback errorCallback,
        int version, int waitMillis)
    {
        INSTANCE.connect_i(addresses, defaultCallback, errorCallback, version, waitMillis);
    }

    /**
     * Connects again to the addresses of the last connect; null callbacks keep the former ones.
     */
    public static void reconnect(MsgCallback defaultCallback, ErrorCallback errorCallback)
    {
        List<Address> addresses;
        short version;
        int wait;
        synchronized (INSTANCE)
        {
            // Proxy only replaces addresses_, never changes it in place, so the reference taken
            // under the lock stays valid after it.
            addresses = INSTANCE.addresses_;
            version = INSTANCE.version_;
            wait = INSTANCE.waitMillis_;
        }
        INSTANCE.connect_i(addresses, defaultCallback, errorCallback, version, wait);
    }

    /**
     * Reconnects when there is no connection and none is being made.
     */
    public static void resume()
    {
        boolean idle;
        synchronized (INSTANCE)
        {
            idle = INSTANCE.opened_ && !INSTANCE.connected_ && !INSTANCE.connecting_ && !INSTANCE.addresses_.isEmpty();
        }
        if (idle)
            reconnect(null, null);
    }

    public static boolean connected()
    {
        return INSTANCE.connected_;
    }

    /**
     * Ends the connection (or a connect in progress); an established one reports TcpClosed.
     */
    public static void disconnect()
    {
        INSTANCE.disconnect_i();
    }

    private void connect_i(List<Address> addresses, MsgCallback defaultCallback, ErrorCallback errorCallback,
        int version, int waitMillis)
    {
        // Bumps the generation first, so a socket thread of an earlier connect stops at its next
        // check and closes whatever it reached.
        disconnect_i();
        final int gen;
        final TcpSocketClientInterface sock;
        final List<Address> targets;
        final int wait;
        synchronized (this)
        {
            // Connecting opens the proxy if needed; the lock is reentrant, so calling the
            // synchronized open_i here is fine.
            open_i();
            // A copy, so later changes to the caller's list do not alter the attempts; null or
            // empty yields no attempt and an immediate TcpUnreachable.
            addresses_ = addresses == null ? Collections.<Address>emptyList() : new ArrayList<Address>(addresses);
            if (defaultCallback != null)
                defaultCallback_ = defaultCallback;
            if (errorCallback != null)
                errorCallback_ = errorCallback;
            // Narrowed to short; a version above 32767 wraps.
            version_ = (short) version;
            // Zero or a negative wait means 15000 ms.
            waitMillis_ = waitMillis > 0 ? waitMillis : DEFAULT_WAIT_MILLIS;
            gen = ++generation_;
            connecting_ = true;
            // Captured now, so setSockImpl affects only the next connect.
            sock = sock_;
            targets = addresses_;
            wait = waitMillis_;
        }
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                runConnection(gen, sock, targets, wait);
            }
        }, "proxy-socket");
        t.setDaemon(true);
        t.start();
    }

    private synchronized boolean current(int gen)
    {
        return gen == generation_;
    }

    private void runConnection(int gen, TcpSocketClientInterface sock, List<Address> targets, int wait)
    {
        Address reached = null;
        boolean timedOut = false;
        for (Address a : targets)
        {
            // Checked before every address so a disconnect between attempts ends the loop; one in
            // progress is aborted by disconnect_i closing the socket.
            if (!current(gen))
                return;
            try
            {
                Logger.beginInfo(TAG).p("connecting to ").p(a).end();
                sock.connect(new InetSocketAddress(a.getHost(), a.getPort()), wait);
                reached = a;
                break;
            }
            catch (SocketTimeoutException e)
            {
                timedOut = true;
                Logger.beginWarn(TAG).p(a).p(" timed out").end();
            }
            catch (IOException | RuntimeException e)
            {
                Logger.beginWarn(TAG).p(a).p(": ").p(e.toString()).end();
            }
        }
        DataInputStream in;
        synchronized (this)
        {
            // A newer connect or a disconnect took over: close what was reached and report
            // nothing.
            if (gen != generation_)
            {
                if (reached != null)
                    sock.close();
                return;
            }
            connecting_ = false;
            if (reached == null)
            {
                // TcpTimedout if any address timed out, even when later ones refused.
                deliverEvent(timedOut ? TcpTimedout.class : TcpUnreachable.class, null);
                return;
            }
            try
            {
                in = new DataInputStream(sock.getInputStream());
                out_ = sock.getOutputStream();
            }
            catch (IOException e)
            {
                sock.close();
                deliverEvent(TcpUnreachable.class, null);
                return;
            }
            connected_ = true;
            // Queued under the lock and before readLoop starts, so TcpConnected always precedes
            // the first received message on the dispatch thread.
            deliverEvent(TcpConnected.class, reached.getHost());
        }
        Logger.beginInfo(TAG).p("connected to ").p(reached).end();
        readLoop(gen, sock, in);
    }

    private void readLoop(int gen, TcpSocketClientInterface sock, DataInputStream in)
    {
        try
        {
            while (true)
            {
                int len = in.readInt();
                // The length counts the 12-byte header and the body but not its own 4 bytes, so
                // less than 12 cannot hold a header.
                if (len < 12)
                    throw new IOException("bad frame length " + len);
                byte[] data = new byte[len];
                in.readFully(data);
                // Decoding runs on this socket thread; only delivery moves to the dispatch thread.
                receive(data);
            }
        }
        catch (IOException e)
        {
            Logger.beginInfo(TAG).p("connection ended: ").p(e.toString()).end();
        }
        synchronized (this)
        {
            // A disconnect or newer connect already reported the end; a second TcpClosed would be
            // a duplicate.
            if (gen != generation_)
                return;
            // Makes this connection stale so nothing else reports on it.
            ++generation_;
            connected_ = false;
            out_ = null;
            sock.close();
            deliverEvent(TcpClosed.class, null);
        }
    }

    private void disconnect_i()
    {
        synchronized (this)
        {
            ++generation_;
            connecting_ = false;
            out_ = null;
            // Aborts a connect in progress or makes the blocked readInt throw, which ends
            // readLoop.
            sock_.close();
            // Only an established connection reports TcpClosed; aborting a connect reports
            // nothing.
            if (connected_)
            {
                connected_ = false;
                deliverEvent(TcpClosed.class, null);
            }
        }
    }

    // ------------------------------------------------------------------ callbacks

    /**
     * Requests and notifies of the class (and of the processor class registered for it) go to
     * the callback; a later registration for the same class replaces an earlier one.
     */
    public static <T extends BaseMsg> void registerCallback(Class<T> cls, MsgCallback callback)
    {
        MsgId id = MsgId.from(cls);
        if (id == null)
        {
            Logger.beginError(TAG).p("cannot register callback for ").p(cls.getName()).end();
            return;
        }
        synchronized (INSTANCE)
        {
            // Keyed by the message id value, so a processor class and the class it stands for
            // share one slot.
            INSTANCE.callbacks_.put(id.getValue(), callback);
        }
    }

    /**
     * Makes the proxy create messages of the processor's id as the processor class.
     */
    public static <T extends BaseMsg> void registerProcessor(Class<T> cls)
    {
        MsgFactory.registerClass(cls);
    }

    /**
     * Creates the event as the class registered for its id (a processor, or the class itself)
     * and delivers it; serverIp is the address a TcpConnected reached.
     */
    private void deliverEvent(Class<? extends BaseMsg> cls, String serverIp)
    {
        // The factory yields the processor class registered for the id; reflection is the
        // fallback.
        BaseMsg msg = MsgFactory.createMessage(cls);
        if (msg == null)
            msg = Util.createInstance(cls);
        if (msg instanceof TcpConnected)
            ((TcpConnected) msg).setConnectedServerIp(serverIp);
        final BaseMsg event = msg;
        dispatch(new Runnable()
        {
            @Override
            public void run()
            {
                deliverToRegistered(event);
            }
        });
    }

    private synchronized void dispatch(Runnable r)
    {
        // Before open or after close, events and messages are dropped without notice.
        if (dispatcher_ != null && !dispatcher_.isShutdown())
            dispatcher_.execute(r);
    }

    /**
     * Runs on the dispatch thread: the class's callback, else the default one.
     */
    private void deliverToRegistered(BaseMsg msg)
    {
        MsgCallback cb;
        synchronized (this)
        {
            // The lock covers only the lookup; the callback runs outside it, so it may call Proxy
            // methods without deadlock.
            cb = callbacks_.get(msg.getMsgId().getValue());
            if (cb == null)
                cb = defaultCallback_;
        }
        if (cb == null)
        {
            Logger.beginDebug(TAG).p("no callback for ").p(msg.info()).end();
            return;
        }
        call(cb, msg);
    }

    private static void call(MsgCallback cb, BaseMsg msg)
    {
        try
        {
            cb.onMsg(msg);
        }
        catch (RuntimeException e)
        {
            Logger.beginError(TAG).p(cb).p(" failed on ").p(msg.info()).p(e).end();
        }
    }

    // ------------------------------------------------------------------ sending

    public static boolean sendMsg(BaseMsg msg)
    {
        return sendMsg(msg, null, null);
    }

    public static boolean sendMsg(BaseMsg msg, MsgCallback callback)
    {
        return sendMsg(msg, callback, null);
    }

    /**
     * Sends the message. A request (not an ack) gets a new sequence number first, even when it
     * cannot be sent; its ack goes to callback, or timedout gets it after timedout.waitMillis().
     * False when there is no connection or writing failed.
     */
    public static boolean sendMsg(BaseMsg msg, MsgCallback callback, TimedoutCallback timedout)
    {
        return INSTANCE.send_i(msg, callback, timedout);
    }

    private static int key(BaseMsg msg)
    {
        // Command code in the upper 16 bits, sequence number in the lower, e.g. code 5 and sno 3
        // give 0x00050003; a negative sno is masked, so -1 becomes 0xFFFF.
        return (msg.getCmdCode().value() << 16) | (msg.getSno() & 0xFFFF);
    }

    private boolean send_i(BaseMsg msg, MsgCallback callback, TimedoutCallback timedout)
    {
        OutputStream out;
        Pending pending = null;
        synchronized (this)
        {
            // An ack keeps the sequence number of the request it answers.
            boolean isAck = msg.getMsgType() == MsgType.MT_ACK;
            if (!isAck)
            {
                // Zero is skipped, so after -1 comes 1.
                if (++sno_ == 0)
                    ++sno_;
                msg.setSno(sno_);
            }
            msg.setSessionid(sessionid_);
            msg.setVersion(version_);
            // Callback ids are set even when the send below fails.
            if (callback != null)
                callback.id(msg.id());
            if (timedout != null)
                timedout.id(msg.id());
            out = out_;
            // Not connected: nothing is registered, so no ack and no timeout will come.
            if (!connected_ || out == null)
                return false;
            // Registered before writing, so an ack arriving at once finds its entry.
            if (!isAck && (callback != null || timedout != null))
            {
                pending = new Pending(msg, callback, timedout);
                pending_.put(key(msg), pending);
            }
        }
        try
        {
            byte[] frame = encode(msg);
            // Frames from concurrent senders must not interleave; encoding happens outside this
            // lock.
            synchronized (out)
            {
                out.write(frame);
                out.flush();
            }
        }
        catch (Exception e)
        {
            Logger.beginError(TAG).p("send ").p(msg.info()).p(" failed: ").p(e.toString()).end();
            synchronized (this)
            {
                if (pending != null)
                    pending_.remove(key(msg));
                // Only the socket of the current connection is closed; its readLoop then ends and
                // reports TcpClosed.
                if (out == out_)
                    sock_.close();
            }
            return false;
        }
        // Scheduled after writing; if the ack already came, scheduleTimeout finds the entry gone
        // and does nothing.
        if (pending != null && timedout != null)
            scheduleTimeout(key(msg), pending, timedout.waitMillis());
        return true;
    }

    private synchronized void scheduleTimeout(final int key, final Pending pending, int millis)
    {
        if (timer_ == null || timer_.isShutdown() || pending_.get(key) != pending)
            return;
        pending.timer_ = timer_.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (Proxy.this)
                {
                    // The ack may have removed the entry first; exactly one of ack or timeout
                    // reaches the caller.
                    if (pending_.get(key) != pending)
                        return;
                    pending_.remove(key);
                }
                dispatch(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The timeout callback receives the request itself, not an ack.
                        call(pending.timedout_, pending.request_);
                    }
                });
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    private static void cancelTimer(Pending p)
    {
        if (p.timer_ != null)
            p.timer_.cancel(false);
    }

    /**
     * Forgets the requests waiting with this callback: neither their ack nor their timeout is
     * delivered.
     */
    public static void cancelMsg(MsgCallback callback)
    {
        synchronized (INSTANCE)
        {
            Iterator<Pending> it = INSTANCE.pending_.values().iterator();
            while (it.hasNext())
            {
                Pending p = it.next();
                // Matched by identity, in either role.
                if (p.callback_ == callback || p.timedout_ == callback)
                {
                    cancelTimer(p);
                    it.remove();
                }
            }
        }
    }

    private byte[] encode(BaseMsg msg) throws Exception
    {
        XmlOutputStream os = new XmlOutputStream();
        msg.encode(os);
        BinMsg bin = new BinMsg(msg);
        CryptInterface crypt = crypt_;
        // With no cipher set the body goes uncrypted, whatever the message asks.
        if (crypt == null)
            bin.setCrypted(false);
        bin.setBody(pack(Functions.toUtf8(os.toXml()), bin, crypt));
        return bin.encode(false, true);
    }

    /**
     * The body as it travels: zipped, crypted, then Base64 as the header's flags say.
     */
    public static byte[] pack(byte[] body, BinMsg bin, CryptInterface crypt) throws Exception
    {
        // Zip, crypt, Base64 in this order; unpack reverses it step by step, so change both
        // together.
        if (bin.isZipped())
            body = Functions.zip(body);
        // crypt must be non-null whenever the crypted flag is set.
        if (bin.isCrypted())
            body = crypt.encrypt(body);
        // Base64 applies only to zipped or crypted bodies; plain XML travels as is.
        if ((bin.isZipped() || bin.isCrypted()) && !bin.isBase64Disabled())
            body = Functions.toUtf8(Functions.base64(body));
        return body;
    }

    /**
     * The XML text of a body packed as pack does it.
     */
    public static String unpack(byte[] body, BinMsg bin, CryptInterface crypt) throws Exception
    {
        if ((bin.isZipped() || bin.isCrypted()) && !bin.isBase64Disabled())
            body = Functions.unbase64(Functions.fromUtf8(body));
        if (bin.isCrypted())
        {
            if (crypt == null)
                throw new IllegalStateException("crypted body without key");
            body = crypt.decrypt(body);
        }
        if (bin.isZipped())
            body = Functions.unzip(body);
        return Functions.fromUtf8(body);
    }

    // ------------------------------------------------------------------ receiving

    private void receive(byte[] data)
    {
        final BinMsg bin;
        try
        {
            bin = new BinMsg(data, false);
        }
        catch (RuntimeException e)
        {
            Logger.beginError(TAG).p("bad frame ").p(data).end();
            return;
        }
        // A frame with session id 0 leaves the current one; any other value replaces it for all
        // later sends.
        if (bin.getSessionid() != 0)
            sessionid_ = bin.getSessionid();
        // An unknown command code becomes a TcpUnknown event instead of a message.
        final BaseMsg msg = bin.getCmdCode() == null ? null : bin.createMsg();
        if (msg == null)
        {
            Logger.beginWarn(TAG).p("unknown message ").p(bin).end();
            deliverEvent(TcpUnknown.class, null);
            return;
        }
        try
        {
            XmlInputStream xis = new XmlInputStream(unpack(bin.getBody(), bin, crypt_));
            // If the first message fails to decode, the whole frame is dropped.
            if (!msg.decodeAll(xis))
                return;
            BaseMsg last = msg;
            // A body may hold several sibling elements; each becomes a new message of the same
            // class chained with setNext, and the first failure ends the chain while keeping
            // earlier ones.
            for (Node n = xis.node().getNext(); n != null; n = n.getNext())
            {
                BaseMsg more = bin.createMsg();
                if (more == null || !more.decodeAll(new XmlInputStream(n)))
                    break;
                last.setNext(more);
                last = more;
            }
        }
        catch (Exception e)
        {
            Logger.beginError(TAG).p("cannot read ").p(bin.info()).p(": ").p(e.toString()).end();
            return;
        }
        Logger.beginDebug(TAG).p("received ").p(msg.info()).end();
        dispatch(new Runnable()
        {
            @Override
            public void run()
            {
                deliver(msg);
            }
        });
    }

    /**
     * Runs on the dispatch thread: an ack to its request's callback, anything else to the
     * callback of its class.
     */
    private void deliver(BaseMsg msg)
    {
        if (msg.getMsgType() != MsgType.MT_ACK)
        {
            deliverToRegistered(msg);
            return;
        }
        Pending p;
        ErrorCallback err;
        synchronized (this)
        {
            // Removed before any callback runs, so a late timeout finds nothing.
            p = pending_.remove(key(msg));
            err = errorCallback_;
        }
        if (p != null)
            cancelTimer(p);
        // A failing ack goes to the error callback first, then also to the request's callback.
        if (!msg.ok() && err != null)
            call(err, msg);
        // A request waiting with only a TimedoutCallback takes its ack nowhere; an ack nobody
        // waits for goes to the class's callback or the default one.
        if (p != null && p.callback_ != null)
            call(p.callback_, msg);
        else if (p == null)
            deliverToRegistered(msg);
    }

    // ------------------------------------------------------------------ session and crypt

    public static void setSessionid(int sessionid)
    {
        INSTANCE.sessionid_ = sessionid;
    }

    /**
     * The session id as 8 hex digits, the form keys are made from.
     */
    public static String sessionidString()
    {
        return BinMsg.getKeyString(INSTANCE.sessionid_);
    }

    /**
     * Sets the cipher of crypted bodies: type 0 the private XOR cipher, 1 AES.
     */
    public static void setCryptType(int type, byte[] key, byte[] initVector) throws Exception
    {
        // Replaces the cipher at once for later sends and receives; volatile, so the socket thread
        // sees it.
        INSTANCE.crypt_ = new CryptInfo(type, key, initVector);
    }

    /**
     * The data under the current cipher; unchanged when none is set.
     */
    public static byte[] encrypt(byte[] data) throws Exception
    {
        CryptInterface crypt = INSTANCE.crypt_;
        return crypt == null ? data : crypt.encrypt(data);
    }
}
