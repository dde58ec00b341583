// Stand-in for the company server: the company bulletins of the data file.
package standin.server;

import com.huawei.ecs.mip.msg.QueryNews;
import com.huawei.ecs.mip.msg.QueryNewsAck;
import com.huawei.ecs.mip.msg.QueryNewsList;
import com.huawei.ecs.mip.msg.QueryNewsListAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulletins are listed newest first, a page at a time: a page holds those before the time given
 * (milliseconds; 0 for the newest).
 */
final class Bulletins
{
    private static final short NO_SUCH_BULLETIN = 404;

    private final StandinServer server;

    Bulletins(StandinServer server)
    {
        this.server = server;
        server.on(QueryNewsList.class, this::list);
        server.on(QueryNews.class, this::news);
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
