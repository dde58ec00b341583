// Stand-in for the company server: the devices an account is signed in on at once (told to its
// other devices as they sign in and out, and listed for its account protection), the mobile's
// quiet mode while the PC is signed in too, signing the PC out from the mobile, and renaming or
// deleting a device from account protection.
package standin.server;

import com.huawei.ecs.mip.msg.GetLoginDevice;
import com.huawei.ecs.mip.msg.GetLoginDeviceAck;
import com.huawei.ecs.mip.msg.GetMuteForMobile;
import com.huawei.ecs.mip.msg.GetMuteForMobileAck;
import com.huawei.ecs.mip.msg.KickOffNotify;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.msg.Logout;
import com.huawei.ecs.mip.msg.MultiTerminalNotify;
import com.huawei.ecs.mip.msg.OperationLoginDevice;
import com.huawei.ecs.mip.msg.OperationLoginDeviceAck;
import com.huawei.ecs.mip.msg.SetMuteForMobile;
import com.huawei.ecs.mip.msg.SetMuteForMobileAck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each session is a device of its account, of the type that its sign-in's client type names; the
 * sign-in answer lists the account's other devices, and they are told when a device signs in
 * (state 1) or out (state 2). A sign-out of the removal mode "PC" signs out the account's PC
 * sessions instead of the asking one. Account protection renames a device (type 2) or deletes it
 * (type 1: its session is told it is signed off and closed).
 */
final class Devices
{
    /** Device types by the client type of the sign-in (ct): desktop, mobile, web, IP phone. */
    private static final String[] TYPES = {"PC", "Mobile", "Web", "IPPhone"};

    /** The removal mode of a sign-out that signs out the account's PC. */
    private static final int REMOVE_PC = 2;

    /** A device's state as MultiTerminalNotify tells it. */
    private static final int SIGNED_IN = 1;

    private static final int SIGNED_OUT = 2;

    /** The operations of OperationLoginDevice on a device. */
    private static final int DELETE = 1;

    private static final int RENAME = 2;

    private static final short NO_SUCH_DEVICE = 404;

    /** The mobile's quiet mode as the app writes it: "0" quiet, "1" not. */
    private static final String NOT_QUIET = "1";

    private final Map<String, String> quiet = new HashMap<String, String>();

    private final StandinServer server;

    Devices(StandinServer server)
    {
        this.server = server;
        server.on(GetMuteForMobile.class, this::getQuiet);
        server.on(SetMuteForMobile.class, this::setQuiet);
        server.on(GetLoginDevice.class, this::list);
        server.on(OperationLoginDevice.class, this::operate);
    }

    /**
     * The session's sign-in: its device, as the sign-in names it (or by its type), and the
     * account's other sessions told.
     */
    static void signIn(StandinServer server, Session session, Login request)
    {
        LoginAck.LoginDevice device = device(request.getCt());
        GetLoginDeviceAck.DeviceInfo info = new GetLoginDeviceAck.DeviceInfo();
        info.setId(isEmpty(request.getDeviceid()) ? String.valueOf(session.getId()) : request.getDeviceid());
        info.setName(isEmpty(request.getDeviceName()) ? device.getDeviceType() : request.getDeviceName());
        info.setDetail(isEmpty(request.getDeviceDetail()) ? device.getDeviceType() : request.getDeviceDetail());
        info.setTime((int) (device.getLoginTime() / 1000));
        session.setDevice(device);
        session.setDeviceInfo(info);
        tell(server, session, SIGNED_IN);
    }

    /**
     * Tells the account's other sessions that the session's device signs out.
     */
    static void signOut(StandinServer server, Session session)
    {
        tell(server, session, SIGNED_OUT);
    }

    private static void tell(StandinServer server, Session session, int state)
    {
        for (Session s : server.sessionsOf(session.getAccount()))
        {
            if (s != session && session.getDevice() != null)
            {
                MultiTerminalNotify notify = new MultiTerminalNotify();
                notify.setDeviceType(session.getDevice().getDeviceType());
                notify.setState(state);
                s.send(notify);
            }
        }
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    /**
     * The device that a sign-in of this client type signs in on, now.
     */
    private static LoginAck.LoginDevice device(int ct)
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

    /**
     * The devices that the account is signed in on now, this one first, with the time of this
     * request as its latest use.
     */
    private void list(Session session, GetLoginDevice request)
    {
        if (session.getDeviceInfo() != null)
        {
            session.getDeviceInfo().setTime((int) (System.currentTimeMillis() / 1000));
        }
        GetLoginDeviceAck ack = new GetLoginDeviceAck();
        List<GetLoginDeviceAck.DeviceInfo> devices = new ArrayList<GetLoginDeviceAck.DeviceInfo>();
        for (Session s : server.sessionsOf(session.getAccount()))
        {
            if (s.getDeviceInfo() != null)
            {
                devices.add(s == session ? 0 : devices.size(), s.getDeviceInfo());
            }
        }
        ack.setDeviceList(devices);
        session.reply(request, ack);
    }

    /**
     * Renames the account's device that the request names, or signs it out.
     */
    private void operate(Session session, OperationLoginDevice request)
    {
        OperationLoginDeviceAck ack = new OperationLoginDeviceAck();
        Session device = null;
        for (Session s : server.sessionsOf(session.getAccount()))
        {
            if (s.getDeviceInfo() != null && s.getDeviceInfo().getId().equals(request.getDeviceID()))
            {
                device = s;
            }
        }
        if (device == null)
        {
            ack.setRetval(NO_SUCH_DEVICE);
        }
        else if (request.getType() == RENAME)
        {
            device.getDeviceInfo().setName(request.getDetail());
        }
        session.reply(request, ack);
        if (device != null && request.getType() == DELETE)
        {
            KickOffNotify kick = new KickOffNotify();
            kick.setTo(device.getAccount());
            kick.setReason("Deleted from the account's devices");
            device.send(kick);
            device.setDeviceInfo(null);
            device.close();
        }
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
