// Stand-in for the company server: the devices an account is signed in on at once, the mobile's
// quiet mode while the PC is signed in too, and signing the PC out from the mobile.
package standin.server;

import com.huawei.ecs.mip.msg.GetMuteForMobile;
import com.huawei.ecs.mip.msg.GetMuteForMobileAck;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.msg.Logout;
import com.huawei.ecs.mip.msg.SetMuteForMobile;
import com.huawei.ecs.mip.msg.SetMuteForMobileAck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each session is a device of its account, of the type that its sign-in's client type names; the
 * sign-in answer lists the account's other devices. A sign-out of the removal mode "PC" signs out
 * the account's PC sessions instead of the asking one.
 */
final class Devices
{
    /** Device types by the client type of the sign-in (ct): desktop, mobile, web, IP phone. */
    private static final String[] TYPES = {"PC", "Mobile", "Web", "IPPhone"};

    /** The removal mode of a sign-out that signs out the account's PC. */
    private static final int REMOVE_PC = 2;

    /** The mobile's quiet mode as the app writes it: "0" quiet, "1" not. */
    private static final String NOT_QUIET = "1";

    private final Map<String, String> quiet = new HashMap<String, String>();

    Devices(StandinServer server)
    {
        server.on(GetMuteForMobile.class, this::getQuiet);
        server.on(SetMuteForMobile.class, this::setQuiet);
    }

    /**
     * The device that a sign-in of this client type signs in on, now.
     */
    static LoginAck.LoginDevice device(int ct)
    {
        LoginAck.LoginDevice device = new LoginAck.LoginDevice();
        device.setDeviceType(ct >= 0 && ct < TYPES.length ? TYPES[ct] : TYPES[0]);
        device.setLoginTime(System.currentTimeMillis());
        return device;
    }

    /**
     * The other devices of the session's account that are signed in.
     */
    static List<LoginAck.LoginDevice> others(StandinServer server, Session session)
    {
        List<LoginAck.LoginDevice> others = new ArrayList<LoginAck.LoginDevice>();
        for (Session s : server.sessionsOf(session.getAccount()))
        {
            if (s != session && s.getDevice() != null)
            {
                others.add(s.getDevice());
            }
        }
        return others;
    }

    /**
     * Signs out the PC sessions of the account when the sign-out asks for it.
     *
     * @return whether the sign-out was one for the PC (the asking session stays signed in)
     */
    static boolean signOutPc(StandinServer server, Session session, Logout request)
    {
        if (request.getQuery() == null || request.getQuery().getRemovemode() != REMOVE_PC)
        {
            return false;
        }
        for (Session s : server.sessionsOf(session.getAccount()))
        {
            if (s != session && s.getDevice() != null && TYPES[0].equals(s.getDevice().getDeviceType()))
            {
                s.close();
            }
        }
        return true;
    }

    private void getQuiet(Session session, GetMuteForMobile request)
    {
        GetMuteForMobileAck ack = new GetMuteForMobileAck();
        String flag = quiet.get(session.getAccount());
        ack.setMuteFlagForMobile(flag == null ? NOT_QUIET : flag);
        session.reply(request, ack);
    }

    private void setQuiet(Session session, SetMuteForMobile request)
    {
        quiet.put(session.getAccount(), request.getMuteFlagForMobile());
        session.reply(request, new SetMuteForMobileAck());
    }
}
