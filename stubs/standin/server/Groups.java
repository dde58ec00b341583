// Stand-in for the company server: fixed and discussion groups, their members, invitations and
// group messages.
package standin.server;

import com.huawei.ecs.mip.msg.AcceptJoinInGroup;
import com.huawei.ecs.mip.msg.AcceptJoinInGroupAck;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.GetGroupInfo;
import com.huawei.ecs.mip.msg.GetGroupInfoAck;
import com.huawei.ecs.mip.msg.GetGroupPic;
import com.huawei.ecs.mip.msg.GetGroupPicAck;
import com.huawei.ecs.mip.msg.GroupJoiningNotify;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;
import com.huawei.ecs.mip.msg.GroupRemovedNotify;
import com.huawei.ecs.mip.msg.JoinGroup;
import com.huawei.ecs.mip.msg.JoinGroupAck;
import com.huawei.ecs.mip.msg.LeaveGroup;
import com.huawei.ecs.mip.msg.LeaveGroupAck;
import com.huawei.ecs.mip.msg.ManageGroup;
import com.huawei.ecs.mip.msg.ManageGroupAck;
import com.huawei.ecs.mip.msg.MarkGroup;
import com.huawei.ecs.mip.msg.MarkGroupAck;
import com.huawei.ecs.mip.msg.QueryGroupMembers;
import com.huawei.ecs.mip.msg.QueryGroupMembersAck;
import com.huawei.ecs.mip.msg.RejectJoinInGroup;
import com.huawei.ecs.mip.msg.RejectJoinInGroupAck;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.ecs.mip.msg.SendGroupMsgAck;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group type 0 is a fixed group, whose invitees and applicants join once the other side accepts;
 * type 1 is a discussion group, which invitees join at once. The creator owns a group and alone may
 * change, hand over, dismiss it or remove members.
 */
final class Groups
{
    static final int FIXED = 0;

    static final int DISCUSSION = 1;

    /** Members a group may hold. */
    static final int CAPACITY = 200;

    private static final short NO_SUCH_GROUP = 404;

    private static final short NOT_OWNER = 403;

    /** Op types of marking a group: its alerts, and keeping it among the contacts. */
    private static final int MARK_ALERTS = 1;

    private static final int MARK_KEEP = 2;

    private static final int OPT_CREATE = 0;

    private static final int OPT_DELETE = 1;

    private static final int OPT_MODIFY = 2;

    private static final int OPT_TRANSFER = 3;

    private static final int OPT_TRANSFORM = 4;

    /** A group as the server keeps it. */
    static final class Group
    {
        String id;
        String name;
        String owner;
        int type;
        String announce;
        String intro;
        int joinFlag;
        final List<String> members = new ArrayList<String>();
        /** Accounts waiting to join, each with the account whose consent or invitation is pending. */
        final Map<String, String> pending = new LinkedHashMap<String, String>();
        /** Members that asked not to be alerted of the group's messages. */
        final Set<String> muted = new HashSet<String>();
        /** Members that keep the group among their contacts. */
        final Set<String> kept = new HashSet<String>();

        boolean has(String account)
        {
            return find(members, account) >= 0;
        }
    }

    private final StandinServer server;

    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();

    private int lastId = 1000;

    Groups(StandinServer server)
    {
        this.server = server;
        for (Directory.GroupSeed seed : server.directory.groups)
        {
            Group g = new Group();
            g.id = seed.id;
            g.name = seed.name;
            g.owner = seed.owner;
            g.type = seed.type;
            g.announce = seed.announce;
            g.intro = seed.intro;
            g.members.addAll(seed.members);
            groups.put(g.id, g);
        }
        server.on(ManageGroup.class, this::manage);
        server.on(JoinGroup.class, this::join);
        server.on(AcceptJoinInGroup.class, this::accept);
        server.on(RejectJoinInGroup.class, this::reject);
        server.on(LeaveGroup.class, this::leave);
        server.on(QueryGroupMembers.class, this::members);
        server.on(GetGroupInfo.class, this::info);
        server.on(MarkGroup.class, this::mark);
        server.on(SendGroupMsg.class, this::send);
        server.on(GetGroupPic.class, this::pictures);
    }

    static int find(List<String> list, String account)
    {
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).equalsIgnoreCase(account == null ? "" : account))
            {
                return i;
            }
        }
        return -1;
    }

    Group group(String id)
    {
        return id == null ? null : groups.get(id);
    }

    /**
     * The groups of the account, as the synchronisation gives them.
     */
    List<FullSyncAck.Team> teamsOf(String account)
    {
        List<FullSyncAck.Team> teams = new ArrayList<FullSyncAck.Team>();
        for (Group g : groups.values())
        {
            if (g.has(account))
            {
                teams.add(team(g, Contacts.OPT_ADD, account));
            }
        }
        return teams;
    }

    /**
     * The group as a change of the synchronisation; a group that no longer exists is a deletion.
     */
    FullSyncAck.Team team(String id, int opt, String account)
    {
        Group g = groups.get(id);
        if (g == null || opt == Contacts.OPT_DELETE)
        {
            FullSyncAck.Team t = new FullSyncAck.Team();
            t.setId(id);
            t.setGroupType(g == null ? FIXED : g.type);
            t.setOpt(Contacts.OPT_DELETE);
            return t;
        }
        return team(g, opt, account);
    }

    private static FullSyncAck.Team team(Group g, int opt, String account)
    {
        FullSyncAck.Team t = new FullSyncAck.Team();
        t.setId(g.id);
        t.setName(g.name);
        t.setOwner(g.owner);
        t.setGroupType(g.type);
        t.setAnnounce(g.announce);
        t.setIntro(g.intro);
        t.setJoinFlag((short) g.joinFlag);
        t.setCapacity(CAPACITY);
        t.setRecvmsg(account != null && g.muted.contains(account) ? 0 : 1);
        t.setFixed(account != null && g.kept.contains(account));
        t.setTotal((short) g.members.size());
        t.setOpt(opt);
        return t;
    }

    // ------------------------------------------------------------------ managing

    private void manage(Session session, ManageGroup request)
    {
        String user = session.getAccount();
        ManageGroupAck ack = new ManageGroupAck();
        if (request.getOpt() == OPT_CREATE)
        {
            Group g = new Group();
            do
            {
                g.id = String.valueOf(++lastId);
            }
            while (groups.containsKey(g.id));
            g.name = request.getGroupName();
            g.owner = user;
            g.type = request.getGroupType();
            g.joinFlag = Math.max(request.getJoinCondition(), 0);
            g.announce = request.getAnnounce();
            g.intro = request.getIntro();
            groups.put(g.id, g);
            addMember(g, user, null);
            ack.setFailedList(addAll(g, user, request.getInviteList()));
            ack.setGroupID(g.id);
            ack.setCapacity(CAPACITY);
            session.reply(request, ack);
            return;
        }
        Group g = group(request.getGroupID());
        if (g == null || user == null || !user.equalsIgnoreCase(g.owner))
        {
            ack.setRetval(g == null ? NO_SUCH_GROUP : NOT_OWNER);
            ack.setDesc(g == null ? "No such group" : "Only the owner may do this");
            session.reply(request, ack);
            return;
        }
        ack.setGroupID(g.id);
        switch (request.getOpt())
        {
            case OPT_DELETE:
                groups.remove(g.id);
                for (String member : g.members)
                {
                    server.contacts.groupChanged(member, g.id, Contacts.OPT_DELETE);
                    server.sendTo(member, changed(g, "groupremove", member, user));
                }
                break;
            case OPT_MODIFY:
                if (request.getGroupName() != null)
                {
                    g.name = request.getGroupName();
                }
                g.announce = request.getAnnounce();
                g.intro = request.getIntro();
                g.joinFlag = Math.max(request.getJoinCondition(), 0);
                modified(g, user);
                break;
            case OPT_TRANSFER:
                if (!g.has(request.getGroupAdmin()))
                {
                    ack.setRetval(NO_SUCH_GROUP);
                    ack.setDesc("The new owner is no member");
                    break;
                }
                g.owner = g.members.get(find(g.members, request.getGroupAdmin()));
                ack.setDestAccount(g.owner);
                modified(g, user);
                break;
            case OPT_TRANSFORM:
                g.type = request.getGroupType();
                modified(g, user);
                break;
            default:
                ack.setRetval(NO_SUCH_GROUP);
                break;
        }
        session.reply(request, ack);
    }

    private void modified(Group g, String by)
    {
        for (String member : g.members)
        {
            server.contacts.groupChanged(member, g.id, Contacts.OPT_MODIFY);
            server.sendTo(member, changed(g, "groupupdate", member, by));
        }
    }

    private static GroupRemovedNotify changed(Group g, String type, String to, String by)
    {
        GroupRemovedNotify notify = new GroupRemovedNotify();
        notify.setFrom(g.id);
        notify.setTo(to);
        notify.setType(type);
        notify.setName(g.name);
        notify.setGroupType(g.type);
        notify.setOpUser(by);
        return notify;
    }

    /**
     * Adds the accounts of the list (";" between them) straight away; answers the ones that do
     * not exist.
     */
    private String addAll(Group g, String by, String list)
    {
        StringBuilder failed = new StringBuilder();
        for (String account : split(list))
        {
            Directory.Person p = server.directory.person(account);
            if (p == null)
            {
                failed.append(failed.length() == 0 ? "" : ";").append(account);
            }
            else
            {
                addMember(g, p.account, by);
            }
        }
        return failed.toString();
    }

    private static List<String> split(String list)
    {
        List<String> accounts = new ArrayList<String>();
        for (String a : list == null ? new String[0] : list.split("[;,]"))
        {
            if (!a.trim().isEmpty())
            {
                accounts.add(a.trim());
            }
        }
        return accounts;
    }

    /**
     * Makes the account a member: the other members see it come, it sees the group.
     */
    private void addMember(Group g, String account, String by)
    {
        if (g.has(account))
        {
            return;
        }
        g.members.add(account);
        g.pending.remove(account);
        server.contacts.groupChanged(account, g.id, Contacts.OPT_ADD);
        for (String member : g.members)
        {
            if (!member.equalsIgnoreCase(account))
            {
                server.contacts.groupChanged(member, g.id, Contacts.OPT_MODIFY);
                server.sendTo(member, memberChanged(g, "add", member, account));
            }
        }
        if (by != null)
        {
            server.sendTo(account, changed(g, "groupautojoin", account, by));
        }
    }

    private GroupMemberChangedNotify memberChanged(Group g, String type, String to, String account)
    {
        Directory.Person p = server.directory.person(account);
        GroupMemberChangedNotify.Item item = new GroupMemberChangedNotify.Item();
        item.setJid(account);
        item.setName(p == null ? account : p.name);
        item.setNativeName(p == null ? null : p.nativeName);
        item.setMobile(p == null ? null : p.mobile);
        item.setOfficephone(p == null ? null : p.officePhone);
        GroupMemberChangedNotify notify = new GroupMemberChangedNotify();
        notify.setFrom(g.id);
        notify.setTo(to);
        notify.setType(type);
        notify.setGroupType(g.type);
        notify.setItem(item);
        return notify;
    }

    // ------------------------------------------------------------------ joining and leaving

    /**
     * With a list, the user invites those accounts: discussion groups take them at once, fixed
     * groups ask them first. Without one, the user asks to join: the owner is asked unless the
     * group lets anyone in (join flag 0).
     */
    private void join(Session session, JoinGroup request)
    {
        String user = session.getAccount();
        Group g = group(request.getGroupID());
        JoinGroupAck ack = new JoinGroupAck();
        ack.setGroupID(request.getGroupID());
        ack.setGroupType(request.getGroupType());
        ack.setUser(user);
        ack.setJoinFlag(request.getJoinFlag());
        if (g == null || user == null)
        {
            ack.setRetval(NO_SUCH_GROUP);
            ack.setDesc("No such group");
            session.reply(request, ack);
            return;
        }
        List<String> invited = split(request.getInviteList());
        if (invited.isEmpty())
        {
            ack.setDestAccount(g.owner);
            session.reply(request, ack);
            if (g.joinFlag == 0)
            {
                addMember(g, user, g.owner);
            }
            else
            {
                g.pending.put(user, g.owner);
                server.sendTo(g.owner, joining(g, user, g.owner, false, request.getDesc()));
            }
            return;
        }
        StringBuilder failed = new StringBuilder();
        for (String account : invited)
        {
            Directory.Person p = server.directory.person(account);
            if (p == null)
            {
                failed.append(failed.length() == 0 ? "" : ";").append(account);
            }
            else if (g.type == DISCUSSION)
            {
                addMember(g, p.account, user);
            }
            else if (!g.has(p.account))
            {
                g.pending.put(p.account, user);
                server.sendTo(p.account, joining(g, user, p.account, true, request.getDesc()));
            }
        }
        ack.setFailedList(failed.toString());
        session.reply(request, ack);
    }

    private GroupJoiningNotify joining(Group g, String from, String to, boolean invite, String reason)
    {
        Directory.Person p = server.directory.person(from);
        GroupJoiningNotify notify = new GroupJoiningNotify();
        notify.setFrom(from);
        notify.setTo(to);
        notify.setId(g.id);
        notify.setName(p == null ? from : p.name);
        notify.setNativeName(p == null ? null : p.nativeName);
        notify.setGroupType(g.type);
        if (invite)
        {
            GroupJoiningNotify.Invite i = new GroupJoiningNotify.Invite();
            i.setTo(g.id);
            i.setName(g.name);
            i.setAnnounce(g.announce);
            i.setIntro(g.intro);
            i.setReason(reason);
            notify.setInvite(i);
        }
        else
        {
            GroupJoiningNotify.Join j = new GroupJoiningNotify.Join();
            j.setTo(g.id);
            j.setName(g.name);
            j.setReason(reason);
            notify.setJoin(j);
        }
        return notify;
    }

    /**
     * An invitee accepts an invitation, or the owner accepts an applicant (the request's "to").
     */
    private void accept(Session session, AcceptJoinInGroup request)
    {
        String user = session.getAccount();
        Group g = request.getX() == null || request.getX().getAccept() == null ? null
                : group(request.getX().getAccept().getTo());
        AcceptJoinInGroupAck ack = new AcceptJoinInGroupAck();
        String joiner = g == null ? null : g.pending.containsKey(user) ? user
                : user != null && user.equalsIgnoreCase(g.owner) && g.pending.containsKey(request.getTo())
                ? request.getTo() : null;
        if (joiner == null)
        {
            ack.setType("error");
            ack.setQuery(new AcceptJoinInGroupAck.Query());
            session.reply(request, ack);
            return;
        }
        ack.setType("success");
        session.reply(request, ack);
        addMember(g, joiner, g.pending.get(joiner));
    }

    private void reject(Session session, RejectJoinInGroup request)
    {
        String user = session.getAccount();
        Group g = request.getX() == null || request.getX().getDecline() == null ? null
                : group(request.getX().getDecline().getTo());
        session.reply(request, new RejectJoinInGroupAck());
        if (g == null || user == null)
        {
            return;
        }
        String refused = g.pending.containsKey(user) ? user : request.getTo();
        String asker = g.pending.remove(refused);
        if (asker != null)
        {
            String tell = refused.equals(user) ? asker : refused;
            server.sendTo(tell, memberChanged(g, "reject", tell, refused));
        }
    }

    /**
     * Leave flag 0: the user leaves (an owner hands the group to the next member, or dismisses it
     * when alone); 1: the owner removes the members listed.
     */
    private void leave(Session session, LeaveGroup request)
    {
        String user = session.getAccount();
        Group g = group(request.getGroupID());
        LeaveGroupAck ack = new LeaveGroupAck();
        ack.setGroupID(request.getGroupID());
        ack.setGroupType(request.getGroupType());
        ack.setLeaveFlag(request.getLeaveFlag());
        if (g == null || user == null || !g.has(user))
        {
            ack.setRetval(NO_SUCH_GROUP);
            ack.setDesc("No such group");
            session.reply(request, ack);
            return;
        }
        List<String> leaving = new ArrayList<String>();
        if (request.getLeaveFlag() == 0)
        {
            leaving.add(user);
        }
        else if (user.equalsIgnoreCase(g.owner))
        {
            leaving.addAll(split(request.getLeavedList()));
        }
        else
        {
            ack.setRetval(NOT_OWNER);
            ack.setDesc("Only the owner may do this");
            session.reply(request, ack);
            return;
        }
        ack.setDestAccount(request.getLeavedList());
        session.reply(request, ack);
        for (String account : leaving)
        {
            removeMember(g, account);
        }
    }

    private void removeMember(Group g, String account)
    {
        int i = find(g.members, account);
        if (i < 0)
        {
            return;
        }
        for (String member : g.members)
        {
            server.sendTo(member, memberChanged(g, "kick", member, g.members.get(i)));
        }
        String gone = g.members.remove(i);
        server.contacts.groupChanged(gone, g.id, Contacts.OPT_DELETE);
        if (g.members.isEmpty())
        {
            groups.remove(g.id);
            return;
        }
        if (gone.equalsIgnoreCase(g.owner))
        {
            g.owner = g.members.get(0);
        }
        for (String member : g.members)
        {
            server.contacts.groupChanged(member, g.id, Contacts.OPT_MODIFY);
        }
    }

    // ------------------------------------------------------------------ queries

    /**
     * The members (type 0) and those waiting to join (type 1).
     */
    private void members(Session session, QueryGroupMembers request)
    {
        Group g = group(request.getTo());
        QueryGroupMembersAck ack = new QueryGroupMembersAck();
        ack.setFrom(request.getTo());
        ack.setTo(session.getAccount());
        ack.setGroupType(g == null ? request.getGroupType() : g.type);
        if (g == null)
        {
            ack.setType("error");
            session.reply(request, ack);
            return;
        }
        List<QueryGroupMembersAck.Query.Item> items = new ArrayList<QueryGroupMembersAck.Query.Item>();
        for (String account : g.members)
        {
            items.add(item(account, 0));
        }
        for (String account : g.pending.keySet())
        {
            items.add(item(account, 1));
        }
        QueryGroupMembersAck.Query query = new QueryGroupMembersAck.Query();
        query.setItems(items);
        ack.setType("success");
        ack.setQuery(query);
        session.reply(request, ack);
    }

    private QueryGroupMembersAck.Query.Item item(String account, int type)
    {
        Directory.Person p = server.directory.person(account);
        QueryGroupMembersAck.Query.Item item = new QueryGroupMembersAck.Query.Item();
        item.setJid(account);
        item.setType(type);
        item.setName(p == null ? account : p.name);
        item.setNativeName(p == null ? null : p.nativeName);
        item.setMobile(p == null ? null : p.mobile);
        item.setOfficephone(p == null ? null : p.officePhone);
        item.setHeadid(server.contacts.headId(account));
        return item;
    }

    private void info(Session session, GetGroupInfo request)
    {
        Group g = group(request.getGroupId());
        GetGroupInfoAck ack = new GetGroupInfoAck();
        if (g == null)
        {
            ack.setRetval(NO_SUCH_GROUP);
            ack.setDesc("No such group");
        }
        else
        {
            GetGroupInfoAck.Record r = new GetGroupInfoAck.Record();
            r.setId(g.id);
            r.setName(g.name);
            r.setOwner(g.owner);
            r.setGroupType(g.type);
            r.setAnnounce(g.announce);
            r.setIntro(g.intro);
            r.setJoinFlag((short) g.joinFlag);
            r.setCapacity(CAPACITY);
            ack.setR(r);
        }
        session.reply(request, ack);
    }

    /**
     * Op type 1: value 0 stops the alerts of the group's messages for the user, 1 turns them on
     * again; op type 2: value 1 keeps the group among the user's contacts, 0 no more.
     */
    private void mark(Session session, MarkGroup request)
    {
        Group g = group(request.getGroupID());
        String user = session.getAccount();
        MarkGroupAck ack = new MarkGroupAck();
        if (g == null || !g.has(user))
        {
            ack.setRetval(NO_SUCH_GROUP);
        }
        else
        {
            Set<String> set = request.getOpType() == MARK_KEEP ? g.kept : g.muted;
            if ((request.getOpValue() == 0) == (request.getOpType() == MARK_ALERTS))
            {
                set.add(user);
            }
            else
            {
                set.remove(user);
            }
            server.contacts.groupChanged(user, g.id, Contacts.OPT_MODIFY);
        }
        session.reply(request, ack);
    }

    private void pictures(Session session, GetGroupPic request)
    {
        Group g = group(request.getGroupId());
        List<GetGroupPicAck.Item> items = new ArrayList<GetGroupPicAck.Item>();
        for (int i = 0; g != null && i < g.members.size() && i < Math.max(request.getCount(), 0); i++)
        {
            GetGroupPicAck.Item item = new GetGroupPicAck.Item();
            item.setUser(g.members.get(i));
            item.setHeadid(server.contacts.headId(g.members.get(i)));
            items.add(item);
        }
        GetGroupPicAck ack = new GetGroupPicAck();
        ack.setIdList(items);
        session.reply(request, ack);
    }

    // ------------------------------------------------------------------ messages

    private void send(Session session, SendGroupMsg request)
    {
        String user = session.getAccount();
        Group g = group(request.getTo());
        SendGroupMsgAck ack = new SendGroupMsgAck();
        if (g == null || !g.has(user))
        {
            ack.setType("error");
            ack.setQuery(Chat.error(NO_SUCH_GROUP, "No such group"));
            session.reply(request, ack);
            return;
        }
        Chat.Stored m = server.chat.store(user, g.id, g.id);
        Directory.Person p = server.directory.person(user);
        m.name = p == null ? user : p.name;
        m.type = request.getType();
        m.body = request.getBody();
        m.contentType = request.getContentType();
        m.msgEx = request.getMsgEx();
        m.owner = request.getOwner();
        m.groupType = g.type;
        ack.setId(m.id);
        ack.setTime(m.millis);
        session.reply(request, ack);
        for (String member : g.members)
        {
            SendGroupMsg forward = forward(m, member);
            forward.setAtUserList(request.getAtUserList());
            forward.setSenderType(request.getSenderType());
            forward.setAppID(request.getAppID());
            forward.setAppName(request.getAppName());
            if (!member.equalsIgnoreCase(user))
            {
                server.chat.deliver(member, m, forward);
            }
            else
            {
                for (Session other : server.sessionsOf(user))
                {
                    if (other != session)
                    {
                        other.send(forward);
                    }
                }
            }
        }
    }

    /**
     * A group message as a member gets it: from the group, "jid" the sender.
     */
    static SendGroupMsg forward(Chat.Stored m, String to)
    {
        SendGroupMsg msg = new SendGroupMsg();
        msg.setFrom(m.group);
        msg.setTo(to);
        msg.setJid(m.from);
        msg.setName(m.name);
        msg.setOwner(m.owner);
        msg.setType(m.type);
        msg.setGroupType(m.groupType);
        msg.setBody(m.body);
        msg.setId(m.id);
        msg.setTime(m.millis / 1000);
        msg.setMilltime(m.millis);
        msg.setContentType(m.contentType);
        msg.setMsgEx(m.msgEx);
        return msg;
    }
}
