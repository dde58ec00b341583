// Stand-in for the company server: the light apps (web apps that the client opens in its own
// screen) of the public service, reached through the same extend requests as the public accounts.
package standin.server;

import com.google.gson.Gson;
import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.publicservice.CmdCode;
import com.huawei.ecs.ems.publicservice.GetMicroAPPListAck;
import com.huawei.ecs.ems.publicservice.UpdateMicroAPPState;
import com.huawei.ecs.ems.publicservice.UpdateMicroAPPStateAck;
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
 * app stays new for a user until the user opens it once. The other requests of the public service
 * go on to the public accounts.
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

    private static final class Data
    {
        List<App> lightApps = new ArrayList<App>();
    }

    private final PublicAccounts publicService;

    private final List<App> apps;

    /** "user/app" for each app that a user has opened. */
    private final Set<String> used = new HashSet<String>();

    LightApps(StandinServer server, File data, PublicAccounts publicService) throws IOException
    {
        this.publicService = publicService;
        try (Reader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8))
        {
            apps = new Gson().fromJson(in, Data.class).lightApps;
        }
        server.on(ExtendRequest.class, this::extend);
    }

    private void extend(Session session, ExtendRequest request)
    {
        String user = session.getAccount();
        CmdCode code = CmdCode.get(request.getJsonid());
        if (user == null || (code != CmdCode.CC_GetMicroAPP && code != CmdCode.CC_UpdateMicroAPPState))
        {
            publicService.extend(session, request);
            return;
        }
        user = user.toLowerCase(Locale.ROOT);
        ExtendRequestAck ack = new ExtendRequestAck();
        ack.setJsonid(request.getJsonid());
        try
        {
            AckMsg answer = code == CmdCode.CC_GetMicroAPP ? list(user) : use(user,
                    read(new String(request.getRequestBody(), StandardCharsets.UTF_8)));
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
}
