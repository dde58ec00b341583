// Stand-in for the company server: the light apps (web apps that the client opens in its own
// screen) and the local apps (the mail built into the client, switched on and off by the user) of
// the public service, reached through the same extend requests as the public accounts.
package standin.server;

import com.google.gson.Gson;
import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.CmdCode;
import com.huawei.ecs.ems.publicservice.GetLocalAPPListAck;
import com.huawei.ecs.ems.publicservice.GetMicroAPPListAck;
import com.huawei.ecs.ems.publicservice.SetLocalAPPUsed;
import com.huawei.ecs.ems.publicservice.SetLocalAPPUsedAck;
import com.huawei.ecs.ems.publicservice.UpdateMicroAPPState;
import com.huawei.ecs.ems.publicservice.UpdateMicroAPPStateAck;
import com.huawei.ecs.ems.publicservice.data.LocalAPPInfo;
import com.huawei.ecs.ems.publicservice.data.MicroAPPInfo;
import com.huawei.ecs.mip.msg.ExtendRequest;
import com.huawei.ecs.mip.msg.ExtendRequestAck;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The light apps of the data file ("lightApps": id, name, url), the same for every account; an
 * app stays new for a user until the user opens it once. The local apps of the data file
 * ("localApps": id and the accounts it serves) are off until a user that they serve switches them on.
 * The other requests of the public service go on to the public accounts.
 */
final class LightApps
{
    /** A light app as the data file gives it. */
    private static final class App
    {
        String id;
        String name;
        String url;
    }

    /** A local app as the data file gives it. */
    private static final class LocalApp
    {
        String id;
        List<String> accounts = new ArrayList<String>();
    }

    private static final class Data
    {
        List<App> lightApps = new ArrayList<App>();
        List<LocalApp> localApps = new ArrayList<LocalApp>();
    }

    /** Answer of a local app switched on or off for an account that it does not serve. */
    private static final int NOT_OFFERED = 1;

    private final PublicAccounts publicService;

    private final List<App> apps;

    private final List<LocalApp> localApps;

    /** "user/app" for each app that a user has opened. */
    private final Set<String> used = new HashSet<String>();

    /** "user/app" for each local app that a user switched on. */
    private final Set<String> switchedOn = new HashSet<String>();

    LightApps(StandinServer server, File data, PublicAccounts publicService) throws IOException
    {
        this.publicService = publicService;
        try (Reader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8))
        {
            Data read = new Gson().fromJson(in, Data.class);
            apps = read.lightApps;
            localApps = read.localApps == null ? new ArrayList<LocalApp>() : read.localApps;
        }
        server.on(ExtendRequest.class, this::extend);
    }

    private void extend(Session session, ExtendRequest request)
    {
        String user = session.getAccount();
        CmdCode code = CmdCode.get(request.getJsonid());
        if (user == null || (code != CmdCode.CC_GetMicroAPP && code != CmdCode.CC_UpdateMicroAPPState
                && code != CmdCode.CC_GetLocalAPP && code != CmdCode.CC_SetLocalAPPUsed))
        {
            publicService.extend(session, request);
            return;
        }
        user = user.toLowerCase(Locale.ROOT);
        ExtendRequestAck ack = new ExtendRequestAck();
        ack.setJsonid(request.getJsonid());
        try
        {
            String json = new String(request.getRequestBody(), StandardCharsets.UTF_8);
            AckMsg answer = code == CmdCode.CC_GetMicroAPP ? list(user)
                    : code == CmdCode.CC_UpdateMicroAPPState ? use(user, read(json))
                    : code == CmdCode.CC_GetLocalAPP ? localApps(user) : switchLocal(user, json);
            ack.setAckBody(answer.encodeJson().getBytes(StandardCharsets.UTF_8));
        }
        catch (DecodeException e)
        {
            ack.setRetval(StandinServer.NOT_SERVED);
            ack.setDesc(e.toString());
        }
        session.reply(request, ack);
    }

    private static UpdateMicroAPPState read(String json) throws DecodeException
    {
        UpdateMicroAPPState request = new UpdateMicroAPPState();
        request.decodeJson(json);
        return request;
    }

    private GetMicroAPPListAck list(String user)
    {
        GetMicroAPPListAck ack = new GetMicroAPPListAck();
        for (App app : apps)
        {
            MicroAPPInfo info = new MicroAPPInfo();
            info.publicAccount_ = app.id;
            info.eName_ = app.name;
            info.cName_ = app.name;
            info.url_ = app.url;
            // 0: not opened yet
            info.first_ = used.contains(user + "/" + app.id) ? 1 : 0;
            info.discoveryShow_ = 1;
            ack.resList_.add(info);
        }
        return ack;
    }

    private UpdateMicroAPPStateAck use(String user, UpdateMicroAPPState request)
    {
        if (request.first_ == 1)
        {
            used.add(user + "/" + request.publicAccount_);
        }
        else
        {
            used.remove(user + "/" + request.publicAccount_);
        }
        return new UpdateMicroAPPStateAck();
    }

    /**
     * The local apps that serve the user, each with whether the user switched it on.
     */
    private GetLocalAPPListAck localApps(String user)
    {
        GetLocalAPPListAck ack = new GetLocalAPPListAck();
        for (LocalApp app : localApps)
        {
            if (app.accounts.contains(user))
            {
                LocalAPPInfo info = new LocalAPPInfo();
                info.publicAccount_ = app.id;
                info.used_ = switchedOn.contains(user + "/" + app.id.toLowerCase(Locale.ROOT)) ? 1 : 0;
                ack.resList_.add(info);
            }
        }
        return ack;
    }

    /**
     * Switches a local app on (1) or off for the user, where the app serves the user; the answer
     * counts the users that have it on now (0 when switched off).
     */
    private SetLocalAPPUsedAck switchLocal(String user, String json) throws DecodeException
    {
        SetLocalAPPUsed request = new SetLocalAPPUsed();
        request.decodeJson(json);
        SetLocalAPPUsedAck ack = new SetLocalAPPUsedAck();
        ack.publicAccount_ = request.publicAccount_;
        String id = request.publicAccount_ == null ? "" : request.publicAccount_.toLowerCase(Locale.ROOT);
        LocalApp app = null;
        for (LocalApp a : localApps)
        {
            if (a.id.equalsIgnoreCase(id) && a.accounts.contains(user))
            {
                app = a;
            }
        }
        if (app == null)
        {
            ack.resultCode_ = NOT_OFFERED;
            ack.resultDesc_ = request.publicAccount_ + " is not offered to " + user;
            return ack;
        }
        if (request.used_ == 1)
        {
            switchedOn.add(user + "/" + id);
            for (String account : app.accounts)
            {
                ack.used_ += switchedOn.contains(account + "/" + id) ? 1 : 0;
            }
        }
        else
        {
            switchedOn.remove(user + "/" + id);
        }
        return ack;
    }
}
