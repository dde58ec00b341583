// Stand-in for the company's push server (the MAA push server that the app's push service signs in
// to from its own process), which cannot be had here: it keeps the push sign-ins of the accounts
// and tells them of the messages that come while their app is signed out.
package standin.server;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.CryptInfo;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mip.msg.PCheckVersion;
import com.huawei.ecs.mip.msg.PCheckVersionAck;
import com.huawei.ecs.mip.msg.PHeartbeat;
import com.huawei.ecs.mip.msg.PHeartbeatAck;
import com.huawei.ecs.mip.msg.PKeyExchange;
import com.huawei.ecs.mip.msg.PKeyExchangeAck;
import com.huawei.ecs.mip.msg.PLogin;
import com.huawei.ecs.mip.msg.PLoginAck;
import com.huawei.ecs.mip.msg.PushNotify;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.ecs.mtk.xml.XmlInputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Listens on a port of its own beside the stand-in server; the check-version answer of the sign-in
 * tells the app where (pushMaaAddr, pushMaaPort), and the sign-in answer gives it the token
 * (plogintoken) that its push sign-in shows. A push connection signs in as the app's push service
 * (com.huawei.push.maahandler) asks: the version check, answered with the session and the server's
 * RSA public key; the key exchange, the session's AES key encrypted with that key; the login of the
 * account with its token. Heartbeats keep it signed in.
 * <p>
 * A message kept for an account whose app is signed out is told to the account's push sessions
 * (PushNotify: the sender's name and how many are waiting); a push session that signs in is told of
 * those that came meanwhile. Requests are handled under the stand-in server's lock, as its own.
 */
final class PushServer
{
    /** Answer of a push login whose account or token is not the one the sign-in gave. */
    private static final short WRONG_TOKEN = -3;

    /** Seconds between the heartbeats of a signed-in push session. */
    private static final int HEARTBEAT = 300;

    private final StandinServer server;

    private final ServerSocket listener;

    private final KeyPair keys;

    /** The token of each account's last sign-in, by account in lower case. */
    private final Map<String, String> tokens = new HashMap<String, String>();

    private final List<Session> sessions = new ArrayList<Session>();

    private int nextSessionId = 0x7100;

    PushServer(StandinServer server) throws IOException
    {
        this.server = server;
        try
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        }
        catch (GeneralSecurityException e)
        {
            throw new IOException(e);
        }
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::run, "standin-push-accept");
        t.setDaemon(true);
        t.start();
    }

    String getAddress()
    {
        return listener.getInetAddress().getHostAddress();
    }

    int getPort()
    {
        return listener.getLocalPort();
    }

    /**
     * A new token for the account's push sign-in; the one of its former sign-in is no longer taken.
     */
    String token(String account)
    {
        String token = UUID.randomUUID().toString();
        tokens.put(account.toLowerCase(), token);
        return token;
    }

    /**
     * The messages kept for the account (its app is signed out), oldest first, told to its push
     * sessions.
     */
    void tell(String account, List<Chat.Stored> waiting)
    {
        for (Session s : sessions)
        {
            if (account.equalsIgnoreCase(s.getAccount()))
            {
                s.send(pushNotify(waiting));
            }
        }
    }

    private PushNotify pushNotify(List<Chat.Stored> waiting)
    {
        Directory.Person from = server.directory.person(waiting.get(waiting.size() - 1).from);
        PushNotify notify = new PushNotify();
        notify.setMessageType("0");
        notify.setFrom(from == null ? null : from.name);
        notify.setCount(waiting.size());
        notify.setUIIsOffline("true");
        return notify;
    }

    void stop()
    {
        StandinServer.close(server, listener, sessions);
    }

    private void run()
    {
        StandinServer.accept(listener, "standin-push-session", this::serve);
    }

    /**
     * Reads the connection's requests (their bodies crypted with the session's key once it was
     * exchanged) and answers each.
     */
    private void serve(Socket socket)
    {
        Session session;
        synchronized (server)
        {
            session = new Session(socket, ++nextSessionId);
            sessions.add(session);
        }
        CryptInfo crypt = null;
        try
        {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true)
            {
                BinMsg bin = StandinServer.readFrame(in);
                BaseMsg msg = bin.getCmdCode() == null ? null : bin.createMsg();
                if (msg == null || bin.getMsgType() != MsgType.MT_ARG
                        || !msg.decodeAll(new XmlInputStream(Proxy.unpack(bin.getBody(), bin, crypt))))
                {
                    Logger.info(StandinServer.TAG, "push: not served: " + bin.info());
                    continue;
                }
                msg.setSno(bin.getSno());
                session.setVersion(bin.getVersion());
                synchronized (server)
                {
                    crypt = handle(session, msg, crypt);
                }
            }
        }
        catch (Exception e)
        {
            Logger.info(StandinServer.TAG, "push connection ended: " + e);
        }
        synchronized (server)
        {
            sessions.remove(session);
        }
        session.close();
    }

    /**
     * Answers the request; returns the session's cipher, the exchanged one after a key exchange.
     */
    private CryptInfo handle(Session session, BaseMsg msg, CryptInfo crypt)
    {
        if (msg instanceof PCheckVersion)
        {
            PCheckVersionAck ack = new PCheckVersionAck();
            ack.setKey(Base64.encode(keys.getPublic().getEncoded()));
            session.reply((PCheckVersion) msg, ack);
        }
        else if (msg instanceof PKeyExchange)
        {
            PKeyExchangeAck ack = new PKeyExchangeAck();
            String key = sessionKey(session, ((PKeyExchange) msg).getKey());
            if (key == null)
            {
                ack.setRetval(WRONG_TOKEN);
                ack.setDesc("Bad session key");
            }
            else
            {
                try
                {
                    crypt = new CryptInfo(1, key.getBytes(StandardCharsets.UTF_8),
                            BinMsg.getKeyString(session.getId()).getBytes(StandardCharsets.UTF_8));
                }
                catch (Exception e)
                {
                    Logger.error(StandinServer.TAG, e);
                }
            }
            session.reply((PKeyExchange) msg, ack);
        }
        else if (msg instanceof PLogin)
        {
            login(session, (PLogin) msg);
        }
        else if (msg instanceof PHeartbeat)
        {
            PHeartbeatAck ack = new PHeartbeatAck();
            ack.setRetval(session.getAccount() == null ? SignIn.SESSION_TIMEOUT : (short) 0);
            session.reply((PHeartbeat) msg, ack);
        }
        else
        {
            Logger.info(StandinServer.TAG, "push: not served: " + msg.info());
        }
        return crypt;
    }

    /**
     * The AES key of the key exchange, decrypted with the server's private key; null when it is not
     * the session's (the client builds it from the session id).
     */
    private String sessionKey(Session session, byte[] encrypted)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String key = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
            return key.startsWith(BinMsg.getKeyString(session.getId())) ? key : null;
        }
        catch (GeneralSecurityException | RuntimeException e)
        {
            Logger.info(StandinServer.TAG, "push: bad session key: " + e);
            return null;
        }
    }

    private void login(Session session, PLogin request)
    {
        PLoginAck ack = new PLoginAck();
        String account = request.getUser() == null ? "" : request.getUser().toLowerCase();
        String token = tokens.get(account);
        if (token == null || !token.equals(request.getPws()))
        {
            ack.setRetval(WRONG_TOKEN);
            ack.setDesc("Wrong account or token");
            session.reply(request, ack);
            return;
        }
        session.setAccount(server.directory.person(account).account);
        ack.setHeartbeat(HEARTBEAT);
        session.reply(request, ack);
        List<Chat.Stored> waiting = server.chat.keptFor(account);
        if (!waiting.isEmpty())
        {
            session.send(pushNotify(waiting));
        }
    }
}
