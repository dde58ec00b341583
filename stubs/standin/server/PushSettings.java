// Stand-in for the company server: an account's push settings (whether and when its messages are
// pushed to the phone), kept as the account saves them and handed back in its sign-in answer.
package standin.server;

import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.ConfigPushAck;
import com.huawei.ecs.mip.msg.LoginAck;

/**
 * A ConfigPush replaces the account's push settings: on or off, and the quiet period when it is on.
 */
final class PushSettings
{
    private final StandinServer server;

    PushSettings(StandinServer server)
    {
        this.server = server;
        server.on(ConfigPush.class, this::save);
    }

    private void save(Session session, ConfigPush request)
    {
        Directory.Person p = server.directory.person(session.getAccount());
        ConfigPushAck ack = new ConfigPushAck();
        if (p == null)
        {
            ack.setRetval(SignIn.SESSION_TIMEOUT);
            session.reply(request, ack);
            return;
        }
        LoginAck.PushConfig push = new LoginAck.PushConfig();
        push.setEnable(request.isEnable());
        push.setTimeEnable(request.isTimeEnable());
        push.setNoPushStart(request.getNoPushStart());
        push.setNoPushEnd(request.getNoPushEnd());
        p.push = push;
        session.reply(request, ack);
    }
}
