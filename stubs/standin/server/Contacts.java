// Stand-in for the company server: the directory (search, departments, contact details, head
// pictures) and each account's friends in their teams, with full and partial synchronisation.
package standin.server;

import com.huawei.ecs.mip.msg.AcceptFriend;
import com.huawei.ecs.mip.msg.AcceptFriendAck;
import com.huawei.ecs.mip.msg.AddFriend;
import com.huawei.ecs.mip.msg.AddFriendAck;
import com.huawei.ecs.mip.msg.DelFriend;
import com.huawei.ecs.mip.msg.DelFriendAck;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.msg.FullSync;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.GetBidirectionalFriendList;
import com.huawei.ecs.mip.msg.GetBidirectionalFriendListAck;
import com.huawei.ecs.mip.msg.GetConfig;
import com.huawei.ecs.mip.msg.GetConfigAck;
import com.huawei.ecs.mip.msg.GetDepartList;
import com.huawei.ecs.mip.msg.GetDepartListAck;
import com.huawei.ecs.mip.msg.PartialSync;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mip.msg.QueryCorpContacts;
import com.huawei.ecs.mip.msg.QueryCorpContactsAck;
import com.huawei.ecs.mip.msg.RejectFriend;
import com.huawei.ecs.mip.msg.RejectFriendAck;
import com.huawei.ecs.mip.msg.SetSelfHeadImage;
import com.huawei.ecs.mip.msg.SetSelfHeadImageAck;
import com.huawei.ecs.mip.msg.ViewFriendHeadImage;
import com.huawei.ecs.mip.msg.ViewFriendHeadImageAck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A team's id is its name. Every change of an account's teams, friends or groups is logged with a
 * version; a partial synchronisation gets the changes after the version the client holds (its
 * timestamp), a full one everything, each with the current version as the new timestamp.
 */
final class Contacts
{
    static final int OPT_ADD = 0;

    static final int OPT_DELETE = 1;

    static final int OPT_MODIFY = 2;

    private static final short NO_SUCH_ACCOUNT = 404;

    private static final int UNKNOWN_DEPT = -1;

    /** Type of the state notify that answers a search asked with the states. */
    private static final String ENTERPRISE_QUERY_RESULT = "enterpriseQueryResult";

    /** What changed for one account. */
    private static final class Change
    {
        final long version;
        final String account;
        final char kind;
        final int opt;
        final String id;
        final String team;

        Change(long version, String account, char kind, int opt, String id, String team)
        {
            this.version = version;
            this.account = account;
            this.kind = kind;
            this.opt = opt;
            this.id = id;
            this.team = team;
        }
    }

    private static final char TEAM = 't';

    private static final char FRIEND = 'f';

    private static final char GROUP = 'g';

    private final StandinServer server;

    private final List<Change> changes = new ArrayList<Change>();

    private long version = 1;

    /** Head pictures that accounts set: account to {head id, picture}. */
    private final Map<String, String[]> heads = new HashMap<String, String[]>();

    /** The last head id handed out: ids 0 to 9 are the app's built-in heads (GetHeadImageRequest). */
    private int lastHeadId = 9;

    Contacts(StandinServer server)
    {
        this.server = server;
        server.on(FullSync.class, this::fullSync);
        server.on(PartialSync.class, this::partialSync);
        server.on(QueryCorpContacts.class, this::queryCorpContacts);
        server.on(GetDepartList.class, this::getDepartList);
        server.on(AddFriend.class, this::addFriend);
        server.on(AcceptFriend.class, this::acceptFriend);
        server.on(RejectFriend.class, this::rejectFriend);
        server.on(DelFriend.class, this::delFriend);
        server.on(GetBidirectionalFriendList.class, this::bidirectionalFriends);
        server.on(SetSelfHeadImage.class, this::setHeadImage);
        server.on(ViewFriendHeadImage.class, this::viewHeadImage);
        server.on(GetConfig.class, (s, r) -> s.reply(r, new GetConfigAck()));
    }

    private String timestamp()
    {
        return String.format("%014d", version);
    }

    /**
     * Logs that a group changed for its member.
     */
    void groupChanged(String account, String group, int opt)
    {
        changes.add(new Change(++version, account, GROUP, opt, group, null));
    }

    private void log(String account, char kind, int opt, String id, String team)
    {
        changes.add(new Change(++version, account, kind, opt, id, team));
    }

    // ------------------------------------------------------------------ synchronisation

    private void fullSync(Session session, FullSync request)
    {
        Directory.Person me = server.directory.person(session.getAccount());
        FullSyncAck ack = new FullSyncAck();
        if (me == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
            session.reply(request, ack);
            return;
        }
        List<FullSyncAck.Group> teams = new ArrayList<FullSyncAck.Group>();
        List<FullSyncAck.User> users = new ArrayList<FullSyncAck.User>();
        for (Map.Entry<String, List<String>> team : me.teams.entrySet())
        {
            teams.add(team(team.getKey(), teams.size(), OPT_ADD));
            for (String friend : team.getValue())
            {
                FullSyncAck.User u = user(server.directory.person(friend), team.getKey(), OPT_ADD);
                if (u != null)
                {
                    server.circles.auth(me.account, u);
                    users.add(u);
                }
            }
        }
        ack.setGroups(teams);
        ack.setUsers(users);
        ack.setGrplist(server.groups.teamsOf(me.account));
        ack.setTimestamp(timestamp());
        session.reply(request, ack);
    }

    private void partialSync(Session session, PartialSync request)
    {
        Directory.Person me = server.directory.person(session.getAccount());
        PartialSyncAck ack = new PartialSyncAck();
        if (me == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
            session.reply(request, ack);
            return;
        }
        long since = parse(request.getTimestamp());
        List<FullSyncAck.Group> teams = new ArrayList<FullSyncAck.Group>();
        List<FullSyncAck.User> users = new ArrayList<FullSyncAck.User>();
        List<PartialSyncAck.Relation> relations = new ArrayList<PartialSyncAck.Relation>();
        List<FullSyncAck.Team> groups = new ArrayList<FullSyncAck.Team>();
        Set<String> gone = new HashSet<String>();
        for (Change c : changes)
        {
            if (c.version <= since || !c.account.equalsIgnoreCase(me.account))
            {
                continue;
            }
            if (c.kind == TEAM)
            {
                teams.add(team(c.id, index(me, c.id), c.opt));
            }
            else if (c.kind == FRIEND && c.opt == OPT_DELETE && !Directory.hasFriend(me, c.id))
            {
                // No longer a friend in any team: the contact goes, with its relations.
                FullSyncAck.User u = user(server.directory.person(c.id), c.team, OPT_DELETE);
                if (u != null && gone.add(c.id))
                {
                    users.add(u);
                }
            }
            else if (c.kind == FRIEND)
            {
                PartialSyncAck.Relation r = new PartialSyncAck.Relation();
                r.setOpt(c.opt);
                r.setUserId(c.id);
                r.setTeamId(c.team);
                relations.add(r);
                FullSyncAck.User u = c.opt == OPT_ADD ? user(server.directory.person(c.id), c.team, OPT_ADD) : null;
                if (u != null)
                {
                    server.circles.auth(me.account, u);
                    users.add(u);
                }
            }
            else
            {
                groups.add(server.groups.team(c.id, c.opt, me.account));
            }
        }
        ack.setGroups(teams);
        ack.setUsers(users);
        ack.setRelations(relations);
        ack.setGrplist(groups);
        ack.setTimestamp(timestamp());
        session.reply(request, ack);
    }

    static long parse(String timestamp)
    {
        try
        {
            return timestamp == null ? 0 : Long.parseLong(timestamp.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private static int index(Directory.Person p, String team)
    {
        return new ArrayList<String>(p.teams.keySet()).indexOf(team);
    }

    private static FullSyncAck.Group team(String name, int idx, int opt)
    {
        FullSyncAck.Group g = new FullSyncAck.Group();
        g.setId(name);
        g.setName(name);
        g.setIdx(idx);
        g.setOpt(opt);
        return g;
    }

    private FullSyncAck.User user(Directory.Person p, String team, int opt)
    {
        if (p == null)
        {
            return null;
        }
        FullSyncAck.User u = new FullSyncAck.User();
        u.setId(p.account);
        u.setAccount(p.account);
        u.setName(p.name);
        u.setNativeName(p.nativeName);
        u.setDeptname(server.directory.departmentName(p));
        u.setPosition(p.position);
        u.setEmail(p.email);
        u.setMobile(p.mobile);
        u.setOfficephone(p.officePhone);
        u.setSex(p.sex);
        u.setSignature(p.signature);
        u.setHeadid(headId(p.account));
        u.setGroupid(team);
        u.setFriend(true);
        u.setOpt(opt);
        return u;
    }

    // ------------------------------------------------------------------ directory

    /**
     * The people of the department (with "-1", of the whole company) whose details hold the
     * condition, a page at a time; pages count from 1, a page size of 0 gives all.
     */
    private void queryCorpContacts(Session session, QueryCorpContacts request)
    {
        int dept = (int) parse(request.getDepartment());
        if (String.valueOf(UNKNOWN_DEPT).equals(request.getDepartment()))
        {
            dept = 0;
        }
        List<Directory.Person> found = server.directory.search(request.getCondition(), dept);
        int size = request.getPagecount() > 0 ? request.getPagecount() : found.size();
        int first = Math.max(request.getPagenum() - 1, 0) * size;
        List<QueryCorpContactsAck.EntAddrRecord> page = new ArrayList<QueryCorpContactsAck.EntAddrRecord>();
        for (int i = first; i < found.size() && i < first + size; i++)
        {
            page.add(record(found.get(i)));
        }
        QueryCorpContactsAck ack = new QueryCorpContactsAck();
        ack.setTotal(found.size());
        ack.setEntAddrRecord(page);
        ack.setEntAddrRecord_sum(page.size());
        session.reply(request, ack);
        // Asked with the states ("show"): the state of each person on the page, as a search result.
        if ("true".equals(request.getShow()))
        {
            for (int i = first; i < found.size() && i < first + size; i++)
            {
                FriendStateChangedNotify state = SignIn.state(found.get(i), session.getAccount());
                state.setType(ENTERPRISE_QUERY_RESULT);
                session.send(state);
            }
        }
    }

    private QueryCorpContactsAck.EntAddrRecord record(Directory.Person p)
    {
        QueryCorpContactsAck.EntAddrRecord r = new QueryCorpContactsAck.EntAddrRecord();
        r.setId(p.account);
        r.setESpaceNumber(p.account);
        r.setName(p.name);
        r.setNativeName(p.nativeName);
        r.setDeptname(server.directory.departmentName(p));
        r.setPosition(p.position);
        r.setEmail(p.email);
        r.setMobile(p.mobile);
        r.setOfficephone(p.officePhone);
        r.setSex(p.sex);
        r.setSignature(p.signature);
        r.setHeadid(headId(p.account));
        return r;
    }

    /**
     * The departments right below the one given (below the top for 0 or less), with how many
     * people and departments each holds.
     */
    private void getDepartList(Session session, GetDepartList request)
    {
        int parent = Math.max(request.getParentId(), 0);
        List<GetDepartListAck.DeptRecord> records = new ArrayList<GetDepartListAck.DeptRecord>();
        for (Directory.Department d : server.directory.departments)
        {
            if (d.parent != parent)
            {
                continue;
            }
            GetDepartListAck.DeptRecord r = new GetDepartListAck.DeptRecord();
            r.setId(d.id);
            r.setDeptName(d.name);
            r.setParentDept(d.parent);
            r.setCount(server.directory.search("", d.id).size());
            int children = 0;
            for (Directory.Department c : server.directory.departments)
            {
                children += c.parent == d.id ? 1 : 0;
            }
            r.setChildren(children);
            records.add(r);
        }
        GetDepartListAck ack = new GetDepartListAck();
        ack.setTotal(records.size());
        ack.setDeptRecord(records);
        ack.setDeptRecord_sum(records.size());
        session.reply(request, ack);
    }

    // ------------------------------------------------------------------ friends

    /**
     * Puts the friend into the user's team (made when it does not exist yet) and, when asked,
     * tells the friend, who may add the user back.
     */
    private void addFriend(Session session, AddFriend request)
    {
        AddFriendAck ack = new AddFriendAck();
        AddFriend.Query.Item item = request.getQuery() == null ? null : request.getQuery().getItem();
        Directory.Person me = server.directory.person(session.getAccount());
        Directory.Person friend = item == null ? null : server.directory.person(item.getJid());
        if (me == null || friend == null)
        {
            ack.setType("error");
            ack.setQuery(Chat.error(NO_SUCH_ACCOUNT, "No such account"));
            session.reply(request, ack);
            return;
        }
        befriend(me, friend, item.getGroup());
        session.reply(request, ack);
        if (request.isNotify())
        {
            FriendAddingNotify notify = new FriendAddingNotify();
            notify.setFrom(me.account);
            notify.setTo(friend.account);
            notify.setType("subscribe");
            notify.setNickname(me.name);
            server.sendTo(friend.account, notify);
        }
    }

    private void befriend(Directory.Person me, Directory.Person friend, String team)
    {
        String name = team == null || team.isEmpty() ? "Friends" : team;
        List<String> members = me.teams.get(name);
        if (members == null)
        {
            members = new ArrayList<String>();
            me.teams.put(name, members);
            log(me.account, TEAM, OPT_ADD, name, null);
        }
        if (!members.contains(friend.account))
        {
            members.add(friend.account);
            log(me.account, FRIEND, OPT_ADD, friend.account, name);
        }
    }

    /**
     * The invited user adds the inviter back and the inviter learns of it.
     */
    private void acceptFriend(Session session, AcceptFriend request)
    {
        AcceptFriendAck ack = new AcceptFriendAck();
        AcceptFriend.Query.Item item = request.getQuery() == null ? null : request.getQuery().getItem();
        Directory.Person me = server.directory.person(session.getAccount());
        Directory.Person inviter = item == null ? null : server.directory.person(item.getJid());
        if (me == null || inviter == null)
        {
            ack.setType("error");
            ack.setQuery(Chat.error(NO_SUCH_ACCOUNT, "No such account"));
            session.reply(request, ack);
            return;
        }
        befriend(me, inviter, item.getGroup());
        ack.setFrom(me.account);
        ack.setTo(inviter.account);
        ack.setNickname(me.name);
        session.reply(request, ack);
        server.sendTo(inviter.account, result(me, inviter, "subscribed"));
    }

    private void rejectFriend(Session session, RejectFriend request)
    {
        RejectFriend.Query.Item item = request.getQuery() == null ? null : request.getQuery().getItem();
        Directory.Person me = server.directory.person(session.getAccount());
        Directory.Person inviter = item == null ? null : server.directory.person(item.getJid());
        session.reply(request, new RejectFriendAck());
        if (me != null && inviter != null)
        {
            server.sendTo(inviter.account, result(me, inviter, "unsubscribed"));
        }
    }

    private static FriendAddResultNotify result(Directory.Person from, Directory.Person to, String type)
    {
        FriendAddResultNotify notify = new FriendAddResultNotify();
        notify.setFrom(from.account);
        notify.setTo(to.account);
        notify.setType(type);
        notify.setNickname(from.name);
        return notify;
    }

    /**
     * Takes the friend out of the teams named (joined with '#'), or out of every team when none is
     * named.
     */
    private void delFriend(Session session, DelFriend request)
    {
        DelFriend.Query.Item item = request.getQuery() == null ? null : request.getQuery().getItem();
        Directory.Person me = server.directory.person(session.getAccount());
        if (me != null && item != null && item.getJid() != null)
        {
            for (Map.Entry<String, List<String>> team : me.teams.entrySet())
            {
                boolean named = item.getTid() == null || item.getTid().isEmpty()
                        || Arrays.asList(item.getTid().split("#")).contains(team.getKey());
                int at = Groups.find(team.getValue(), item.getJid());
                if (named && at >= 0)
                {
                    log(me.account, FRIEND, OPT_DELETE, team.getValue().remove(at), team.getKey());
                }
            }
        }
        session.reply(request, new DelFriendAck());
    }

    /**
     * The user's friends that have the user among their friends too.
     */
    private void bidirectionalFriends(Session session, GetBidirectionalFriendList request)
    {
        Directory.Person me = server.directory.person(session.getAccount());
        List<String> both = new ArrayList<String>();
        if (me != null)
        {
            for (Directory.Person p : server.directory.friendsOf(me.account))
            {
                if (Directory.hasFriend(me, p.account))
                {
                    both.add(p.account);
                }
            }
        }
        GetBidirectionalFriendListAck ack = new GetBidirectionalFriendListAck();
        ack.setList(both);
        session.reply(request, ack);
    }

    // ------------------------------------------------------------------ head pictures

    String headId(String account)
    {
        String[] head = heads.get(account.toLowerCase());
        return head == null ? null : head[0];
    }

    private void setHeadImage(Session session, SetSelfHeadImage request)
    {
        SetSelfHeadImageAck ack = new SetSelfHeadImageAck();
        String account = session.getAccount();
        if (account != null && request.getQuery() != null)
        {
            String id = String.valueOf(++lastHeadId);
            heads.put(account.toLowerCase(), new String[] {id, request.getQuery().getHeadpicture()});
            ack.setHeadid(id);
        }
        session.reply(request, ack);
    }

    /**
     * The pictures of the accounts asked for that set one.
     */
    private void viewHeadImage(Session session, ViewFriendHeadImage request)
    {
        List<ViewFriendHeadImageAck.HeadPicture> pictures = new ArrayList<ViewFriendHeadImageAck.HeadPicture>();
        if (request.getQuery() != null && request.getQuery().getItems() != null)
        {
            for (ViewFriendHeadImage.Query.Item item : request.getQuery().getItems())
            {
                String[] head = item.getJid() == null ? null : heads.get(item.getJid().toLowerCase());
                if (head != null)
                {
                    ViewFriendHeadImageAck.HeadPicture picture = new ViewFriendHeadImageAck.HeadPicture();
                    picture.setFrom(item.getJid());
                    picture.setHeadid(head[0]);
                    picture.setPicture(head[1]);
                    pictures.add(picture);
                }
            }
        }
        ViewFriendHeadImageAck ack = new ViewFriendHeadImageAck();
        ack.setTo(session.getAccount());
        ack.setHeadpictures(pictures);
        session.reply(request, ack);
    }
}
