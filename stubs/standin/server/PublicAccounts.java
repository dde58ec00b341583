// Stand-in for the company server: the public-account service, reached through extend requests
// that carry its own requests as JSON.
package standin.server;

import com.huawei.ecs.ems.AckMsg;
import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.ems.publicservice.CmdCode;
import com.huawei.ecs.ems.publicservice.GetMsgHistroy;
import com.huawei.ecs.ems.publicservice.GetMsgHistroyAck;
import com.huawei.ecs.ems.publicservice.GetPubNoLogo;
import com.huawei.ecs.ems.publicservice.GetPubNoLogoAck;
import com.huawei.ecs.ems.publicservice.GetPublicNoDetail;
import com.huawei.ecs.ems.publicservice.GetPublicNoDetailAck;
import com.huawei.ecs.ems.publicservice.GetPublicNoList;
import com.huawei.ecs.ems.publicservice.GetPublicNoListAck;
import com.huawei.ecs.ems.publicservice.GetSubPublicNoListAck;
import com.huawei.ecs.ems.publicservice.SendPubMsg;
import com.huawei.ecs.ems.publicservice.SendPubMsgAck;
import com.huawei.ecs.ems.publicservice.SetMsgPolicy;
import com.huawei.ecs.ems.publicservice.SetMsgPolicyAck;
import com.huawei.ecs.ems.publicservice.SetSubPublicNoList;
import com.huawei.ecs.ems.publicservice.SetSubPublicNoListAck;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.ems.publicservice.data.PublicMsg;
import com.huawei.ecs.ems.publicservice.data.PublicNoDetailInfo;
import com.huawei.ecs.ems.publicservice.data.PublicNoInfo;
import com.huawei.ecs.ems.publicservice.data.PublicNoMenu;
import com.huawei.ecs.mip.msg.ExtendRequest;
import com.huawei.ecs.mip.msg.ExtendRequestAck;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The public accounts of the data file with the messages they published. Users subscribe to
 * them, turn their alerts off and on, and send them keywords, which an account answers with its
 * newest message that holds the keyword.
 */
final class PublicAccounts
{
    /** Answer of an extend request whose service this server does not offer. */
    private static final short NOT_SERVED = 5;

    private static final String SUBSCRIBE = "subscribe";

    private final StandinServer server;

    /** The public accounts each user subscribed to. */
    private final Map<String, Set<String>> subscriptions = new HashMap<String, Set<String>>();

    /** The public accounts whose alerts each user turned off. */
    private final Map<String, Set<String>> silenced = new HashMap<String, Set<String>>();

    private long version = 1;

    PublicAccounts(StandinServer server)
    {
        this.server = server;
        server.on(ExtendRequest.class, this::extend);
    }

    void extend(Session session, ExtendRequest request)
    {
        ExtendRequestAck ack = new ExtendRequestAck();
        ack.setJsonid(request.getJsonid());
        String user = session.getAccount();
        String json = request.getRequestBody() == null ? null
                : new String(request.getRequestBody(), StandardCharsets.UTF_8);
        AckMsg answer = null;
        try
        {
            answer = user == null ? null : answer(user.toLowerCase(Locale.ROOT), CmdCode.get(request.getJsonid()), json);
        }
        catch (DecodeException e)
        {
            ack.setDesc(e.toString());
        }
        if (answer == null)
        {
            ack.setRetval(user == null ? SignIn.SESSION_TIMEOUT : NOT_SERVED);
        }
        else
        {
            ack.setAckBody(answer.encodeJson().getBytes(StandardCharsets.UTF_8));
        }
        session.reply(request, ack);
    }

    private static <T extends ArgMsg> T read(T request, String json) throws DecodeException
    {
        request.decodeJson(json);
        return request;
    }

    private AckMsg answer(String user, CmdCode code, String json) throws DecodeException
    {
        switch (code)
        {
            case CC_GetPublicNoList:
                return list(user, read(new GetPublicNoList(), json));
            case CC_GetPublicNoDetail:
                return detail(user, read(new GetPublicNoDetail(), json));
            case CC_GetSubPublicNoList:
                return subscribed(user);
            case CC_SetSubPublicNoList:
                return subscribe(user, read(new SetSubPublicNoList(), json));
            case CC_SetMsgPolicy:
                return policy(user, read(new SetMsgPolicy(), json));
            case CC_SendPubMsg:
                return write(read(new SendPubMsg(), json));
            case CC_GetMsgHistroy:
                return history(user, read(new GetMsgHistroy(), json));
            case CC_GetPubNoLogo:
                return logo(read(new GetPubNoLogo(), json));
            default:
                return null;
        }
    }

    private Directory.PublicAccount find(String id)
    {
        for (Directory.PublicAccount a : server.directory.publicAccounts)
        {
            if (a.id.equalsIgnoreCase(id == null ? "" : id))
            {
                return a;
            }
        }
        return null;
    }

    private static Set<String> of(Map<String, Set<String>> map, String user)
    {
        Set<String> set = map.get(user);
        if (set == null)
        {
            set = new HashSet<String>();
            map.put(user, set);
        }
        return set;
    }

    private static <T extends AckMsg> T fail(T ack, Constant.ReturnCode code)
    {
        ack.resultCode_ = code.value();
        ack.resultDesc_ = code.name();
        return ack;
    }

    private PublicNoDetailInfo detailOf(String user, Directory.PublicAccount a)
    {
        PublicNoDetailInfo info = new PublicNoDetailInfo();
        info.publicAccount_ = a.id;
        info.name_ = a.name;
        info.summary_ = a.intro;
        info.isSub_ = of(subscriptions, user).contains(a.id);
        return info;
    }

    /**
     * The account's menu as first-level entries that answer their keyword (as a keyword sent to
     * the account is answered).
     */
    private static List<PublicNoMenu> menusOf(Directory.PublicAccount a)
    {
        List<PublicNoMenu> menus = new ArrayList<PublicNoMenu>();
        for (Directory.Menu m : a.menus)
        {
            PublicNoMenu menu = new PublicNoMenu();
            menu.name_ = m.name;
            menu.currentId_ = String.valueOf(menus.size() + 1);
            menu.order_ = PublicNoMenu.MenuOrder.get(menus.size() + 1);
            menu.type_ = PublicNoMenu.ActionType.AUTOREPLY;
            menu.param_ = m.key;
            menus.add(menu);
        }
        return menus;
    }

    /**
     * The accounts whose id or name holds the condition, a page at a time (pages from 1).
     */
    private AckMsg list(String user, GetPublicNoList request)
    {
        String key = request.condition_ == null ? "" : request.condition_.toLowerCase(Locale.ROOT);
        List<PublicNoDetailInfo> found = new ArrayList<PublicNoDetailInfo>();
        for (Directory.PublicAccount a : server.directory.publicAccounts)
        {
            if ((a.id + ' ' + a.name).toLowerCase(Locale.ROOT).contains(key))
            {
                found.add(detailOf(user, a));
            }
        }
        int size = request.pageSize_ > 0 ? request.pageSize_ : found.size();
        int first = Math.max(request.pageNo_ - 1, 0) * size;
        GetPublicNoListAck ack = new GetPublicNoListAck();
        ack.publicNoList_ = new ArrayList<PublicNoDetailInfo>(found.subList(Math.min(first, found.size()),
                Math.min(first + size, found.size())));
        ack.pageNo_ = request.pageNo_;
        ack.pageSize_ = size;
        ack.totalSize_ = found.size();
        ack.isOver_ = first + size >= found.size();
        return ack;
    }

    private AckMsg detail(String user, GetPublicNoDetail request)
    {
        Directory.PublicAccount a = find(request.publicAccount_);
        GetPublicNoDetailAck ack = new GetPublicNoDetailAck();
        if (a == null)
        {
            return fail(ack, Constant.ReturnCode.PUBLICNO_NOT_EXIST);
        }
        ack.queryPublicNoDetailInfo_ = detailOf(user, a);
        return ack;
    }

    private AckMsg subscribed(String user)
    {
        GetSubPublicNoListAck ack = new GetSubPublicNoListAck();
        for (Directory.PublicAccount a : server.directory.publicAccounts)
        {
            if (of(subscriptions, user).contains(a.id))
            {
                PublicNoInfo info = new PublicNoInfo();
                info.publicAccount_ = a.id;
                info.name_ = a.name;
                info.summary_ = a.intro;
                info.isSub_ = true;
                info.publicNoMenuList_ = menusOf(a);
                info.ifPush_ = of(silenced, user).contains(a.id) ? Constant.MsgPushMode.CLOSE : Constant.MsgPushMode.OPEN;
                ack.publicNoListInfo_.add(info);
            }
        }
        ack.timeStamp_ = String.valueOf(version);
        return ack;
    }

    private AckMsg subscribe(String user, SetSubPublicNoList request)
    {
        Directory.PublicAccount a = find(request.publicAccount_);
        SetSubPublicNoListAck ack = new SetSubPublicNoListAck();
        if (a == null)
        {
            return fail(ack, Constant.ReturnCode.PUBLICNO_NOT_EXIST);
        }
        if (SUBSCRIBE.equals(request.event_))
        {
            of(subscriptions, user).add(a.id);
        }
        else if (!of(subscriptions, user).remove(a.id))
        {
            return fail(ack, Constant.ReturnCode.USER_NOT_SUB_BEFORE);
        }
        version++;
        ack.timeStamp_ = String.valueOf(version);
        ack.publicNoMenuList_ = menusOf(a);
        ack.ifPush_ = of(silenced, user).contains(a.id) ? Constant.MsgPushMode.CLOSE : Constant.MsgPushMode.OPEN;
        return ack;
    }

    private AckMsg policy(String user, SetMsgPolicy request)
    {
        Directory.PublicAccount a = find(request.publicAccount_);
        SetMsgPolicyAck ack = new SetMsgPolicyAck();
        if (a == null)
        {
            return fail(ack, Constant.ReturnCode.PUBLICNO_NOT_EXIST);
        }
        if (request.isOpen_ == Constant.MsgPushMode.CLOSE)
        {
            of(silenced, user).add(a.id);
        }
        else
        {
            of(silenced, user).remove(a.id);
        }
        return ack;
    }

    private AckMsg write(SendPubMsg request)
    {
        Directory.PublicAccount a = find(request.publicAccount_);
        SendPubMsgAck ack = new SendPubMsgAck();
        if (a == null)
        {
            return fail(ack, Constant.ReturnCode.PUBLICNO_NOT_EXIST);
        }
        ack.publicAccount_ = a.id;
        String key = request.key_ == null ? "" : request.key_.toLowerCase(Locale.ROOT);
        for (int i = a.messages.size() - 1; i >= 0 && ack.content_ == null; i--)
        {
            if (a.messages.get(i).toLowerCase(Locale.ROOT).contains(key))
            {
                ack.content_ = text(a.messages.get(i));
            }
        }
        return ack;
    }

    private static MsgContent text(String text)
    {
        MsgContent content = new MsgContent();
        content.type_ = MsgContent.MsgType.TEXT;
        content.text_ = text;
        return content;
    }

    /**
     * The account's published messages, newest first, a page at a time (pages from 1).
     */
    private AckMsg history(String user, GetMsgHistroy request)
    {
        Directory.PublicAccount a = find(request.publicAccount_);
        GetMsgHistroyAck ack = new GetMsgHistroyAck();
        if (a == null)
        {
            return fail(ack, Constant.ReturnCode.PUBLICNO_NOT_EXIST);
        }
        int total = a.messages.size();
        int size = request.pageSize_ > 0 ? request.pageSize_ : total;
        int first = Math.max(request.pageNo_ - 1, 0) * size;
        for (int i = total - 1 - first; i >= 0 && i > total - 1 - first - size; i--)
        {
            PublicMsg msg = new PublicMsg();
            msg.content_ = text(a.messages.get(i));
            ack.msgHistroy_.add(msg);
        }
        ack.publicAccount_ = a.id;
        ack.isSub_ = of(subscriptions, user).contains(a.id);
        ack.pageNo_ = request.pageNo_;
        ack.pageSize_ = size;
        ack.totalNo_ = total;
        return ack;
    }

    /**
     * The server keeps no logos: the answer names the account and carries none.
     */
    private AckMsg logo(GetPubNoLogo request)
    {
        Directory.PublicAccount a = find(request.publicAccount_);
        GetPubNoLogoAck ack = new GetPubNoLogoAck();
        if (a == null)
        {
            return fail(ack, Constant.ReturnCode.PUBLICNO_NOT_EXIST);
        }
        ack.publicAccount_ = a.id;
        ack.logoID_ = request.logoID_;
        return ack;
    }
}
