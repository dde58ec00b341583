// Stand-in for the company server: topics of the work circle, their comments and likes.
package standin.server;

import com.huawei.ecs.mip.msg.DelCircleComment;
import com.huawei.ecs.mip.msg.DelCircleCommentAck;
import com.huawei.ecs.mip.msg.DeleteCircleTopic;
import com.huawei.ecs.mip.msg.DeleteCircleTopicAck;
import com.huawei.ecs.mip.msg.GetCircleCommentList;
import com.huawei.ecs.mip.msg.GetCircleCommentListAck;
import com.huawei.ecs.mip.msg.NewCircleComment;
import com.huawei.ecs.mip.msg.NewCircleTopic;
import com.huawei.ecs.mip.msg.PubCircleComment;
import com.huawei.ecs.mip.msg.PubCircleCommentAck;
import com.huawei.ecs.mip.msg.PubCircleTopic;
import com.huawei.ecs.mip.msg.PubCircleTopicAck;
import com.huawei.ecs.mip.msg.QueryCirclePeopleNumber;
import com.huawei.ecs.mip.msg.QueryCirclePeopleNumberAck;
import com.huawei.ecs.mip.msg.QueryCircleTopic;
import com.huawei.ecs.mip.msg.QueryCircleTopicAck;
import com.huawei.ecs.mip.msg.QueryCircleTopicList;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;
import com.huawei.ecs.mip.msg.QueryTopicId;
import com.huawei.ecs.mip.msg.QueryTopicIdAck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A user's circle is the accounts it has as friends and those that have it as a friend; a topic
 * is seen by its owner, the owner's circle and the accounts it names. Ids grow with time, so a
 * newer topic has a greater id.
 */
final class Topics
{
    private static final int FAVOR = 1;

    /** Query types of the topic list: older than the id, newer than it, or both. */
    private static final int OLDER = 0;

    private static final int NEWER = 1;

    private static final short NO_SUCH_TOPIC = 404;

    private static final class Comment
    {
        long id;
        String from;
        String to;
        int type;
        int time;
        String content;
        String guid;
    }

    private static final class Topic
    {
        long id;
        String owner;
        int contentType;
        String content;
        String newcontent;
        String guid;
        List<String> mentioned = new ArrayList<String>();
        int time;
        int updated;
        final List<Comment> comments = new ArrayList<Comment>();
    }

    private final StandinServer server;

    private final List<Topic> topics = new ArrayList<Topic>();

    private long lastId;

    Topics(StandinServer server)
    {
        this.server = server;
        server.on(PubCircleTopic.class, this::publish);
        server.on(QueryCircleTopicList.class, this::list);
        server.on(QueryCircleTopic.class, this::topic);
        server.on(DeleteCircleTopic.class, this::delete);
        server.on(PubCircleComment.class, this::comment);
        server.on(GetCircleCommentList.class, this::comments);
        server.on(DelCircleComment.class, this::deleteComment);
        server.on(QueryTopicId.class, this::ids);
        server.on(QueryCirclePeopleNumber.class, this::peopleNumber);
    }

    private static int now()
    {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private Set<String> circleOf(String account)
    {
        Set<String> circle = new LinkedHashSet<String>();
        Directory.Person p = server.directory.person(account);
        if (p == null)
        {
            return circle;
        }
        for (List<String> team : p.teams.values())
        {
            for (String friend : team)
            {
                circle.add(friend.toLowerCase());
            }
        }
        for (Directory.Person other : server.directory.friendsOf(p.account))
        {
            circle.add(other.account.toLowerCase());
        }
        circle.remove(p.account.toLowerCase());
        return circle;
    }

    private boolean visible(Topic t, String user)
    {
        return user != null && (t.owner.equalsIgnoreCase(user) || circleOf(t.owner).contains(user.toLowerCase())
                || Groups.find(t.mentioned, user) >= 0);
    }

    private Topic find(String id, String user)
    {
        for (Topic t : topics)
        {
            if (String.valueOf(t.id).equals(id) && visible(t, user))
            {
                return t;
            }
        }
        return null;
    }

    private void publish(Session session, PubCircleTopic request)
    {
        String user = session.getAccount();
        PubCircleTopicAck ack = new PubCircleTopicAck();
        if (user == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
            session.reply(request, ack);
            return;
        }
        Topic t = new Topic();
        t.id = ++lastId;
        t.owner = user;
        t.contentType = request.getContentType();
        t.content = request.getContent();
        t.newcontent = request.getNewcontent();
        t.guid = request.getTopicGUID();
        if (request.getUmList() != null)
        {
            t.mentioned.addAll(request.getUmList());
        }
        t.time = now();
        t.updated = t.time;
        topics.add(t);
        ack.setTopicId(String.valueOf(t.id));
        session.reply(request, ack);
        for (Directory.Person p : server.directory.accounts)
        {
            if (!p.account.equalsIgnoreCase(user) && visible(t, p.account))
            {
                NewCircleTopic notify = new NewCircleTopic();
                notify.setFrom(user);
                notify.setTopicId(String.valueOf(t.id));
                server.sendTo(p.account, notify);
            }
        }
    }

    /**
     * The topics the user sees (of one owner when one is named), newest first, before or after
     * the id given (the newest ones when none is), at most count of them.
     */
    private void list(Session session, QueryCircleTopicList request)
    {
        String user = session.getAccount();
        long anchor = request.getTopicId() == null || request.getTopicId().isEmpty() ? -1
                : Contacts.parse(request.getTopicId());
        List<QueryCircleTopicListAck.Topic> list = new ArrayList<QueryCircleTopicListAck.Topic>();
        List<Topic> newestFirst = new ArrayList<Topic>(topics);
        Collections.reverse(newestFirst);
        for (Topic t : newestFirst)
        {
            boolean owner = request.getTopicOwner() == null || request.getTopicOwner().isEmpty()
                    || t.owner.equalsIgnoreCase(request.getTopicOwner());
            boolean placed = anchor < 0 || request.getQueryType() == OLDER && t.id < anchor
                    || request.getQueryType() == NEWER && t.id > anchor
                    || request.getQueryType() > NEWER && t.id != anchor;
            if (owner && placed && visible(t, user) && (request.getCount() <= 0 || list.size() < request.getCount()))
            {
                list.add(wire(t));
            }
        }
        QueryCircleTopicListAck ack = new QueryCircleTopicListAck();
        ack.setList(list);
        session.reply(request, ack);
    }

    private static QueryCircleTopicListAck.Topic wire(Topic t)
    {
        QueryCircleTopicListAck.Topic w = new QueryCircleTopicListAck.Topic();
        w.setTopicId(String.valueOf(t.id));
        w.setTopicOwner(t.owner);
        w.setContentType(t.contentType);
        w.setContent(t.content);
        w.setNewcontent(t.newcontent);
        w.setTopicGUID(t.guid);
        w.setUmList(t.mentioned);
        w.setTime(t.time);
        w.setUpdateTime(t.updated);
        List<QueryCircleTopicListAck.Topic.Like> likes = new ArrayList<QueryCircleTopicListAck.Topic.Like>();
        List<QueryCircleTopicListAck.Topic.Comment> replies = new ArrayList<QueryCircleTopicListAck.Topic.Comment>();
        for (Comment c : t.comments)
        {
            if (c.type == FAVOR)
            {
                QueryCircleTopicListAck.Topic.Like like = new QueryCircleTopicListAck.Topic.Like();
                like.setCommentId(String.valueOf(c.id));
                like.setFrom(c.from);
                like.setTime(c.time);
                like.setCommentGUID(c.guid);
                likes.add(like);
            }
            else
            {
                QueryCircleTopicListAck.Topic.Comment reply = new QueryCircleTopicListAck.Topic.Comment();
                reply.setCommentId(String.valueOf(c.id));
                reply.setFrom(c.from);
                reply.setTo(c.to);
                reply.setContent(c.content);
                reply.setTime(c.time);
                reply.setCommentGUID(c.guid);
                replies.add(reply);
            }
        }
        w.setLikeList(likes);
        w.setLikeListTotalCount(likes.size());
        w.setCommentList(replies);
        w.setCommentListTotalCount(replies.size());
        return w;
    }

    private void topic(Session session, QueryCircleTopic request)
    {
        Topic t = find(request.getTopicId(), session.getAccount());
        QueryCircleTopicAck ack = new QueryCircleTopicAck();
        if (t == null)
        {
            ack.setRetval(NO_SUCH_TOPIC);
            ack.setDesc("No such topic");
            session.reply(request, ack);
            return;
        }
        ack.setTopicOwner(t.owner);
        ack.setContentType(t.contentType);
        ack.setContent(t.content);
        ack.setNewcontent(t.newcontent);
        ack.setUmList(t.mentioned);
        ack.setTime(t.time);
        ack.setUpdateTime(t.updated);
        List<QueryCircleTopicAck.Like> likes = new ArrayList<QueryCircleTopicAck.Like>();
        List<QueryCircleTopicAck.Comment> replies = new ArrayList<QueryCircleTopicAck.Comment>();
        for (Comment c : t.comments)
        {
            if (c.type == FAVOR)
            {
                QueryCircleTopicAck.Like like = new QueryCircleTopicAck.Like();
                like.setCommentId(String.valueOf(c.id));
                like.setFrom(c.from);
                like.setTime(c.time);
                likes.add(like);
            }
            else
            {
                QueryCircleTopicAck.Comment reply = new QueryCircleTopicAck.Comment();
                reply.setCommentId(String.valueOf(c.id));
                reply.setFrom(c.from);
                reply.setTo(c.to);
                reply.setToTopicId(String.valueOf(t.id));
                reply.setType(c.type);
                reply.setTime(c.time);
                reply.setContent(c.content);
                replies.add(reply);
            }
        }
        ack.setLikeList(likes);
        ack.setCommentList(replies);
        session.reply(request, ack);
    }

    private void delete(Session session, DeleteCircleTopic request)
    {
        Topic t = find(request.getTopicId(), session.getAccount());
        DeleteCircleTopicAck ack = new DeleteCircleTopicAck();
        if (t == null || !t.owner.equalsIgnoreCase(session.getAccount()))
        {
            ack.setRetval(NO_SUCH_TOPIC);
            ack.setDesc("No such topic of yours");
        }
        else
        {
            topics.remove(t);
        }
        session.reply(request, ack);
    }

    /**
     * A reply (type 0) or a like (type 1) on a topic; the topic's owner and the account replied
     * to hear of it.
     */
    private void comment(Session session, PubCircleComment request)
    {
        String user = session.getAccount();
        Topic t = find(request.getToTopicId(), user);
        PubCircleCommentAck ack = new PubCircleCommentAck();
        if (t == null)
        {
            ack.setRetval(NO_SUCH_TOPIC);
            ack.setDesc("No such topic");
            session.reply(request, ack);
            return;
        }
        Comment c = new Comment();
        c.id = ++lastId;
        c.from = user;
        c.to = request.getTo();
        c.type = request.getType();
        c.time = now();
        c.content = request.getContent();
        c.guid = request.getCommentGUID();
        t.comments.add(c);
        t.updated = c.time;
        ack.setCommentId(String.valueOf(c.id));
        session.reply(request, ack);
        Set<String> told = new LinkedHashSet<String>();
        told.add(t.owner.toLowerCase());
        if (c.to != null && !c.to.isEmpty())
        {
            told.add(c.to.toLowerCase());
        }
        told.remove(user.toLowerCase());
        for (String account : told)
        {
            NewCircleComment notify = new NewCircleComment();
            notify.setFrom(user);
            notify.setTo(c.to);
            notify.setToTopicId(String.valueOf(t.id));
            notify.setCommentId(String.valueOf(c.id));
            notify.setType(c.type);
            notify.setTime(c.time);
            notify.setContent(c.content);
            server.sendTo(account, notify);
        }
    }

    /**
     * The replies and likes of the topic, newest first, at most count of them.
     */
    private void comments(Session session, GetCircleCommentList request)
    {
        Topic t = find(request.getTopicId(), session.getAccount());
        GetCircleCommentListAck ack = new GetCircleCommentListAck();
        if (t == null)
        {
            ack.setRetval(NO_SUCH_TOPIC);
            session.reply(request, ack);
            return;
        }
        List<GetCircleCommentListAck.Record> records = new ArrayList<GetCircleCommentListAck.Record>();
        for (int i = t.comments.size() - 1; i >= 0 && (request.getCount() <= 0 || records.size() < request.getCount()); i--)
        {
            Comment c = t.comments.get(i);
            GetCircleCommentListAck.Record r = new GetCircleCommentListAck.Record();
            r.setCommentId(String.valueOf(c.id));
            r.setFrom(c.from);
            r.setTo(c.to);
            r.setType(c.type);
            r.setTime(c.time);
            r.setContent(c.content);
            records.add(r);
        }
        ack.setList(records);
        session.reply(request, ack);
    }

    /**
     * The writer of a comment, or the topic's owner, takes it away.
     */
    private void deleteComment(Session session, DelCircleComment request)
    {
        String user = session.getAccount();
        Topic t = find(request.getTopicId(), user);
        DelCircleCommentAck ack = new DelCircleCommentAck();
        Comment gone = null;
        for (Comment c : t == null ? new ArrayList<Comment>() : t.comments)
        {
            if (String.valueOf(c.id).equals(request.getCommentId())
                    && (c.from.equalsIgnoreCase(user) || t.owner.equalsIgnoreCase(user)))
            {
                gone = c;
            }
        }
        if (gone == null)
        {
            ack.setRetval(NO_SUCH_TOPIC);
            ack.setDesc("No such comment of yours");
        }
        else
        {
            t.comments.remove(gone);
            t.updated = now();
        }
        session.reply(request, ack);
    }

    /**
     * The ids and update times of the newest topics the user sees.
     */
    private void ids(Session session, QueryTopicId request)
    {
        List<QueryTopicIdAck.Record> records = new ArrayList<QueryTopicIdAck.Record>();
        for (int i = topics.size() - 1; i >= 0 && (request.getCount() <= 0 || records.size() < request.getCount()); i--)
        {
            Topic t = topics.get(i);
            if (visible(t, session.getAccount()))
            {
                QueryTopicIdAck.Record r = new QueryTopicIdAck.Record();
                r.setTopicId(String.valueOf(t.id));
                r.setUpdateTime(t.updated);
                records.add(r);
            }
        }
        QueryTopicIdAck ack = new QueryTopicIdAck();
        ack.setList(records);
        session.reply(request, ack);
    }

    /**
     * How many people are in the user's circle, its rank by that number among all accounts
     * (1 for the largest) and the share of accounts (percent) whose circle is smaller.
     */
    private void peopleNumber(Session session, QueryCirclePeopleNumber request)
    {
        int mine = circleOf(session.getAccount()).size();
        int larger = 0;
        int smaller = 0;
        for (Directory.Person p : server.directory.accounts)
        {
            int size = circleOf(p.account).size();
            larger += size > mine ? 1 : 0;
            smaller += size < mine ? 1 : 0;
        }
        QueryCirclePeopleNumberAck ack = new QueryCirclePeopleNumberAck();
        ack.setPeopleNumber(mine);
        ack.setPeopleRanking(larger + 1);
        ack.setPeopleSurpass(server.directory.accounts.isEmpty() ? 0 : smaller * 100 / server.directory.accounts.size());
        session.reply(request, ack);
    }
}
