/*
 * Keeps one registry that maps command codes to message handlers, held in a ConcurrentHashMap on
 * the single instance. The static register methods fill it group by group, keying each handler by
 * its cmdID(); they must run before any lookup, or getHandler finds nothing. getHandler looks up a
 * message's command code, and errorHandler passes a failed request to that handler's onError,
 * which broadcasts the error. unRegisterHandler empties the registry, and the groups can then be
 * registered again.
 */
package com.huawei.common.dispatcher;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.msghandler.CTDHandler;
import com.huawei.msghandler.GetCountryHandler;
import com.huawei.msghandler.GetNewsDetailHandler;
import com.huawei.msghandler.GetNewsListHandler;
import com.huawei.msghandler.HeadPhotoUploadHandler;
import com.huawei.msghandler.HeadPhotoViewHandler;
import com.huawei.msghandler.MatchMobileHandler;
import com.huawei.msghandler.SetCountryHandler;
import com.huawei.msghandler.TempGroupAdminMsgHandler;
import com.huawei.msghandler.TempGroupMsgHandler;
import com.huawei.msghandler.callas.CreateConferenceCTCHandler;
import com.huawei.msghandler.callas.GetConferenceListHandler;
import com.huawei.msghandler.callas.JoinConferenceHandler;
import com.huawei.msghandler.callas.ModifyMemberRightHandler;
import com.huawei.msghandler.callas.QueryConfInfoHandler;
import com.huawei.msghandler.callas.RemoveConferenceMemberHandler;
import com.huawei.msghandler.callas.ReportTypeHandler;
import com.huawei.msghandler.callas.SelectSiteHandler;
import com.huawei.msghandler.callas.StopConferenceHandler;
import com.huawei.msghandler.callas.UpgradeConferenceHandler;
import com.huawei.msghandler.callas.VoipReachableQueryHander;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHandler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.im.HbHandler;
import com.huawei.msghandler.im.HeartBeatHandler;
import com.huawei.msghandler.im.OprCommandNotifyHandler;
import com.huawei.msghandler.im.QueryCallForwardPolicyhandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.QueryTransPhoneHandler;
import com.huawei.msghandler.im.RejectFriendHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.im.SendGroupMsgHandler;
import com.huawei.msghandler.im.SetStatusHandler;
import com.huawei.msghandler.im.SetTransPhoneHandler;
import com.huawei.msghandler.maabusiness.DelMsgLogHandler;
import com.huawei.msghandler.maabusiness.DelVoiceMailhandler;
import com.huawei.msghandler.maabusiness.DeletCallLogHandler;
import com.huawei.msghandler.maabusiness.EditUsedDeviceHandler;
import com.huawei.msghandler.maabusiness.ForwardVoiceMailHandler;
import com.huawei.msghandler.maabusiness.GetCallLogHandler;
import com.huawei.msghandler.maabusiness.GetConfigHandler;
import com.huawei.msghandler.maabusiness.GetLocationHandler;
import com.huawei.msghandler.maabusiness.GetMsgLogHandler;
import com.huawei.msghandler.maabusiness.GetUsedDevicesHandler;
import com.huawei.msghandler.maabusiness.GetVoiceMailListHandler;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.msghandler.maabusiness.SetForwardNumberHandler;
import com.huawei.msghandler.maabusiness.SetLocationHandler;
import com.huawei.msghandler.pushmsg.BulletinPushHandler;
import com.huawei.msghandler.pushmsg.CTCFieldNotifyHandler;
import com.huawei.msghandler.pushmsg.CTCStateHandler;
import com.huawei.msghandler.pushmsg.CTDStateNotifyHandler;
import com.huawei.msghandler.pushmsg.ConfInfoNotifyHandler;
import com.huawei.msghandler.pushmsg.ConfNotifyHandler;
import com.huawei.msghandler.pushmsg.ConfigChangeNotifyHandler;
import com.huawei.msghandler.pushmsg.FriendAddResultHandler;
import com.huawei.msghandler.pushmsg.FriendAddingHandler;
import com.huawei.msghandler.pushmsg.FriendRelationChangedHandler;
import com.huawei.msghandler.pushmsg.FriendRemovedHandler;
import com.huawei.msghandler.pushmsg.GroupChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMemberChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMessageNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMsgResultNotifyHandler;
import com.huawei.msghandler.pushmsg.IMMessageHandler;
import com.huawei.msghandler.pushmsg.IMMessageResultHandler;
import com.huawei.msghandler.pushmsg.KickOffNotifyHandler;
import com.huawei.msghandler.pushmsg.MultiTerminalNotifyHandler;
import com.huawei.msghandler.pushmsg.RequestJoinInGroupNotifyHandler;
import com.huawei.msghandler.pushmsg.TempGroupAdminNotifyHandler;
import com.huawei.msghandler.pushmsg.TempGroupNotifyHandler;
import com.huawei.msghandler.sync.FullSyncContactHandler;
import com.huawei.msghandler.sync.PartialSyncContactHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message handlers of the service by command code. The service registers them when it starts;
 * the proxy's callbacks hand each message to the handler of its command, and the errors of the
 * app's requests go through {@link #errorHandler(BaseMsg, int)}.
 */
public final class MessageDispatcher
{
    /**
     * Built when the class loads; the static register methods write into this instance's map.
     */
    private static final MessageDispatcher INS = new MessageDispatcher();

    /**
     * Concurrent, so lookups from message callbacks can run while handlers are registered or
     * cleared. The key is the command code as an int.
     */
    private final Map<Integer, IpMessageHandler> handlers = new ConcurrentHashMap<Integer, IpMessageHandler>();

    private MessageDispatcher()
    {
    }

    public static MessageDispatcher getIns()
    {
        return INS;
    }

    /**
     * The static register methods share this helper, so each group adds to the same map and leaves
     * other groups' entries in place.
     */
    private static void register(IpMessageHandler... hs)
    {
        for (IpMessageHandler h : hs)
        {
            // Keyed by cmdID(), which falls back to CmdID() and returns -1 unless overridden. When
            // two handlers share a code, the one put later replaces the earlier one, including
            // across groups.
            INS.handlers.put(h.cmdID(), h);
        }
    }

    /**
     * Registers the chat, friend, group, temporary-group, contact-sync, message-log and
     * multi-terminal handlers.
     */
    public static void registerImHandlers()
    {
        register(new HeartBeatHandler(), new HbHandler(), new ChatHandler(),
                new SendGroupMsgHandler(), new AddFriendHandler(), new AddFriendReplyHandler(),
                new DeleteFriendHandler(), new RejectFriendHandler(), new SetStatusHandler(),
                new QueryCallForwardPolicyhandler(), new QueryTransPhoneHandler(), new SetTransPhoneHandler(),
                new QueryGroupMembersHandler(), new AcceptJoinInGroupHandler(), new RejectJoinInGroupHandler(),
                new OprCommandNotifyHandler(), new FriendAddingHandler(), new FriendAddResultHandler(),
                new FriendRelationChangedHandler(), new FriendRemovedHandler(), new IMMessageHandler(),
                new IMMessageResultHandler(), new KickOffNotifyHandler(), new GroupChangedNotifyHandler(),
                new GroupMemberChangedNotifyHandler(), new GroupMessageNotifyHandler(),
                new GroupMsgResultNotifyHandler(), new RequestJoinInGroupNotifyHandler(),
                new TempGroupMsgHandler(), new TempGroupAdminMsgHandler(), new TempGroupNotifyHandler(),
                new TempGroupAdminNotifyHandler(), new FullSyncContactHandler(), new PartialSyncContactHandler(),
                new MarkReadHandler(), new GetMsgLogHandler(), new DelMsgLogHandler(),
                new MultiTerminalNotifyHandler());
    }

    /**
     * Registers the CTD request handler together with its state-notify handler.
     */
    public static void registerCtdHandlers()
    {
        register(new CTDHandler(), new CTDStateNotifyHandler());
    }

    /**
     * Registers the news list and detail handlers and the bulletin push handler.
     */
    public static void registerNewsHandlers()
    {
        register(new GetNewsListHandler(), new GetNewsDetailHandler(), new BulletinPushHandler());
    }

    /**
     * Registers the handlers that set and get the location.
     */
    public static void registerLocationHandlers()
    {
        register(new SetLocationHandler(), new GetLocationHandler());
    }

    /**
     * Registers the handlers that list, forward and delete voice mails.
     */
    public static void registerVoiceMailHandlers()
    {
        register(new GetVoiceMailListHandler(), new ForwardVoiceMailHandler(), new DelVoiceMailhandler());
    }

    /**
     * Registers the country, mobile-match, head-photo, config, call-log, used-device,
     * forward-number and conference handlers.
     */
    public static void registerOtherHandlers()
    {
        register(new SetCountryHandler(), new GetCountryHandler(), new MatchMobileHandler(),
                new HeadPhotoViewHandler(), new HeadPhotoUploadHandler(), new GetConfigHandler(),
                new ConfigChangeNotifyHandler(), new GetCallLogHandler(), new DeletCallLogHandler(),
                new GetUsedDevicesHandler(),
                new EditUsedDeviceHandler(), new SetForwardNumberHandler(), new SelectSiteHandler(),
                new VoipReachableQueryHander(), new ReportTypeHandler(), new UpgradeConferenceHandler(),
                new StopConferenceHandler(), new QueryConfInfoHandler(), new RemoveConferenceMemberHandler(),
                new ModifyMemberRightHandler(), new CTCFieldNotifyHandler(), new CTCStateHandler(),
                new ConfInfoNotifyHandler(), new ConfNotifyHandler(), new GetConferenceListHandler(),
                new JoinConferenceHandler(), new CreateConferenceCTCHandler());
    }

    /**
     * Removes every group at once; lookups then return null and errorHandler returns false until
     * handlers are registered again.
     */
    public static void unRegisterHandler()
    {
        INS.handlers.clear();
    }

    /**
     * @return the handler of the message's command, or null
     */
    public IpMessageHandler getHandler(BaseMsg msg)
    {
        // A null message gives null without a lookup. Otherwise the code's int value is boxed and
        // looked up: for example, a handler whose cmdID() returned 5 is found for a message whose
        // command code value is 5, and a code with no handler gives null.
        return msg == null ? null : handlers.get(msg.getCmdCode().value());
    }

    /**
     * Hands the error of a request to the handler of its command.
     *
     * @return false when no handler takes it
     */
    public boolean errorHandler(BaseMsg msg, int error)
    {
        // Uses the same lookup as incoming messages, so an error reaches the handler of the failed
        // request's command.
        IpMessageHandler h = getHandler(msg);
        if (h == null)
        {
            // Covers a null message as well as a command with no handler; in both cases nothing is
            // broadcast.
            return false;
        }
        // By default onError broadcasts the error code, such as -1 for a request with no answer in
        // time, as the result under the handler's action.
        h.onError(msg, error);
        // True means only that a handler took the error, not that a broadcast was received.
        return true;
    }
}
