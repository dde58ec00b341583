// Stand-in for the company server: the work-circle relations between accounts (invitations, their
// answers and cancels) and their synchronisation, and what an account lets another do in its circle.
package standin.server;

import com.huawei.ecs.mip.msg.CircleRelationChanged;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.ReqCircleState;
import com.huawei.ecs.mip.msg.ReqCircleStateAck;
import com.huawei.ecs.mip.msg.SetCircleAuth;
import com.huawei.ecs.mip.msg.SetCircleAuthAck;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.ecs.mip.msg.SetCircleRelationAck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each account's relation with another is kept from its own side, in the client's values: 0 none,
 * 1 in each other's circle, 2 invited by the account, 3 invited the account. Every change gets a
 * version; a synchronisation gets the account's relations changed after the version it holds (its
 * timestamp), with the current version as the new timestamp.
 * <p>
 * An account may also forbid another to see its circle (authority type 0) or itself to get the
 * other's circle (type 1); the contact sync tells the account's friends' records so.
 */
final class CircleRelations
{
    private static final int NONE = 0;

    private static final int IN_CIRCLE = 1;

    private static final int INVITING = 2;

    private static final int INVITED = 3;

    /** What SetCircleRelation asks for each account. */
    private static final int OPT_INVITE = 0;

    private static final int OPT_CANCEL = 1;

    private static final int OPT_ACCEPT = 2;

    private static final int OPT_REJECT = 3;

    /** The authority types of SetCircleAuth: the other sees the account's circle, the account the other's. */
    private static final int AUTH_SEND = 0;

    private static final int AUTH_RECEIVE = 1;

    private static final short NO_SUCH_ACCOUNT = 404;

    private static final class Relation
    {
        final String owner;
        final String other;
        int state;
        long time;
        long version;

        Relation(String owner, String other)
        {
            this.owner = owner;
            this.other = other;
        }
    }

    private final StandinServer server;

    private final List<Relation> relations = new ArrayList<Relation>();

    private long version = 1;

    /** "account/other": what the account forbids by authority type, 1 forbidden, 0 allowed. */
    private final Map<String, int[]> auths = new HashMap<String, int[]>();

    CircleRelations(StandinServer server)
    {
        this.server = server;
        server.on(SetCircleRelation.class, this::setRelation);
        server.on(ReqCircleState.class, this::sync);
        server.on(SetCircleAuth.class, this::setAuth);
    }

    private void setAuth(Session session, SetCircleAuth request)
    {
        Directory.Person me = server.directory.person(session.getAccount());
        Directory.Person other = server.directory.person(request.getTargetId());
        SetCircleAuthAck ack = new SetCircleAuthAck();
        if (me == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
        }
        else if (other == null || (request.getType() != AUTH_SEND && request.getType() != AUTH_RECEIVE))
        {
            ack.setRetval(NO_SUCH_ACCOUNT);
            ack.setDesc("No such account or authority");
        }
        else
        {
            int[] auth = auths.get(me.account + "/" + other.account);
            if (auth == null)
            {
                auth = new int[2];
                auths.put(me.account + "/" + other.account, auth);
            }
            auth[request.getType()] = request.getAuth() == 0 ? 0 : 1;
        }
        session.reply(request, ack);
    }

    /**
     * Puts what the account forbids the friend in its circle into the friend's record.
     */
    void auth(String account, FullSyncAck.User friend)
    {
        int[] auth = auths.get(account + "/" + friend.getAccount());
        if (auth != null)
        {
            friend.setSendCircleMsg(auth[AUTH_SEND]);
            friend.setRecvCircleMsg(auth[AUTH_RECEIVE]);
        }
    }

    private Relation find(String owner, String other)
    {
        for (Relation r : relations)
        {
            if (r.owner.equals(owner) && r.other.equals(other))
            {
                return r;
            }
        }
        return null;
    }

    private int state(String owner, String other)
    {
        Relation r = find(owner, other);
        return r == null ? NONE : r.state;
    }

    private void set(String owner, String other, int state)
    {
        Relation r = find(owner, other);
        if (r == null)
        {
            r = new Relation(owner, other);
            relations.add(r);
        }
        r.state = state;
        r.time = System.currentTimeMillis();
        r.version = ++version;
    }

    /**
     * Changes the user's relation with each account named, both sides at once, and tells each of
     * those accounts, and the user's other sessions, that their relations changed.
     */
    private void setRelation(Session session, SetCircleRelation request)
    {
        Directory.Person me = server.directory.person(session.getAccount());
        SetCircleRelationAck ack = new SetCircleRelationAck();
        if (me == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
            session.reply(request, ack);
            return;
        }
        List<Directory.Person> changed = new ArrayList<Directory.Person>();
        List<SetCircleRelation.Record> asked = request.getList();
        for (SetCircleRelation.Record record : asked == null ? Collections.<SetCircleRelation.Record>emptyList() : asked)
        {
            Directory.Person other = server.directory.person(record.getTargetId());
            if (other == null || other == me)
            {
                continue;
            }
            int opt = record.getOptType();
            if (opt == OPT_INVITE && state(me.account, other.account) != INVITED)
            {
                set(me.account, other.account, INVITING);
                set(other.account, me.account, INVITED);
            }
            else if (opt == OPT_INVITE || opt == OPT_ACCEPT)
            {
                set(me.account, other.account, IN_CIRCLE);
                set(other.account, me.account, IN_CIRCLE);
            }
            else if (opt == OPT_CANCEL || opt == OPT_REJECT)
            {
                set(me.account, other.account, NONE);
                set(other.account, me.account, NONE);
            }
            else
            {
                continue;
            }
            changed.add(other);
        }
        session.reply(request, ack);
        for (Directory.Person other : changed)
        {
            notify(other.account, me, null);
            notify(me.account, other, session);
        }
    }

    /**
     * Tells the sessions of the account (but the one given) its relation with the other account.
     */
    private void notify(String account, Directory.Person other, Session except)
    {
        for (Session s : server.sessionsOf(account))
        {
            if (s != except)
            {
                CircleRelationChanged notify = new CircleRelationChanged();
                notify.setFrom(other.account);
                notify.setRelation(state(account, other.account));
                notify.setName(other.name);
                notify.setNativeName(other.nativeName);
                s.send(notify);
            }
        }
    }

    private void sync(Session session, ReqCircleState request)
    {
        Directory.Person me = server.directory.person(session.getAccount());
        ReqCircleStateAck ack = new ReqCircleStateAck();
        if (me == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
            session.reply(request, ack);
            return;
        }
        long since = Contacts.parse(request.getTimestamp());
        List<ReqCircleStateAck.Record> records = new ArrayList<ReqCircleStateAck.Record>();
        for (Relation r : relations)
        {
            Directory.Person other = server.directory.person(r.other);
            if (r.owner.equals(me.account) && r.version > since && other != null)
            {
                ReqCircleStateAck.Record record = new ReqCircleStateAck.Record();
                record.setFrom(r.other);
                record.setRelation(r.state);
                record.setTime(r.time);
                record.setName(other.name);
                records.add(record);
            }
        }
        ack.setList(records);
        ack.setTimestamp(String.format("%014d", version));
        session.reply(request, ack);
    }
}
