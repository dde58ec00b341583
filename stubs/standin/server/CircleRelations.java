// Stand-in for the company server: the work-circle relations between accounts (invitations, their
// answers and cancels) and their synchronisation.
package standin.server;

import com.huawei.ecs.mip.msg.CircleRelationChanged;
import com.huawei.ecs.mip.msg.ReqCircleState;
import com.huawei.ecs.mip.msg.ReqCircleStateAck;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.ecs.mip.msg.SetCircleRelationAck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each account's relation with another is kept from its own side, in the client's values: 0 none,
 * 1 in each other's circle, 2 invited by the account, 3 invited the account. Every change gets a
 * version; a synchronisation gets the account's relations changed after the version it holds (its
 * timestamp), with the current version as the new timestamp.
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

    CircleRelations(StandinServer server)
    {
        this.server = server;
        server.on(SetCircleRelation.class, this::setRelation);
        server.on(ReqCircleState.class, this::sync);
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
