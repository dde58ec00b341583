// Stand-in for the company server (the MAA/IM server that the app's Proxy talks to over TCP),
// which cannot be had here. It runs on this machine, speaks the protocol as the app's own message
// classes write and read it, and keeps its accounts, contacts, groups, messages, conferences,
// topics and public accounts in memory, starting from the data file beside it.
package standin.server;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.ErrorMsg;
import com.huawei.ecs.mip.common.MsgFactory;
import com.huawei.ecs.mip.common.MsgId;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mip.msg.AllMsg;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.xml.Node;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Listens on 127.0.0.1 and serves each connection on its own thread. A request is read as the
 * message class of its command code and handed to the area that registered for it; handlers run
 * one at a time under the server's lock, so the areas keep plain collections.
 * <p>
 * A request of a service that no area offers gets its ack with the error "not served".
 * <p>
 * Start: {@code StandinServer [port] [data file]}; the port defaults to 8011 (0 takes a free one),
 * the data file to stubs/standin/server/accounts.json.
 */
public final class StandinServer
{
    static final String TAG = "StandinServer";

    /** Port of the sign-in settings when none is given. */
    public static final int DEFAULT_PORT = 8011;

    public static final String DEFAULT_DATA = "stubs/standin/server/accounts.json";

    /** Answer of a request whose service this server does not offer. */
    static final short NOT_SERVED = 5;

    /**
     * Handles one request; the session is the connection it came on.
     */
    interface Handler<T extends ArgMsg>
    {
        void handle(Session session, T request);
    }

    private static final class Route<T extends ArgMsg>
    {
        final Class<T> type;
        final Handler<T> handler;

        Route(Class<T> type, Handler<T> handler)
        {
            this.type = type;
            this.handler = handler;
        }

        void run(Session session, BaseMsg msg)
        {
            handler.handle(session, type.cast(msg));
        }
    }

    private final Map<Integer, Route<?>> routes = new HashMap<Integer, Route<?>>();

    private final List<Session> sessions = new ArrayList<Session>();

    final Directory directory;

    final SignIn signIn;

    final Contacts contacts;

    final Groups groups;

    final Chat chat;

    final PushServer push;

    final Locations locations;

    final CircleRelations circles;

    private final ServerSocket listener;

    private int nextSessionId = 0x5100;

    public StandinServer(int port, File data) throws IOException
    {
        directory = Directory.load(data);
        // Acks of the requests that no area answers are made by the message factory.
        AllMsg.registerMessages();
        signIn = new SignIn(this);
        contacts = new Contacts(this);
        groups = new Groups(this);
        chat = new Chat(this);
        push = new PushServer(this);
        new Conferences(this);
        new GroupFileSearch(this, new GroupFiles(this));
        new Topics(this);
        new Bulletins(this);
        new LightApps(this, data, new PublicAccounts(this));
        new VoiceMails(this);
        new CallForwarding(this);
        new Devices(this);
        circles = new CircleRelations(this);
        new CallLogs(this);
        new ClickToDials(this);
        new PushSettings(this);
        new VersionHistory(this, data);
        new Feedbacks(this);
        new CountryCodes(this);
        locations = new Locations(this, data);
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        StandinServer server = new StandinServer(port, data);
        Logger.writeConsole("stand-in server on 127.0.0.1:" + server.getPort() + " with " + data);
        server.run();
    }

    public int getPort()
    {
        return listener.getLocalPort();
    }

    /**
     * Serves connections on a daemon thread; for tests that run the server in-process.
     */
    public StandinServer start()
    {
        Thread t = new Thread(this::run, "standin-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop()
    {
        push.stop();
        close(this, listener, sessions);
    }

    /**
     * Closes the listener, then the sessions (read under the server's lock).
     */
    static void close(StandinServer lock, ServerSocket listener, List<Session> sessions)
    {
        try
        {
            listener.close();
        }
        catch (IOException e)
        {
            Logger.error(TAG, e);
        }
        List<Session> open;
        synchronized (lock)
        {
            open = new ArrayList<Session>(sessions);
        }
        for (Session s : open)
        {
            s.close();
        }
    }

    private void run()
    {
        accept(listener, "standin-session", this::serve);
    }

    /**
     * Serves each connection of the listener on a daemon thread of that name, until it is closed.
     */
    static void accept(ServerSocket listener, String name, Consumer<Socket> serve)
    {
        while (!listener.isClosed())
        {
            try
            {
                final Socket socket = listener.accept();
                Thread t = new Thread(() -> serve.accept(socket), name);
                t.setDaemon(true);
                t.start();
            }
            catch (IOException e)
            {
                if (!listener.isClosed())
                {
                    Logger.error(TAG, e);
                }
            }
        }
    }

    <T extends ArgMsg> void on(Class<T> type, Handler<T> handler)
    {
        BaseMsg sample;
        try
        {
            sample = type.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException(type.getName(), e);
        }
        routes.put(sample.getCmdCode().value(), new Route<T>(type, handler));
    }

    /** Reads one frame of a connection: its length, then its bytes. */
    static BinMsg readFrame(DataInputStream in) throws IOException
    {
        int length = in.readInt();
        if (length < 12)
        {
            throw new IOException("bad frame length " + length);
        }
        byte[] frame = new byte[length];
        in.readFully(frame);
        return new BinMsg(frame, false);
    }

    private void serve(Socket socket)
    {
        Session session;
        synchronized (this)
        {
            session = new Session(socket, ++nextSessionId);
            sessions.add(session);
        }
        try
        {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true)
            {
                receive(session, readFrame(in));
            }
        }
        catch (IOException | RuntimeException e)
        {
            Logger.info(TAG, "connection ended: " + e);
        }
        synchronized (this)
        {
            sessions.remove(session);
            signIn.onClosed(session);
        }
        session.close();
    }

    /**
     * Reads a request (and the requests chained in the same body) as the class of its route;
     * acks and notifies of the client need no answer.
     */
    private void receive(Session session, BinMsg bin)
    {
        session.setVersion(bin.getVersion());
        Route<?> route = bin.getCmdCode() == null ? null : routes.get(bin.getCmdCode().value());
        if (bin.getMsgType() != MsgType.MT_ARG)
        {
            return;
        }
        if (route == null)
        {
            refuse(session, bin);
            return;
        }
        try
        {
            XmlInputStream xis = new XmlInputStream(Proxy.unpack(bin.getBody(), bin, null));
            for (Node n = xis.node(); n != null; n = n.getNext())
            {
                BaseMsg msg = route.type.getDeclaredConstructor().newInstance();
                if (!msg.decodeAll(n == xis.node() ? xis : new XmlInputStream(n)))
                {
                    return;
                }
                msg.setSno(bin.getSno());
                msg.setVersion(bin.getVersion());
                synchronized (this)
                {
                    route.run(session, msg);
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(TAG, e);
        }
    }

    /**
     * Answers a request of a service that this server does not offer with its ack class's error.
     */
    private void refuse(Session session, BinMsg bin)
    {
        BaseMsg ack = bin.getCmdCode() == null ? null : MsgFactory.createObject(new MsgId(MsgType.MT_ACK, bin.getCmdCode()));
        Logger.info(TAG, "not served: " + bin.info());
        if (ack instanceof RootErrorMsg)
        {
            ((RootErrorMsg) ack).setRetval(NOT_SERVED);
            ((RootErrorMsg) ack).setDesc("Not served by the stand-in server");
        }
        else if (ack instanceof ErrorMsg)
        {
            ((ErrorMsg) ack).setType("error");
            ((ErrorMsg) ack).setQuery(Chat.error(NOT_SERVED, "Not served by the stand-in server"));
        }
        else
        {
            return;
        }
        ack.setSno(bin.getSno());
        session.reply(ack);
    }

    /**
     * The sessions of the account that are signed in.
     */
    synchronized List<Session> sessionsOf(String account)
    {
        List<Session> found = new ArrayList<Session>();
        for (Session s : sessions)
        {
            if (account != null && account.equals(s.getAccount()))
            {
                found.add(s);
            }
        }
        return found;
    }

    boolean isOnline(String account)
    {
        return !sessionsOf(account).isEmpty();
    }

    /**
     * Sends the message to every session of the account; false when none is signed in.
     */
    boolean sendTo(String account, BaseMsg msg)
    {
        List<Session> targets = sessionsOf(account);
        for (Session s : targets)
        {
            s.send(msg);
        }
        return !targets.isEmpty();
    }

}
