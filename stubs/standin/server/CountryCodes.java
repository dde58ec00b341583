// Stand-in for the company server: the country of each account's phone number, as the account sets
// it and the app asks for it back after its sign-in.
package standin.server;

import com.huawei.ecs.mip.msg.QueryCountry;
import com.huawei.ecs.mip.msg.QueryCountryAck;
import com.huawei.ecs.mip.msg.SetCountry;
import com.huawei.ecs.mip.msg.SetCountryAck;

/**
 * A SetCountry keeps the code it carries (the app's "number,00code") with the account; a
 * QueryCountry gives back the account's code, "" while none is set.
 */
final class CountryCodes
{
    private final StandinServer server;

    CountryCodes(StandinServer server)
    {
        this.server = server;
        server.on(SetCountry.class, this::set);
        server.on(QueryCountry.class, this::query);
    }

    private void set(Session session, SetCountry request)
    {
        Directory.Person p = server.directory.person(session.getAccount());
        SetCountryAck ack = new SetCountryAck();
        if (p == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
        }
        else
        {
            p.countryCode = request.getCode();
        }
        session.reply(request, ack);
    }

    private void query(Session session, QueryCountry request)
    {
        Directory.Person p = server.directory.person(session.getAccount());
        QueryCountryAck ack = new QueryCountryAck();
        if (p == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
        }
        else
        {
            ack.setCode(p.countryCode == null ? "" : p.countryCode);
        }
        session.reply(request, ack);
    }
}
