// Stand-in for the company server: the company bulletins of the data file, also given as the
// department notices of the message history.
package standin.server;

import com.huawei.ecs.mip.msg.GetMsgLog;
import com.huawei.ecs.mip.msg.GetMsgLogAck;
import com.huawei.ecs.mip.msg.QueryNews;
import com.huawei.ecs.mip.msg.QueryNewsAck;
import com.huawei.ecs.mip.msg.QueryNewsList;
import com.huawei.ecs.mip.msg.QueryNewsListAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulletins are listed newest first, a page at a time: a page holds those before the time given
 * (milliseconds; 0 for the newest). The message history gives them as department notices.
 */
final class Bulletins
{
    private static final short NO_SUCH_BULLETIN = 404;

    /** Message type of the department notices in a history request. */
    private static final int NOTICES = 4;

    private final StandinServer server;

    Bulletins(StandinServer server)
    {
        this.server = server;
        server.on(QueryNewsList.class, this::list);
        server.on(QueryNews.class, this::news);
        // Registered after Chat's route, which keeps the conversations' history.
        server.on(GetMsgLog.class, this::history);
    }

    private void history(Session session, GetMsgLog request)
    {
        if (request.getMessageType() == NOTICES)
        {
            notices(session, request);
        }
        else
        {
            server.chat.getMsgLog(session, request);
        }
    }

    /**
     * The notices oldest first, a page at a time; pages count from 1, and a page number below 1
     * asks for the last page, the newest notices.
     */
    private void notices(Session session, GetMsgLog request)
    {
        List<Directory.Bulletin> sorted = new ArrayList<Directory.Bulletin>(server.directory.bulletins);
        sorted.sort((a, b) -> Long.compare(a.time, b.time));
        int size = request.getPageSize() > 0 ? request.getPageSize() : Math.max(sorted.size(), 1);
        int pages = (sorted.size() + size - 1) / size;
        int first = ((request.getPageNum() >= 1 ? request.getPageNum() : pages) - 1) * size;
        List<GetMsgLogAck.MessageLog> page = new ArrayList<GetMsgLogAck.MessageLog>();
        for (int i = Math.max(first, 0); i < sorted.size() && i < first + size; i++)
        {
            Directory.Bulletin b = sorted.get(i);
            GetMsgLogAck.MessageLog log = new GetMsgLogAck.MessageLog();
            log.setId(b.id);
            log.setFrom(b.author);
            log.setName(b.author);
            log.setTitle(b.title);
            log.setBody(b.content);
            log.setTime((int) (b.time / 1000));
            page.add(log);
        }
        GetMsgLogAck ack = new GetMsgLogAck();
        ack.setRecordAmount(sorted.size());
        ack.setLogList(page);
        session.reply(request, ack);
    }

    private void list(Session session, QueryNewsList request)
    {
        List<Directory.Bulletin> sorted = new ArrayList<Directory.Bulletin>(server.directory.bulletins);
        sorted.sort((a, b) -> Long.compare(b.time, a.time));
        List<QueryNewsListAck.Record> page = new ArrayList<QueryNewsListAck.Record>();
        for (Directory.Bulletin b : sorted)
        {
            if ((request.getTimestamp() <= 0 || b.time < request.getTimestamp())
                    && (request.getCount() <= 0 || page.size() < request.getCount()))
            {
                QueryNewsListAck.Record r = new QueryNewsListAck.Record();
                r.setId(b.id);
                r.setTitle(b.title);
                r.setAuthor(b.author);
                r.setTime(b.time);
                page.add(r);
            }
        }
        QueryNewsListAck ack = new QueryNewsListAck();
        ack.setList(page);
        session.reply(request, ack);
    }

    private void news(Session session, QueryNews request)
    {
        QueryNewsAck ack = new QueryNewsAck();
        ack.setRetval(NO_SUCH_BULLETIN);
        for (Directory.Bulletin b : server.directory.bulletins)
        {
            if (b.id.equals(request.getId()))
            {
                ack.setRetval((short) 0);
                ack.setContent(b.content);
            }
        }
        session.reply(request, ack);
    }
}
