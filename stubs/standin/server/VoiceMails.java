// Stand-in for the company server: the voice mail box of each account, as the data file fills it.
package standin.server;

import com.huawei.ecs.mip.msg.GetVoiceMailList;
import com.huawei.ecs.mip.msg.GetVoiceMailListAck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the voice mails of the user's box: oldest first for order 1, else newest first, at most
 * the limit asked for (all for 0).
 */
final class VoiceMails
{
    private static final int OLDEST_FIRST = 1;

    private static final short HEARD = 1;

    private static final short NOT_HEARD = 0;

    private final StandinServer server;

    VoiceMails(StandinServer server)
    {
        this.server = server;
        server.on(GetVoiceMailList.class, this::list);
    }

    private void list(Session session, GetVoiceMailList request)
    {
        Directory.Person p = server.directory.person(session.getAccount());
        List<Directory.VoiceMail> box = new ArrayList<Directory.VoiceMail>();
        if (p != null)
        {
            box.addAll(p.voicemails);
        }
        if (request.getOrder() == null || request.getOrder() != OLDEST_FIRST)
        {
            Collections.reverse(box);
        }
        int limit = request.getLimit() == null ? 0 : request.getLimit();
        List<GetVoiceMailListAck.Message> list = new ArrayList<GetVoiceMailListAck.Message>();
        for (Directory.VoiceMail v : box)
        {
            if (limit > 0 && list.size() >= limit)
            {
                break;
            }
            GetVoiceMailListAck.Message m = new GetVoiceMailListAck.Message();
            m.setId(v.id);
            m.setFrom(v.from);
            m.setFrom_domain(SignIn.SIP_DOMAIN);
            m.setName(v.name);
            m.setTime((int) (v.time / 1000));
            m.setDuration(v.duration);
            m.setStatus(v.heard ? HEARD : NOT_HEARD);
            list.add(m);
        }
        GetVoiceMailListAck ack = new GetVoiceMailListAck();
        ack.setList(list);
        session.reply(request, ack);
    }
}
