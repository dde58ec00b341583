// Stand-in for the company server: the call forwarding rules of each account.
package standin.server;

import com.huawei.ecs.mip.msg.QueryCallforwardPolicy;
import com.huawei.ecs.mip.msg.QueryCallforwardPolicyAck;
import com.huawei.ecs.mip.msg.SetCallforwardPolicy;
import com.huawei.ecs.mip.msg.SetCallforwardPolicyAck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps, for each account, one rule a case (the status: always, busy, no answer, offline) with its
 * number and whether it is on; a set replaces the rules it names and a query gives them all back.
 */
final class CallForwarding
{
    private final Map<String, Map<Short, QueryCallforwardPolicyAck.Policy>> rules =
            new HashMap<String, Map<Short, QueryCallforwardPolicyAck.Policy>>();

    CallForwarding(StandinServer server)
    {
        server.on(QueryCallforwardPolicy.class, this::query);
        server.on(SetCallforwardPolicy.class, this::set);
    }

    private Map<Short, QueryCallforwardPolicyAck.Policy> rulesOf(Session session)
    {
        return rules.computeIfAbsent(session.getAccount(), a -> new TreeMap<Short, QueryCallforwardPolicyAck.Policy>());
    }

    private void query(Session session, QueryCallforwardPolicy request)
    {
        QueryCallforwardPolicyAck ack = new QueryCallforwardPolicyAck();
        ack.setPolicys(new ArrayList<QueryCallforwardPolicyAck.Policy>(rulesOf(session).values()));
        session.reply(request, ack);
    }

    private void set(Session session, SetCallforwardPolicy request)
    {
        List<SetCallforwardPolicyAck.Result> results = new ArrayList<SetCallforwardPolicyAck.Result>();
        if (request.getPolicys() != null)
        {
            for (SetCallforwardPolicy.Policy p : request.getPolicys())
            {
                QueryCallforwardPolicyAck.Policy rule = new QueryCallforwardPolicyAck.Policy();
                rule.setStatus(p.getStatus());
                rule.setForwardDn(p.getForwardDn());
                rule.setEnable(p.getEnable());
                rulesOf(session).put(p.getStatus(), rule);
                SetCallforwardPolicyAck.Result result = new SetCallforwardPolicyAck.Result();
                result.setStatus(p.getStatus());
                result.setValue(1);
                results.add(result);
            }
        }
        SetCallforwardPolicyAck ack = new SetCallforwardPolicyAck();
        ack.setResults(results);
        session.reply(request, ack);
    }
}
