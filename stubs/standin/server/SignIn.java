// Stand-in for the company server: sign-in, sign-out, heartbeats and presence.
package standin.server;

import com.huawei.ecs.mip.msg.CheckVersion;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.msg.Hb;
import com.huawei.ecs.mip.msg.HbAck;
import com.huawei.ecs.mip.msg.Heartbeat;
import com.huawei.ecs.mip.msg.HeartbeatAck;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.msg.Logout;
import com.huawei.ecs.mip.msg.LogoutAck;
import com.huawei.ecs.mip.msg.SetSelfState;
import com.huawei.ecs.mip.msg.SetSelfStateAck;
import com.huawei.ecs.mip.msg.SetSelfStateAndSign;
import com.huawei.ecs.mip.msg.SetSelfStateAndSignAck;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks the account and password of a sign-in against the data file, binds the account to the
 * connection, tells the friends who are signed in of its presence and tells it theirs.
 * <p>
 * The server offers no key exchange in its check-version answer, so bodies travel as plain XML.
 */
final class SignIn
{
    /** Answer of a sign-in with an unknown account or a wrong password. */
    static final short WRONG_ACCOUNT_OR_PASSWORD = 3;

    /** Answer of a request on a connection where nobody signed in. */
    static final short SESSION_TIMEOUT = 9;

    static final String ONLINE = "0";

    static final String OFFLINE = "4";

    /**
     * What the accounts may use: the positions of the services this server answers in the
     * ability string of the sign-in answer (conferences called at once, call back, instant messages, VoIP,
     * data conferences, video calls, call hold, the country code,
     * bulletins, booked conferences, fixed and discussion groups, call forwarding in its four
     * cases, voice mail, presence, location, the call log kept on the server, files (UM), message history, topics, public
     * accounts, recent conversations, push settings, version history, mail on/off, group files (on
     * by default while the string is shorter than 69), account protection).
     */
    private static final int[] SERVICES =
        {1, 2, 3, 4, 6, 15, 16, 18, 21, 24, 25, 28, 29, 30, 31, 32, 33, 36, 39, 40, 42, 43, 50, 53, 55, 57, 58, 59, 64, 67, 68, 69};

    /** The SIP domain of the VoIP accounts: the call server on this machine. */
    static final String SIP_DOMAIN = "localhost";

    private final StandinServer server;

    SignIn(StandinServer server)
    {
        this.server = server;
        server.on(CheckVersion.class, this::checkVersion);
        server.on(Login.class, this::login);
        server.on(Logout.class, this::logout);
        server.on(Hb.class, this::hb);
        server.on(Heartbeat.class, this::heartbeat);
        server.on(SetSelfState.class, this::setSelfState);
        server.on(SetSelfStateAndSign.class, this::setSelfStateAndSign);
    }

    private static String funcId()
    {
        char[] bits = new char[SERVICES[SERVICES.length - 1] + 1];
        Arrays.fill(bits, '0');
        for (int i : SERVICES)
        {
            bits[i] = '1';
        }
        return new String(bits);
    }

    /**
     * Any client version is served; the answer names no newer one and offers no key exchange.
     */
    private void checkVersion(Session session, CheckVersion request)
    {
        CheckVersionAck ack = new CheckVersionAck();
        ack.setVr(request.getVr());
        CheckVersionAck.Ability ability = new CheckVersionAck.Ability();
        ability.setServerType("MAA");
        ability.setEncrypt2(0);
        ability.setVoip(false);
        ability.setCTD(false);
        ability.setCTC(false);
        ability.setManageConf(true);
        ability.setSearchDept(1);
        ack.setAbility(ability);
        // The push server (PushServer), which the app's push service signs in to from its own process.
        ack.setPushMaaAddr(server.push.getAddress());
        ack.setPushMaaPort(String.valueOf(server.push.getPort()));
        session.reply(request, ack);
    }

    private void login(Session session, Login request)
    {
        Directory.Person p = server.directory.person(request.getUser());
        LoginAck ack = new LoginAck();
        if (p == null || p.password == null || !p.password.equals(request.getPwd()))
        {
            ack.setRetval(WRONG_ACCOUNT_OR_PASSWORD);
            ack.setDesc("Wrong account or password");
            session.reply(request, ack);
            return;
        }
        session.setAccount(p.account);
        Devices.signIn(server, session, request);
        p.show = ONLINE;
        ack.setESpaceNumber(p.account);
        ack.setId(p.account);
        ack.setName(p.name);
        ack.setNativeName(p.nativeName);
        ack.setDeptName(server.directory.departmentName(p));
        ack.setPosition(p.position);
        ack.setEmail(p.email);
        ack.setMobile(p.mobile);
        ack.setOfficePhone(p.officePhone);
        ack.setSex(p.sex);
        ack.setSignature(p.signature);
        // the user's own picture: the one uploaded last, none ("") before
        String head = server.contacts.headId(p.account);
        ack.setHeadid(head == null ? "" : head);
        ack.setLastLocation(server.locations.of(p.account));
        ack.setFuncid(funcId());
        ack.setGroupCapacity(Groups.CAPACITY);
        // The file server (the stand-in file SDK keeps the files in a folder of this machine).
        ack.setUmServerHttp("127.0.0.1:" + server.getPort());
        // The company's client settings: links open in the app's own browser, messages forwarded
        // together go as one card.
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("internalBrowser", "1");
        settings.put("mergeForwardCard", "1");
        // The groups' file lists (GroupFiles).
        settings.put("groupSpaceFileAbility", "1");
        // The account's other devices (Devices), and the mobile's quiet mode while its PC is on.
        settings.put("clientsBothOnline", "1");
        // The push service need not keep a foreground notice to stay alive.
        settings.put("AndroidBackgroundAlive", "0");
        // The key that other apps sign their eSpace://tel and eSpace://im links with (data file).
        if (server.directory.thirdPartyKey != null)
        {
            settings.put("thirdPartyKey", server.directory.thirdPartyKey);
        }
        ack.setComponentParams(settings);
        ack.setDeviceList(Devices.others(server, session));
        // The push settings that the account saved (PushSettings).
        ack.setPushConfig(p.push);
        // The number bound to the account and its VoIP account: the office number, with the
        // sign-in password.
        ack.setBindNo(p.officePhone);
        ack.setVoipunm(p.officePhone);
        ack.setVoippin(p.password);
        ack.setServerdomain(SIP_DOMAIN);
        // The token of the account's push sign-in (PushServer).
        ack.setPlogintoken(server.push.token(p.account));
        session.reply(request, ack);
        announce(p);
        // and the states of the account's own friends, as their sign-ins and changes tell them
        for (Directory.Person friend : server.directory.accounts)
        {
            if (Directory.hasFriend(p, friend.account))
            {
                session.send(state(friend, p.account));
            }
        }
        server.chat.deliverKept(p.account);
    }

    private void logout(Session session, Logout request)
    {
        session.reply(request, new LogoutAck());
        if (Devices.signOutPc(server, session, request))
        {
            return;
        }
        signOut(session);
    }

    void onClosed(Session session)
    {
        signOut(session);
    }

    private void signOut(Session session)
    {
        String account = session.getAccount();
        Devices.signOut(server, session);
        session.setAccount(null);
        Directory.Person p = server.directory.person(account);
        if (p != null && !server.isOnline(account))
        {
            p.show = OFFLINE;
            announce(p);
        }
    }

    private void hb(Session session, Hb request)
    {
        HbAck ack = new HbAck();
        ack.setR(session.getAccount() == null ? SESSION_TIMEOUT : 0);
        session.reply(request, ack);
    }

    /**
     * A heartbeat that lists accounts subscribes to their presence: the states come back at once.
     */
    private void heartbeat(Session session, Heartbeat request)
    {
        session.reply(request, new HeartbeatAck());
        if (request.getQuery() == null || request.getQuery().getAccounts() == null)
        {
            return;
        }
        for (String account : request.getQuery().getAccounts())
        {
            Directory.Person p = server.directory.person(account);
            if (p != null)
            {
                session.send(state(p, session.getAccount()));
            }
        }
    }

    private void setSelfState(Session session, SetSelfState request)
    {
        Directory.Person p = server.directory.person(session.getAccount());
        if (p != null && request.getQuery() != null)
        {
            p.show = request.getQuery().getShow();
            announce(p);
        }
        session.reply(request, new SetSelfStateAck());
    }

    private void setSelfStateAndSign(Session session, SetSelfStateAndSign request)
    {
        Directory.Person p = server.directory.person(session.getAccount());
        if (p != null && request.getQuery() != null)
        {
            // A request sets what it carries: the app sends its signature without its state.
            if (request.getQuery().getShow() != null)
            {
                p.show = request.getQuery().getShow();
            }
            p.signature = request.getQuery().getSignature();
            announce(p);
        }
        session.reply(request, new SetSelfStateAndSignAck());
    }

    /**
     * Tells the signed-in accounts that have the person among their friends of its state.
     */
    private void announce(Directory.Person p)
    {
        for (Directory.Person friend : server.directory.friendsOf(p.account))
        {
            server.sendTo(friend.account, state(p, friend.account));
        }
    }

    static FriendStateChangedNotify state(Directory.Person p, String to)
    {
        FriendStateChangedNotify notify = new FriendStateChangedNotify();
        notify.setFrom(p.account);
        notify.setTo(to);
        notify.setShow(p.show == null ? OFFLINE : p.show);
        // The account's soft client and what it may do: the services of the sign-in answer.
        notify.setSoftClient(notify.getShow());
        notify.setSoftClient_funcid(funcId());
        return notify;
    }
}
