// Stand-in for the native data conference engine that com.huawei.meeting.Conference binds to: it
// keeps each conference's members, roles, lock and mute on this device, and answers the way the
// engine does, through Conference.multicallback on the conference's heartbeat and through
// Conference.pingcallback for a server ping. No media or shared screen is carried.
package com.huawei.meeting;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ConferenceEngine
{
    /**
     * Message ids of the requests, as ConfInstance sends them.
     */
    private static final int REQ_JOIN = 100;

    private static final int REQ_LEAVE = 101;

    private static final int REQ_TERMINATE = 102;

    private static final int REQ_LOCK = 103;

    private static final int REQ_UNLOCK = 104;

    private static final int REQ_KICKOUT = 105;

    private static final int REQ_SET_ROLE = 106;

    private static final int REQ_LOAD_COMPONENT = 109;

    private static final int REQ_PHONE_MUTE = 150;

    /**
     * Roles are bits: host 1, presenter 2.
     */
    private static final int ROLE_HOST = 1;

    private static final int ROLE_PRESENTER = 2;

    /**
     * Leave reasons of the kick-out notify.
     */
    private static final int LEAVE_USER_INITIATED = 300;

    private static final int LEAVE_KICKOFF = 301;

    private static final int PING_PORT = 443;

    private static final int PING_TIMEOUT = 3000;

    private static final Map<Integer, Conf> CONFS = new HashMap<Integer, Conf>();

    private static int nextHandle = 1;

    private ConferenceEngine()
    {
    }

    /**
     * One member of a conference.
     */
    private static final class Member
    {
        long userId;

        String name;

        String uri;

        int role;

        byte[] userInfo;
    }

    /**
     * One notify that waits for the conference's next heartbeat.
     */
    private static final class Notify
    {
        final int msgType;

        final int param0;

        final long param1;

        final String xml;

        final byte[] data;

        Notify(int msgType, int param0, long param1, String xml, byte[] data)
        {
            this.msgType = msgType;
            this.param0 = param0;
            this.param1 = param1;
            this.xml = xml;
            this.data = data;
        }
    }

    /**
     * A conference: its members, who this device is, and what it has set.
     */
    private static final class Conf
    {
        final Map<Long, Member> members = new LinkedHashMap<Long, Member>();

        final Queue<Notify> notifies = new ArrayDeque<Notify>();

        Member self;

        boolean locked;

        void post(int msgType, int param0, long param1, String xml, byte[] data)
        {
            notifies.add(new Notify(msgType, param0, param1, xml, data));
        }

        void postMember(int msgType, Member member)
        {
            String xml = "<MSG><userid>" + member.userId + "</userid><username>" + escape(member.name)
                + "</username><useruri>" + escape(member.uri) + "</useruri><usercapability>0</usercapability>"
                + "<ostype>5</ostype><devicetype>4</devicetype></MSG>";
            post(msgType, 1, member.role, xml, member.userInfo);
        }

        void postRoles(Member member)
        {
            if ((member.role & ROLE_HOST) != 0)
            {
                post(ConfMsg.CONF_MSG_USER_ON_HOST_CHANGE_IND, 0, member.userId, "", null);
            }
            if ((member.role & ROLE_PRESENTER) != 0)
            {
                post(ConfMsg.CONF_MSG_USER_ON_PRESENTER_CHANGE_IND, 0, member.userId, "", null);
            }
        }
    }

    static synchronized int newConf(String xml, byte[] userInfo)
    {
        Conf conf = new Conf();
        conf.self = new Member();
        conf.self.userId = toLong(element(xml, "userID"));
        conf.self.name = element(xml, "userName");
        conf.self.uri = element(xml, "userLogUri");
        conf.self.role = (int)toLong(element(xml, "userType"));
        conf.self.userInfo = userInfo;
        int handle = nextHandle++;
        CONFS.put(handle, conf);
        return handle;
    }

    static synchronized int release(int handle)
    {
        return CONFS.remove(handle) == null ? -1 : 0;
    }

    static synchronized int releaseAll()
    {
        CONFS.clear();
        return 0;
    }

    static int handleMsg(int handle, int msgId, String xml, byte[] data)
    {
        synchronized (ConferenceEngine.class)
        {
            Conf conf = CONFS.get(handle);
            if (conf == null)
            {
                return -1;
            }
            switch (msgId)
            {
                case REQ_JOIN:
                    conf.members.put(conf.self.userId, conf.self);
                    conf.post(ConfMsg.CONF_MSG_ON_CONFERENCE_JOIN, 0, 0L, "", null);
                    for (Member member : conf.members.values())
                    {
                        conf.postMember(ConfMsg.CONF_MSG_USER_ON_ENTER_IND, member);
                    }
                    conf.postRoles(conf.self);
                    return 0;
                case REQ_LEAVE:
                    conf.members.remove(conf.self.userId);
                    conf.post(ConfMsg.CONF_MSG_ON_CONFERENCE_LEAVE, LEAVE_USER_INITIATED, 0L, "", null);
                    return 0;
                case REQ_TERMINATE:
                    if ((conf.self.role & ROLE_HOST) == 0)
                    {
                        return -1;
                    }
                    conf.members.clear();
                    conf.post(ConfMsg.CONF_MSG_ON_CONFERENCE_TERMINATE, 0, 0L, "", null);
                    return 0;
                case REQ_LOCK:
                case REQ_UNLOCK:
                    conf.locked = msgId == REQ_LOCK;
                    conf.post(ConfMsg.CONF_MSG_ON_LOCK_REPORT_IND, conf.locked ? 1 : 0, 0L, "", null);
                    return 0;
                case REQ_KICKOUT:
                    return kickout(conf, toLong(element(xml, "userid")));
                case REQ_SET_ROLE:
                    return setRole(conf, toLong(element(xml, "userid")), (int)toLong(element(xml, "intparam")));
                case REQ_LOAD_COMPONENT:
                    int components = (int)toLong(element(xml, "intparam"));
                    for (int bit = 1; bit != 0 && bit <= components; bit <<= 1)
                    {
                        if ((components & bit) != 0)
                        {
                            conf.post(ConfMsg.CONF_MSG_ON_COMPONENT_LOAD, 0, bit, "", null);
                        }
                    }
                    return 0;
                case REQ_PHONE_MUTE:
                    conf.post(ConfMsg.CONF_MSG_ON_MUTE, (int)toLong(element(xml, "boolparam")), 0L, "", null);
                    return 0;
                default:
                    // Documents, whiteboards, video and sharing carry nothing here; a count is 0.
                    return 0;
            }
        }
    }

    private static int kickout(Conf conf, long userId)
    {
        Member member = conf.members.remove(userId);
        if (member == null)
        {
            return -1;
        }
        conf.postMember(ConfMsg.CONF_MSG_USER_ON_LEAVE_IND, member);
        if (member == conf.self)
        {
            conf.post(ConfMsg.CONF_MSG_ON_CONFERENCE_LEAVE, LEAVE_KICKOFF, 0L, "", null);
        }
        return 0;
    }

    private static int setRole(Conf conf, long userId, int role)
    {
        Member member = conf.members.get(userId);
        if (member == null)
        {
            return -1;
        }
        member.role = role;
        conf.postRoles(member);
        return 0;
    }

    /**
     * Hands the conference's waiting notifies to its listener, on the heartbeat's thread, as the
     * engine does.
     */
    static int heartBeat(int handle)
    {
        while (true)
        {
            Notify notify;
            synchronized (ConferenceEngine.class)
            {
                Conf conf = CONFS.get(handle);
                notify = conf == null ? null : conf.notifies.poll();
            }
            if (notify == null)
            {
                return 0;
            }
            Conference.getInstance().multicallback(handle, notify.msgType, notify.param0, notify.param1, notify.xml,
                notify.data);
        }
    }

    /**
     * Tries the servers of the list one after another, on a thread of its own, and reports the
     * first that takes a connection (2, complete) or that none does (3, timeout).
     */
    static int ping(String xml)
    {
        final String[] servers = element(xml, "ipaddrs").split(";");
        final int timeout = (int)toLong(element(xml, "dwTimeOut"));
        new Thread("ConferenceEnginePing")
        {
            @Override
            public void run()
            {
                for (String server : servers)
                {
                    long start = System.currentTimeMillis();
                    if (!server.isEmpty() && reachable(server, timeout > 0 ? timeout : PING_TIMEOUT))
                    {
                        int delay = (int)(System.currentTimeMillis() - start);
                        Conference.getInstance().pingcallback(0, server, 2, delay, delay, 0);
                        return;
                    }
                }
                Conference.getInstance().pingcallback(-1, "", 3, 0, 0, 100);
            }
        }.start();
        return 1;
    }

    private static boolean reachable(String server, int timeout)
    {
        int colon = server.lastIndexOf(':');
        String host = colon < 0 ? server : server.substring(0, colon);
        int port = colon < 0 ? PING_PORT : (int)toLong(server.substring(colon + 1));
        try (Socket socket = new Socket())
        {
            socket.connect(new InetSocketAddress(host, port), timeout);
            return true;
        }
        catch (IOException | IllegalArgumentException e)
        {
            return false;
        }
    }

    private static String element(String xml, String name)
    {
        if (xml == null)
        {
            return "";
        }
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
            : "";
    }

    private static String escape(String text)
    {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static long toLong(String value)
    {
        try
        {
            return Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0L;
        }
    }
}
