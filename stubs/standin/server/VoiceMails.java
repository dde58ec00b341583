// Stand-in for the company server: the voice mail box of each account, as the data file fills it.
package standin.server;

import com.huawei.ecs.mip.msg.DelVoiceMail;
import com.huawei.ecs.mip.msg.DelVoiceMailAck;
import com.huawei.ecs.mip.msg.ForwardVoiceMail;
import com.huawei.ecs.mip.msg.ForwardVoiceMailAck;
import com.huawei.ecs.mip.msg.GetVoiceMailList;
import com.huawei.ecs.mip.msg.GetVoiceMailListAck;

import mimenia.TupCallManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the voice mails of the user's box: oldest first for order 1, else newest first, at most
 * the limit asked for (all for 0). Each voice mail has its short code, the number that plays it:
 * the voice mail system's box number (which the call SDK's stand-in answers) followed by the
 * voice mail's own number. A voice mail is forwarded as a copy into the box of the account it is
 * sent to, and deleted from the user's box (all of them when no id is given).
 */
final class VoiceMails
{
    private static final int OLDEST_FIRST = 1;

    private static final short HEARD = 1;

    private static final short NOT_HEARD = 0;

    private static final short NO_SUCH_MESSAGE = -1;

    private final StandinServer server;

    private final Map<Directory.VoiceMail, String> shortCodes = new HashMap<Directory.VoiceMail, String>();

    private int lastNumber;

    VoiceMails(StandinServer server)
    {
        this.server = server;
        for (Directory.Person p : server.directory.accounts)
        {
            for (Directory.VoiceMail v : p.voicemails)
            {
                number(v);
            }
        }
        server.on(GetVoiceMailList.class, this::list);
        server.on(ForwardVoiceMail.class, this::forward);
        server.on(DelVoiceMail.class, this::delete);
    }

    private void number(Directory.VoiceMail v)
    {
        shortCodes.put(v, TupCallManager.VOICE_MAIL_BOX + (++lastNumber));
    }

    private List<Directory.VoiceMail> boxOf(String account)
    {
        Directory.Person p = server.directory.person(account);
        return p == null ? new ArrayList<Directory.VoiceMail>() : p.voicemails;
    }

    private void list(Session session, GetVoiceMailList request)
    {
        List<Directory.VoiceMail> box = new ArrayList<Directory.VoiceMail>(boxOf(session.getAccount()));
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
            m.setShortCode(shortCodes.get(v));
            list.add(m);
        }
        GetVoiceMailListAck ack = new GetVoiceMailListAck();
        ack.setList(list);
        session.reply(request, ack);
    }

    private void forward(Session session, ForwardVoiceMail request)
    {
        ForwardVoiceMailAck ack = new ForwardVoiceMailAck();
        Directory.VoiceMail v = find(boxOf(session.getAccount()), request.getMessageID());
        Directory.Person to = server.directory.person(request.getTo());
        if (v == null || to == null)
        {
            ack.setRetval(NO_SUCH_MESSAGE);
            ack.setDesc("No such voice mail or account");
        }
        else
        {
            Directory.VoiceMail copy = new Directory.VoiceMail();
            copy.id = v.id + "-" + to.account;
            copy.from = v.from;
            copy.name = v.name;
            copy.time = v.time;
            copy.duration = v.duration;
            to.voicemails.add(copy);
            number(copy);
        }
        session.reply(request, ack);
    }

    private void delete(Session session, DelVoiceMail request)
    {
        List<Directory.VoiceMail> box = boxOf(session.getAccount());
        if (request.getMsgIdList() == null || request.getMsgIdList().isEmpty())
        {
            box.clear();
        }
        else
        {
            for (String id : request.getMsgIdList())
            {
                box.remove(find(box, id));
            }
        }
        session.reply(request, new DelVoiceMailAck());
    }

    private static Directory.VoiceMail find(List<Directory.VoiceMail> box, String id)
    {
        for (Directory.VoiceMail v : box)
        {
            if (v.id.equals(id))
            {
                return v;
            }
        }
        return null;
    }
}
