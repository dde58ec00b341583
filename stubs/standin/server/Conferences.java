// Stand-in for the company server: conferences (booked or instant), their members and their
// state, and their upgrade to a data conference. No media flows: joining a conference only marks
// the member present.
package standin.server;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.AddConferenceMember;
import com.huawei.ecs.mip.msg.AddConferenceMemberAck;
import com.huawei.ecs.mip.msg.ConfStateNotify;
import com.huawei.ecs.mip.msg.ConfUserInfoNotify;
import com.huawei.ecs.mip.msg.CreateConference;
import com.huawei.ecs.mip.msg.CreateConferenceAck;
import com.huawei.ecs.mip.msg.CtcFieldNotify;
import com.huawei.ecs.mip.msg.DelConferenceMember;
import com.huawei.ecs.mip.msg.DelConferenceMemberAck;
import com.huawei.ecs.mip.msg.GetConfList;
import com.huawei.ecs.mip.msg.GetConfListAck;
import com.huawei.ecs.mip.msg.GetConfMemberInfo;
import com.huawei.ecs.mip.msg.GetConfMemberInfoAck;
import com.huawei.ecs.mip.msg.JoinMediaX;
import com.huawei.ecs.mip.msg.JoinMediaXAck;
import com.huawei.ecs.mip.msg.ModifyMemberRight;
import com.huawei.ecs.mip.msg.ModifyMemberRightAck;
import com.huawei.ecs.mip.msg.ReportType;
import com.huawei.ecs.mip.msg.ReportTypeAck;
import com.huawei.ecs.mip.msg.StopConference;
import com.huawei.ecs.mip.msg.StopConferenceAck;
import com.huawei.ecs.mip.msg.Upgrade;
import com.huawei.ecs.mip.msg.UpgradeAck;
import com.huawei.ecs.mip.msg.ViewMediaX;
import com.huawei.ecs.mip.msg.ViewMediaXAck;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A conference has a subject, a chair (its creator), a time and members, each known by number
 * (an account for the members that have one). One asked for no later time is called at once and
 * is under way from then on; a booked one is under way while someone is in it. Members that are signed in hear of every change:
 * the conference itself by its state notify (0 created, 3 ended), its start (an instant one's call,
 * a booked one's first member in it) by its field state 1, the members by the member-info
 * notify. The chair may upgrade a conference to a data conference: its members are told (field
 * state 4), and a member that reports its terminal gets the conference's media type and, for a
 * data conference, where and how to join its data part (this server's address, a key of the
 * conference).
 */
final class Conferences
{
    private static final int OP_CREATE = 0;

    private static final int OP_DELETE = 3;

    /** Member states as the app reads them: in the conference, not in it, in it without the right to speak. */
    private static final short PRESENT = 1;

    private static final short ABSENT = 2;

    private static final short MUTED = 3;

    /** Roles as the app reads them. */
    private static final int ROLE_CHAIR = 1;

    private static final int ROLE_MEMBER = 2;

    private static final short CONF_NOT_EXIST = 30;

    private static final short ATTENDEE_NOT_IN_CONF = 35;

    private static final short NOT_CHAIR = 403;

    /** Conference status in the list: booked, or under way. */
    private static final int BOOKED = 1;

    private static final int RUNNING = 2;

    /** Conference type: called at once, or booked for a later time. */
    private static final short INSTANT = 1;

    private static final short BOOKED_TYPE = 2;

    /** Media types as the app reads them: voice, voice with a data conference. */
    private static final short AUDIO = 1;

    private static final short MULTI = 2;

    /** The field states that tell a conference's members that it is under way, or a data conference. */
    private static final int STARTED = 1;

    private static final int UPGRADED = 4;

    private static final class Member
    {
        String number;
        String account;
        String name;
        int role;
        short state = ABSENT;

        boolean present()
        {
            return state == PRESENT || state == MUTED;
        }
    }

    private static final class Conference
    {
        String id;
        String subject;
        String chair;
        int start;
        boolean instant;
        String password;
        String chairPassword;
        /** The key of its data conference, once upgraded to one. */
        String dataToken;
        final Map<String, Member> members = new LinkedHashMap<String, Member>();

        boolean running()
        {
            for (Member m : members.values())
            {
                if (m.present())
                {
                    return true;
                }
            }
            return false;
        }
    }

    private final StandinServer server;

    private final Map<String, Conference> conferences = new LinkedHashMap<String, Conference>();

    private final Random random = new Random();

    private int lastId = 7000;

    Conferences(StandinServer server)
    {
        this.server = server;
        server.on(CreateConference.class, this::create);
        server.on(AddConferenceMember.class, this::add);
        server.on(DelConferenceMember.class, this::remove);
        server.on(StopConference.class, this::stop);
        server.on(GetConfList.class, this::list);
        server.on(GetConfMemberInfo.class, this::memberInfo);
        server.on(JoinMediaX.class, this::join);
        server.on(ViewMediaX.class, this::view);
        server.on(ModifyMemberRight.class, this::talk);
        server.on(Upgrade.class, this::upgrade);
        server.on(ReportType.class, this::report);
    }

    private void create(Session session, CreateConference request)
    {
        String user = session.getAccount();
        Conference c = new Conference();
        c.id = String.valueOf(++lastId);
        c.subject = request.getSubject();
        c.chair = user;
        int now = (int) (System.currentTimeMillis() / 1000);
        c.instant = request.getStartTime() <= now;
        c.start = c.instant ? now : request.getStartTime();
        c.password = request.getPassword() == null || request.getPassword().isEmpty()
                ? String.format("%06d", random.nextInt(1000000)) : request.getPassword();
        c.chairPassword = String.format("%06d", random.nextInt(1000000));
        Directory.Person chair = server.directory.person(user);
        if (chair != null)
        {
            addMember(c, chair.officePhone, chair.account, chair.name);
        }
        if (request.getList() != null)
        {
            for (CreateConference.Num n : request.getList())
            {
                addMember(c, n.getValue(), n.getEspaceAccount(), n.getDisplayName());
            }
        }
        conferences.put(c.id, c);
        CreateConferenceAck ack = new CreateConferenceAck();
        ack.setConfID(c.id);
        ack.setAccessCode(c.id);
        ack.setPassCode(c.password);
        ack.setHostPassCode(c.chairPassword);
        session.reply(request, ack);
        for (Member m : c.members.values())
        {
            tell(m, state(c, OP_CREATE));
        }
        announce(c);
        if (c.instant)
        {
            started(c);
        }
    }

    private void addMember(Conference c, String number, String account, String name)
    {
        Directory.Person p = server.directory.person(account != null && !account.isEmpty() ? account : number);
        Member m = new Member();
        m.account = p == null ? null : p.account;
        m.number = number == null || number.isEmpty() ? m.account : number;
        m.name = name != null && !name.isEmpty() ? name : p == null ? m.number : p.name;
        m.role = m.account != null && m.account.equalsIgnoreCase(c.chair) ? ROLE_CHAIR : ROLE_MEMBER;
        if (m.number != null && !c.members.containsKey(m.number) && (m.account == null || !in(c, m.account)))
        {
            c.members.put(m.number, m);
        }
    }

    private void tell(Member m, BaseMsg msg)
    {
        if (m.account != null)
        {
            server.sendTo(m.account, msg);
        }
    }

    private static ConfStateNotify state(Conference c, int op)
    {
        ConfStateNotify notify = new ConfStateNotify();
        notify.setConfID(c.id);
        notify.setSbj(c.subject);
        notify.setTime(c.start);
        notify.setType(c.instant ? INSTANT : BOOKED_TYPE);
        notify.setCer(c.chair);
        notify.setOp((short) op);
        notify.setAccesscode(c.id);
        notify.setMemberPwd(c.password);
        return notify;
    }

    /**
     * Tells every member that is signed in that the conference is under way.
     */
    private void started(Conference c)
    {
        CtcFieldNotify notify = new CtcFieldNotify();
        notify.setConfID(c.id);
        notify.setState(STARTED);
        for (Member m : c.members.values())
        {
            tell(m, notify);
        }
    }

    /**
     * Tells every member that is signed in who is in the conference now.
     */
    private void announce(Conference c)
    {
        for (Member m : c.members.values())
        {
            ConfUserInfoNotify notify = new ConfUserInfoNotify();
            notify.setConfid(c.id);
            notify.setSbj(c.subject);
            notify.setStartTime(c.start);
            notify.setCreator(c.chair);
            notify.setEmcee(c.chair);
            notify.setNum(c.members.size());
            notify.setUsers(users(c));
            tell(m, notify);
        }
    }

    private static Collection<ConfUserInfoNotify.UserInfo> users(Conference c)
    {
        List<ConfUserInfoNotify.UserInfo> users = new ArrayList<ConfUserInfoNotify.UserInfo>();
        for (Member m : c.members.values())
        {
            ConfUserInfoNotify.UserInfo u = new ConfUserInfoNotify.UserInfo();
            u.setCee(m.number);
            u.setEspaceAccount(m.account);
            u.setDisplayName(m.name);
            u.setRole(m.role);
            u.setState(m.state);
            users.add(u);
        }
        return users;
    }

    /**
     * The conference, when the user may change it (its chair).
     */
    private Conference chaired(String id, String user)
    {
        Conference c = id == null ? null : conferences.get(id);
        return c != null && user != null && user.equalsIgnoreCase(c.chair) ? c : null;
    }

    private static short refusal(Conference c)
    {
        return c == null ? CONF_NOT_EXIST : NOT_CHAIR;
    }

    private void add(Session session, AddConferenceMember request)
    {
        Conference c = chaired(request.getConfID(), session.getAccount());
        AddConferenceMemberAck ack = new AddConferenceMemberAck();
        if (c == null)
        {
            ack.setRetval(refusal(conferences.get(request.getConfID())));
            session.reply(request, ack);
            return;
        }
        if (request.getList() != null)
        {
            for (AddConferenceMember.Num n : request.getList())
            {
                boolean known = c.members.containsKey(n.getValue());
                addMember(c, n.getValue(), n.getEspaceAccount(), n.getDisplayName());
                Member m = c.members.get(n.getValue());
                if (!known && m != null)
                {
                    tell(m, state(c, OP_CREATE));
                }
            }
        }
        session.reply(request, ack);
        announce(c);
    }

    private void remove(Session session, DelConferenceMember request)
    {
        Conference c = chaired(request.getConfID(), session.getAccount());
        DelConferenceMemberAck ack = new DelConferenceMemberAck();
        Member m = c == null ? null : c.members.get(request.getNum());
        if (m == null)
        {
            ack.setRetval(c == null ? refusal(conferences.get(request.getConfID())) : ATTENDEE_NOT_IN_CONF);
            session.reply(request, ack);
            return;
        }
        session.reply(request, ack);
        announce(c);
        c.members.remove(m.number);
        tell(m, state(c, OP_DELETE));
    }

    private void stop(Session session, StopConference request)
    {
        Conference c = chaired(request.getConfID(), session.getAccount());
        StopConferenceAck ack = new StopConferenceAck();
        if (c == null)
        {
            ack.setRetval(refusal(conferences.get(request.getConfID())));
            session.reply(request, ack);
            return;
        }
        conferences.remove(c.id);
        session.reply(request, ack);
        for (Member m : c.members.values())
        {
            tell(m, state(c, OP_DELETE));
        }
    }

    /**
     * The conferences the user is in, at most a page of them (all for 0).
     */
    private void list(Session session, GetConfList request)
    {
        String user = session.getAccount();
        List<GetConfListAck.ConfInfo> list = new ArrayList<GetConfListAck.ConfInfo>();
        int total = 0;
        for (Conference c : conferences.values())
        {
            if (!in(c, user))
            {
                continue;
            }
            total++;
            if (request.getPageSize() > 0 && list.size() >= request.getPageSize())
            {
                continue;
            }
            GetConfListAck.ConfInfo info = new GetConfListAck.ConfInfo();
            info.setConfID(c.id);
            info.setSbj(c.subject);
            info.setTime(String.valueOf(c.start));
            info.setCer(c.chair);
            info.setCreator(c.chair);
            info.setStatus(c.instant || c.running() ? RUNNING : BOOKED);
            info.setType(c.instant ? INSTANT : BOOKED_TYPE);
            info.setAccesscode(c.id);
            info.setPasscode(c.password);
            info.setMemberPwd(c.password);
            if (user.equalsIgnoreCase(c.chair))
            {
                info.setChairmanPwd(c.chairPassword);
            }
            list.add(info);
        }
        GetConfListAck ack = new GetConfListAck();
        ack.setTotal(total);
        ack.setConflist(list);
        session.reply(request, ack);
    }

    private static boolean in(Conference c, String account)
    {
        for (Member m : c.members.values())
        {
            if (m.account != null && m.account.equalsIgnoreCase(account))
            {
                return true;
            }
        }
        return false;
    }

    private void memberInfo(Session session, GetConfMemberInfo request)
    {
        Conference c = conferences.get(request.getConfID());
        GetConfMemberInfoAck ack = new GetConfMemberInfoAck();
        ack.setConfID(request.getConfID());
        if (c == null || !in(c, session.getAccount()))
        {
            ack.setRetval(CONF_NOT_EXIST);
        }
        else
        {
            ack.setUsers(users(c));
        }
        session.reply(request, ack);
    }

    /**
     * The user enters the conference: it becomes present (and a member when it was not one). The
     * first one in a booked conference starts it.
     */
    private void join(Session session, JoinMediaX request)
    {
        Conference c = conferences.get(request.getConfid());
        JoinMediaXAck ack = new JoinMediaXAck();
        String user = session.getAccount();
        if (c == null || user == null)
        {
            ack.setRetval(CONF_NOT_EXIST);
            session.reply(request, ack);
            return;
        }
        boolean running = c.running();
        if (!in(c, user))
        {
            addMember(c, user, user, request.getDisplayName());
        }
        for (Member m : c.members.values())
        {
            if (user.equalsIgnoreCase(m.account) && !m.present())
            {
                m.state = PRESENT;
            }
        }
        session.reply(request, ack);
        announce(c);
        if (!c.instant && !running)
        {
            started(c);
        }
    }

    /**
     * The chair takes the right to speak (auth 0) or gives it back (auth 1): of the member with
     * the number, or of every member but the chair. Only members in the conference have it.
     */
    private void talk(Session session, ModifyMemberRight request)
    {
        Conference c = chaired(request.getConfID(), session.getAccount());
        ModifyMemberRightAck ack = new ModifyMemberRightAck();
        Member one = c == null || request.isAll() ? null : c.members.get(request.getNum());
        if (c == null || !request.isAll() && (one == null || !one.present()))
        {
            ack.setRetval(c == null ? refusal(conferences.get(request.getConfID())) : ATTENDEE_NOT_IN_CONF);
            session.reply(request, ack);
            return;
        }
        for (Member m : c.members.values())
        {
            if (m.present() && (m == one || request.isAll() && m.role != ROLE_CHAIR))
            {
                m.state = request.getAuth() == 0 ? MUTED : PRESENT;
            }
        }
        session.reply(request, ack);
        announce(c);
    }

    private void view(Session session, ViewMediaX request)
    {
        Conference c = conferences.get(request.getConfid());
        ViewMediaXAck ack = new ViewMediaXAck();
        if (c == null)
        {
            ack.setRetval(CONF_NOT_EXIST);
            session.reply(request, ack);
            return;
        }
        ViewMediaXAck.ConfInfo info = new ViewMediaXAck.ConfInfo();
        info.setConfID(c.id);
        info.setCAccount(c.chair);
        info.setAgenda(c.subject);
        List<ViewMediaXAck.ConfInfo.User> attendees = new ArrayList<ViewMediaXAck.ConfInfo.User>();
        for (Member m : c.members.values())
        {
            ViewMediaXAck.ConfInfo.User u = new ViewMediaXAck.ConfInfo.User();
            u.setCee(m.account);
            u.setName(m.name);
            u.setNumber(m.number);
            attendees.add(u);
        }
        info.setAttendees(attendees);
        ack.setConfinfo(info);
        session.reply(request, ack);
    }

    /**
     * The chair makes the conference a data conference; the other members are told.
     */
    private void upgrade(Session session, Upgrade request)
    {
        Conference c = chaired(request.getConfid(), session.getAccount());
        UpgradeAck ack = new UpgradeAck();
        if (c == null)
        {
            ack.setRetval(refusal(conferences.get(request.getConfid())));
            session.reply(request, ack);
            return;
        }
        if (c.dataToken == null)
        {
            c.dataToken = String.format("%08x", random.nextInt());
        }
        session.reply(request, ack);
        CtcFieldNotify notify = new CtcFieldNotify();
        notify.setConfID(c.id);
        notify.setState(UPGRADED);
        for (Member m : c.members.values())
        {
            if (!session.getAccount().equalsIgnoreCase(m.account))
            {
                tell(m, notify);
            }
        }
    }

    /**
     * A member reports its terminal: the conference's media type, and for a data conference what
     * the data conference engine joins with (the conference, the member's number, the server, the
     * key).
     */
    private void report(Session session, ReportType request)
    {
        Conference c = conferences.get(request.getConfid());
        ReportTypeAck ack = new ReportTypeAck();
        Member m = null;
        for (Member each : c == null ? Collections.<Member>emptyList() : c.members.values())
        {
            if (each.account != null && each.account.equalsIgnoreCase(session.getAccount()))
            {
                m = each;
            }
        }
        if (m == null)
        {
            ack.setRetval(c == null ? CONF_NOT_EXIST : ATTENDEE_NOT_IN_CONF);
            session.reply(request, ack);
            return;
        }
        ack.setMediaType(c.dataToken == null ? AUDIO : MULTI);
        if (c.dataToken != null)
        {
            String address = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
            ack.setDataConfInfo("<dataconf><id>" + c.id + "</id><conftype>" + MULTI + "</conftype><attendeenum>"
                    + m.number + "</attendeenum><dataconfurl>http://" + address + "</dataconfurl><token>"
                    + c.dataToken + "</token><siteid>" + c.id + "</siteid></dataconf>");
        }
        session.reply(request, ack);
    }
}
