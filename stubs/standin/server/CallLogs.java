// Stand-in for the company server: the call log that it keeps for each account, as the data file fills it.
package standin.server;

import com.huawei.ecs.mip.msg.DelCallLog;
import com.huawei.ecs.mip.msg.DelCallLogAck;
import com.huawei.ecs.mip.msg.GetCallLog;
import com.huawei.ecs.mip.msg.GetCallLogAck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the user's call records newest first, those of the type asked for (0 all) between the start and end times
 * (seconds, both included; 0 leaves that side open), one page of them (pages count from 1; size 0 is all), with the
 * number of such records in all; deletes one record by its id (type 0) or all of them.
 */
final class CallLogs
{
    private static final short ALL_TYPES = 0;

    private static final short DELETE_ONE = 0;

    /** A call that the server logged: missed (1), received (2) or made (3), when (ms), how long (s). */
    static final class Record
    {
        String id;
        int type;
        String caller;
        String callee;
        long time;
        int duration;
    }

    private final StandinServer server;

    CallLogs(StandinServer server)
    {
        this.server = server;
        server.on(GetCallLog.class, this::list);
        server.on(DelCallLog.class, this::delete);
    }

    private List<Record> records(Session session)
    {
        Directory.Person p = server.directory.person(session.getAccount());
        return p == null ? new ArrayList<Record>() : p.calllogs;
    }

    private void list(Session session, GetCallLog request)
    {
        List<GetCallLogAck.Log> found = new ArrayList<GetCallLogAck.Log>();
        for (Record r : records(session))
        {
            int time = (int) (r.time / 1000);
            if ((request.getType() == ALL_TYPES || request.getType() == r.type)
                    && (request.getStartTime() == 0 || time >= request.getStartTime())
                    && (request.getEndTime() == 0 || time <= request.getEndTime()))
            {
                GetCallLogAck.Log log = new GetCallLogAck.Log();
                log.setLogID(r.id);
                log.setType(r.type);
                log.setCaller(r.caller);
                log.setCallee(r.callee);
                log.setTime(time);
                log.setDuration(r.duration);
                found.add(log);
            }
        }
        Collections.reverse(found);
        int size = request.getPageSize() > 0 ? request.getPageSize() : found.size();
        int from = Math.min(found.size(), Math.max(0, request.getPageNum() - 1) * size);
        GetCallLogAck ack = new GetCallLogAck();
        ack.setRecordAmount(found.size());
        ack.setLogList(new ArrayList<GetCallLogAck.Log>(found.subList(from, Math.min(found.size(), from + size))));
        session.reply(request, ack);
    }

    private void delete(Session session, DelCallLog request)
    {
        records(session).removeIf(r -> request.getType() != DELETE_ONE || r.id.equals(request.getId()));
        session.reply(request, new DelCallLogAck());
    }
}
