// Stand-in for the company server: one-to-one chat, the messages kept for accounts that are not
// signed in, message history and recent conversations.
package standin.server;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.ErrorQuery;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.ecs.mip.msg.DelMsgLog;
import com.huawei.ecs.mip.msg.DelMsgLogAck;
import com.huawei.ecs.mip.msg.DelRecentSessions;
import com.huawei.ecs.mip.msg.DelRecentSessionsAck;
import com.huawei.ecs.mip.msg.DelRoamingMsg;
import com.huawei.ecs.mip.msg.DelRoamingMsgAck;
import com.huawei.ecs.mip.msg.GetMsgLog;
import com.huawei.ecs.mip.msg.GetMsgLogAck;
import com.huawei.ecs.mip.msg.GetRoamingMsg;
import com.huawei.ecs.mip.msg.GetRoamingMsgAck;
import com.huawei.ecs.mip.msg.MarkRead;
import com.huawei.ecs.mip.msg.MarkReadAck;
import com.huawei.ecs.mip.msg.MessageReadNotify;
import com.huawei.ecs.mip.msg.QueryRecentSessions;
import com.huawei.ecs.mip.msg.QueryRecentSessionsAck;
import com.huawei.ecs.mip.msg.UnreadMessagesNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every message that passes the server is kept, one-to-one ones and group ones alike: who sent it
 * where, when, and who has not had it yet. A message for an account that is signed in goes to
 * all its connections at once; the others get theirs when they sign in.
 */
final class Chat
{
    /** Conversation kinds of the history: a one-to-one chat, a fixed group, a discussion group. */
    static final int KIND_CHAT = 1;

    static final int KIND_GROUP = 2;

    static final int KIND_DISCUSSION = 6;

    /** Answer of a message to an account that does not exist. */
    private static final int NO_SUCH_ACCOUNT = 404;

    /** A message as the server keeps it. */
    static final class Stored
    {
        String id;
        String from;
        String to;
        String name;
        String type;
        String body;
        long millis;
        int contentType;
        String msgEx;
        /** The group of a group message, null for a one-to-one one. */
        String group;
        int groupType;
        String owner;
        final Set<String> readBy = new HashSet<String>();
        final Set<String> deletedBy = new HashSet<String>();

        /** The conversation of the message as the user sees it: the peer or the group. */
        String target(String user)
        {
            return group != null ? group : from.equalsIgnoreCase(user) ? to : from;
        }

        int kind()
        {
            return group == null ? KIND_CHAT : groupType == Groups.DISCUSSION ? KIND_DISCUSSION : KIND_GROUP;
        }
    }

    private final StandinServer server;

    private final List<Stored> messages = new ArrayList<Stored>();

    /** The messages an account has not had yet, in the order they came. */
    private final Map<String, List<Stored>> kept = new HashMap<String, List<Stored>>();

    /** The conversations each account removed from its recent list, with the time it did so. */
    private final Map<String, Map<String, Long>> hidden = new HashMap<String, Map<String, Long>>();

    private int lastId;

    Chat(StandinServer server)
    {
        this.server = server;
        server.on(ChatMessage.class, this::chat);
        server.on(MarkRead.class, this::markRead);
        server.on(GetMsgLog.class, this::getMsgLog);
        server.on(GetRoamingMsg.class, (s, r) -> s.reply(r, new GetRoamingMsgAck()));
        server.on(DelMsgLog.class, this::delMsgLog);
        server.on(DelRoamingMsg.class, this::delRoamingMsg);
        server.on(QueryRecentSessions.class, this::queryRecentSessions);
        server.on(DelRecentSessions.class, this::delRecentSessions);
    }

    /**
     * Keeps a new message and gives it the server's id and time.
     */
    Stored store(String from, String to, String group)
    {
        Stored m = new Stored();
        m.id = String.valueOf(System.currentTimeMillis()) + (++lastId);
        m.from = from;
        m.to = to;
        m.group = group;
        m.millis = System.currentTimeMillis();
        m.readBy.add(from);
        messages.add(m);
        return m;
    }

    /**
     * Delivers the message to the account now, or keeps it for the account's next sign-in and
     * tells the account's push sessions.
     */
    void deliver(String account, Stored m, BaseMsg msg)
    {
        if (!server.sendTo(account, msg))
        {
            List<Stored> list = kept.get(account.toLowerCase());
            if (list == null)
            {
                list = new ArrayList<Stored>();
                kept.put(account.toLowerCase(), list);
            }
            list.add(m);
            server.push.tell(account, list);
        }
    }

    /**
     * The messages kept for the account until its next sign-in, oldest first.
     */
    List<Stored> keptFor(String account)
    {
        List<Stored> list = kept.get(account.toLowerCase());
        return list == null ? new ArrayList<Stored>() : list;
    }

    private void chat(Session session, ChatMessage request)
    {
        String from = session.getAccount();
        Directory.Person to = server.directory.person(request.getTo());
        ChatMessageAck ack = new ChatMessageAck();
        if (from == null || to == null)
        {
            ack.setType("error");
            ack.setQuery(error(from == null ? SignIn.SESSION_TIMEOUT : NO_SUCH_ACCOUNT,
                    from == null ? "Not signed in" : "No such account"));
            session.reply(request, ack);
            return;
        }
        Stored m = store(from, to.account, null);
        m.name = request.getName();
        m.type = request.getType();
        m.body = request.getBody();
        m.contentType = request.getContentType();
        m.msgEx = request.getMsgEx();
        ack.setId(m.id);
        ack.setTime(m.millis);
        session.reply(request, ack);
        ChatMessage forward = forward(m);
        forward.setAutoReply(request.isAutoReply());
        forward.setTitle(request.getTitle());
        forward.setSenderType(request.getSenderType());
        forward.setAppID(request.getAppID());
        forward.setAppName(request.getAppName());
        deliver(to.account, m, forward);
        // The sender's other connections see what was sent too.
        for (Session other : server.sessionsOf(from))
        {
            if (other != session)
            {
                other.send(forward(m));
            }
        }
    }

    private static ChatMessage forward(Stored m)
    {
        ChatMessage msg = new ChatMessage();
        msg.setFrom(m.from);
        msg.setTo(m.to);
        msg.setName(m.name);
        msg.setType(m.type);
        msg.setBody(m.body);
        msg.setBody_id(m.id);
        msg.setBody_time(String.valueOf(m.millis / 1000));
        msg.setMilltime(m.millis);
        msg.setContentType(m.contentType);
        msg.setMsgEx(m.msgEx);
        return msg;
    }

    static ErrorQuery error(int code, String text)
    {
        ErrorQuery query = new ErrorQuery();
        ErrorQuery.Error error = new ErrorQuery.Error();
        error.setCode(code);
        error.setText(text);
        query.setError(error);
        return query;
    }

    /**
     * At sign-in: the one-to-one messages that came meanwhile as one notify, the group messages
     * as the group's requests.
     */
    void deliverKept(String account)
    {
        List<Stored> list = kept.remove(account.toLowerCase());
        if (list == null)
        {
            return;
        }
        List<ChatMessageNotify> chats = new ArrayList<ChatMessageNotify>();
        for (Stored m : list)
        {
            if (m.group != null)
            {
                server.sendTo(account, Groups.forward(m, account));
                continue;
            }
            ChatMessageNotify n = new ChatMessageNotify();
            n.setFrom(m.from);
            n.setTo(m.to);
            n.setName(m.name);
            n.setType(m.type);
            n.setBody(m.body);
            n.setBody_time(String.valueOf(m.millis / 1000));
            chats.add(n);
        }
        if (!chats.isEmpty())
        {
            UnreadMessagesNotify notify = new UnreadMessagesNotify();
            notify.setMessages(chats);
            server.sendTo(account, notify);
        }
    }

    /**
     * Marks the messages of the conversation read up to the one named (all when none is), and
     * tells the reader's other connections.
     */
    private void markRead(Session session, MarkRead request)
    {
        String user = session.getAccount();
        for (Stored m : messages)
        {
            if (visible(m, user) && request.getTo() != null && request.getTo().equalsIgnoreCase(m.target(user)))
            {
                m.readBy.add(user);
                if (m.id.equals(request.getId()))
                {
                    break;
                }
            }
        }
        session.reply(request, new MarkReadAck());
        for (Session other : server.sessionsOf(user))
        {
            if (other != session)
            {
                MessageReadNotify notify = new MessageReadNotify();
                notify.setMsgTag(request.getMsgTag());
                notify.setFrom(user);
                notify.setTo(request.getTo());
                notify.setId(request.getId());
                other.send(notify);
            }
        }
    }

    /**
     * The messages of one conversation that the user did not delete, within the time span
     * (seconds, 0 for open), newest first, a page at a time (pages count from 1).
     */
    void getMsgLog(Session session, GetMsgLog request)
    {
        String user = session.getAccount();
        List<Stored> found = new ArrayList<Stored>();
        for (Stored m : messages)
        {
            long seconds = m.millis / 1000;
            if (visible(m, user) && m.target(user).equalsIgnoreCase(String.valueOf(request.getTargetID()))
                    && (request.getStartTime() <= 0 || seconds >= request.getStartTime())
                    && (request.getEndTime() <= 0 || seconds <= request.getEndTime()))
            {
                found.add(m);
            }
        }
        Collections.reverse(found);
        int size = request.getPageSize() > 0 ? request.getPageSize() : found.size();
        int first = Math.max(request.getPageNum() - 1, 0) * size;
        List<GetMsgLogAck.MessageLog> page = new ArrayList<GetMsgLogAck.MessageLog>();
        for (int i = first; i < found.size() && i < first + size; i++)
        {
            Stored m = found.get(i);
            GetMsgLogAck.MessageLog log = new GetMsgLogAck.MessageLog();
            log.setId(m.id);
            log.setFrom(m.from);
            log.setTo(m.group != null ? m.group : m.to);
            log.setType(m.type);
            log.setName(m.name);
            log.setBody(m.body);
            log.setTime((int) (m.millis / 1000));
            log.setOwner(m.owner);
            page.add(log);
        }
        GetMsgLogAck ack = new GetMsgLogAck();
        ack.setRecordAmount(found.size());
        ack.setLogList(page);
        session.reply(request, ack);
    }

    /**
     * Whether the user may see the message: one of its two ends, or a member of its group, and
     * not deleted it.
     */
    private boolean visible(Stored m, String user)
    {
        if (user == null || m.deletedBy.contains(user))
        {
            return false;
        }
        return m.group == null ? m.from.equalsIgnoreCase(user) || m.to.equalsIgnoreCase(user) : isMember(m.group, user);
    }

    private boolean isMember(String group, String user)
    {
        Groups.Group g = server.groups.group(group);
        return g != null && g.has(user);
    }

    /**
     * Deletes, for the user, the message named, or the whole conversation with the peer when no
     * message is named.
     */
    private void delMsgLog(Session session, DelMsgLog request)
    {
        String user = session.getAccount();
        for (Stored m : messages)
        {
            boolean named = request.getId() != null && !request.getId().isEmpty();
            if (visible(m, user) && (named ? m.id.equals(request.getId())
                    : request.getWho() != null && request.getWho().equalsIgnoreCase(m.target(user))))
            {
                m.deletedBy.add(user);
            }
        }
        session.reply(request, new DelMsgLogAck());
    }

    private void delRoamingMsg(Session session, DelRoamingMsg request)
    {
        String user = session.getAccount();
        for (Stored m : messages)
        {
            if (visible(m, user) && m.target(user).equalsIgnoreCase(String.valueOf(request.getTargetId()))
                    && (request.getMsgList() == null || request.getMsgList().isEmpty()
                    || request.getMsgList().contains(m.id)))
            {
                m.deletedBy.add(user);
            }
        }
        session.reply(request, new DelRoamingMsgAck());
    }

    /**
     * The user's conversations that changed after the time given, each with its last message,
     * newest first, at most count of them.
     */
    private void queryRecentSessions(Session session, QueryRecentSessions request)
    {
        String user = session.getAccount();
        Map<String, Stored> last = new LinkedHashMap<String, Stored>();
        for (Stored m : messages)
        {
            if (!visible(m, user) || m.millis <= request.getMilltime())
            {
                continue;
            }
            Long hiddenAt = hiddenOf(user).get(m.target(user).toLowerCase());
            if (hiddenAt == null || m.millis > hiddenAt)
            {
                last.remove(m.target(user).toLowerCase());
                last.put(m.target(user).toLowerCase(), m);
            }
        }
        List<Stored> recent = new ArrayList<Stored>(last.values());
        Collections.reverse(recent);
        List<QueryRecentSessionsAck.Record> records = new ArrayList<QueryRecentSessionsAck.Record>();
        long newest = request.getMilltime();
        for (Stored m : recent)
        {
            if (request.getCount() > 0 && records.size() >= request.getCount())
            {
                break;
            }
            newest = Math.max(newest, m.millis);
            records.add(record(m, user));
        }
        QueryRecentSessionsAck ack = new QueryRecentSessionsAck();
        ack.setMilltime(newest);
        ack.setList(records);
        session.reply(request, ack);
    }

    private QueryRecentSessionsAck.Record record(Stored m, String user)
    {
        QueryRecentSessionsAck.Record r = new QueryRecentSessionsAck.Record();
        r.setType(m.kind());
        r.setMilltime(m.millis);
        r.setTargetID(m.target(user));
        if (m.group == null)
        {
            Directory.Person peer = server.directory.person(m.target(user));
            r.setName(peer == null ? null : peer.name);
            r.setNativeName(peer == null ? null : peer.nativeName);
        }
        else
        {
            Groups.Group g = server.groups.group(m.group);
            r.setName(g == null ? null : g.name);
        }
        QueryRecentSessionsAck.Record.Message msg = new QueryRecentSessionsAck.Record.Message();
        msg.setId(m.id);
        msg.setFrom(m.from);
        msg.setTo(m.group != null ? m.group : m.to);
        msg.setType(m.type);
        msg.setName(m.name);
        msg.setBody(m.body);
        msg.setMilltime(m.millis);
        msg.setOwner(m.owner);
        msg.setContentType(m.contentType);
        msg.setMsgEx(m.msgEx);
        msg.setReaded((short) (m.readBy.contains(user) ? 1 : 0));
        r.setMessage(msg);
        return r;
    }

    private Map<String, Long> hiddenOf(String user)
    {
        Map<String, Long> map = hidden.get(user.toLowerCase());
        if (map == null)
        {
            map = new HashMap<String, Long>();
            hidden.put(user.toLowerCase(), map);
        }
        return map;
    }

    /**
     * Takes the conversation with the account or group named off the user's recent list until a
     * new message comes.
     */
    private void delRecentSessions(Session session, DelRecentSessions request)
    {
        String user = session.getAccount();
        if (user != null && request.getAttributes() != null)
        {
            hiddenOf(user).put(request.getAttributes().toLowerCase(), System.currentTimeMillis());
        }
        session.reply(request, new DelRecentSessionsAck());
    }
}
