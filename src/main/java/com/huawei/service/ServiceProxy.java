/*
 * Acts as the one process-wide entry point that turns client operations (friends, search, chat,
 * groups, voice mail, call and message logs, roaming, location, news) into server request messages
 * and sends them. Most methods build an ArgMsg through a handler's static getRequestData, stamped
 * with the signed-in account from CommonVariables via LocHelper. They then go through the
 * sendRequest overloads, which default to 30000 ms and no callback, and all end in
 * LocLogic.sendRequest; that method checks LocService, installs callbacks and calls Proxy.sendMsg.
 * Other operations are delegated to behavior objects held in fields, and the friend, heartbeat and
 * state behaviors are given this proxy so they can send through it. Chat messages instead use
 * sendRequestAuto, which registers an AutoSendProcess in AutoCancelStack under the caller's
 * message id, and each group operation creates a fresh requester per call.
 */
package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.common.res.LocService;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.CallForwardingInfo;
import com.huawei.data.ConstGroup;
import com.huawei.data.CtdData;
import com.huawei.data.ExecuteResult;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.lang.ECSSender;
import com.huawei.msghandler.GetCountryHandler;
import com.huawei.msghandler.GetNewsDetailHandler;
import com.huawei.msghandler.GetNewsListHandler;
import com.huawei.msghandler.HeadPhotoUploadHandler;
import com.huawei.msghandler.MatchMobileHandler;
import com.huawei.msghandler.SetCountryHandler;
import com.huawei.msghandler.auto.AutoSendProcess;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.CTDHandler;
import com.huawei.msghandler.callas.VoipReachableQueryHander;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHandler;
import com.huawei.msghandler.im.OprCommandHandler;
import com.huawei.msghandler.im.QueryCallForwardPolicyhandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.im.SetSignatureHandler;
import com.huawei.msghandler.im.SetStatusHandler;
import com.huawei.msghandler.im.SetTransPhoneHandler;
import com.huawei.msghandler.json.body.LinkDataJsonBody;
import com.huawei.msghandler.maabusiness.DelMsgLogHandler;
import com.huawei.msghandler.maabusiness.DelVoiceMailhandler;
import com.huawei.msghandler.maabusiness.DeletCallLogHandler;
import com.huawei.msghandler.maabusiness.DeleteRoamingMessageHandler;
import com.huawei.msghandler.maabusiness.EditUsedDeviceHandler;
import com.huawei.msghandler.maabusiness.ForwardVoiceMailHandler;
import com.huawei.msghandler.maabusiness.GetCallLogHandler;
import com.huawei.msghandler.maabusiness.GetConfigHandler;
import com.huawei.msghandler.maabusiness.GetHeadImageRequest;
import com.huawei.msghandler.maabusiness.GetLocationHandler;
import com.huawei.msghandler.maabusiness.GetMsgLogHandler;
import com.huawei.msghandler.maabusiness.GetPosterHandler;
import com.huawei.msghandler.maabusiness.GetRoamingMessageHandler;
import com.huawei.msghandler.maabusiness.GetUsedDevicesHandler;
import com.huawei.msghandler.maabusiness.GetVoiceMailListHandler;
import com.huawei.msghandler.maabusiness.InviteToGroupRequester;
import com.huawei.msghandler.maabusiness.LeaveGroupRequester;
import com.huawei.msghandler.maabusiness.ManageGroupRequester;
import com.huawei.msghandler.maabusiness.MarkGroupRequester;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.msghandler.maabusiness.SetForwardNumberHandler;
import com.huawei.msghandler.maabusiness.SetLocationHandler;
import com.huawei.network.MsgCallbackEx;
import com.huawei.network.MsgTimeoutCallbackEx;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.service.login.LoginM;

import java.util.List;

public final class ServiceProxy
        implements IProxy, ECSSender, IRecentService, IOprMsgBehavior, IOprCommandBehavior
{
    /**
     * The only instance, returned by instance(); the private constructor prevents any other. Its
     * instance fields are set while this object is being built, in declaration order.
     */
    private static final ServiceProxy INSTANCE = new ServiceProxy();

    /**
     * Static, unlike the other behaviors, because the static sendTopic uses it without going
     * through instance().
     */
    private static TopicBehavior topicBehavior = new TopicBehavior();

    /**
     * Package-private, unlike the other behaviors. Every sendRequest overload and sendRequestAuto
     * ends in this object.
     */
    final LocLogic locLogic = new LocLogic();

    private RoamingLogic roamingLogic = new RoamingLogic();

    private IOprMsgBehavior oprMsgBehavior = new OprMsgBehavior();

    private IOprCommandBehavior oprCmdBehavior = new OprCommandBehavior();

    private IStateBehavior stateBehavior = new StateBehavior();

    private IRecentService recentService = new RecentService();

    private SearchBehavior searchBehavior = new SearchBehavior();

    private CommonBehavior commonBehavior = new CommonBehavior();

    /**
     * Receives this proxy so friend operations can send through its sendRequest. When
     * FriendBehavior is constructed, heartbeatBehavior below is still null, because fields are
     * assigned in declaration order.
     */
    private IFriendBehavior friendBehavior = new FriendBehavior(this);

    /**
     * Also receives this proxy; sendHeartbeat, subscribeStatus and unsubscribeStatus all delegate
     * here.
     */
    private IHeartbeatBehavior heartbeatBehavior = new HeartbeatBehavior(this);


    /**
     * Construction
     */
    private ServiceProxy()
    {
    }

    /**
     * Get proxy instance.
     *
     * @return ServiceProxy
     */
    public static ServiceProxy instance()
    {
        return INSTANCE;
    }

    //ServiceFriendBehavior
    @Override
    public boolean loadContacts(final int syncMode)
    {
        // A load requested through the interface with only a sync mode is treated as a first load.
        return loadContacts(syncMode, true);
    }

    public boolean loadContactsForParticalSync()
    {
        // Passes sync mode 1 with isFirstLoad false to the common loader.
        return loadContacts(1, false);
    }

    public boolean loadContacts(final int syncMode, final boolean isFirstLoad)
    {
        Logger.debug("eSpaceService", "loadContacts:syncMode = " + syncMode);
        // Loading runs on the SDK background process, so the caller returns at once. The true
        // returned below only means the task was queued, not that contacts loaded.
        AsynProcess.getSdkprocess().execute(new SimpleESpaceProcess()
        {
            @Override
            public boolean doInBackground()
            {
                friendBehavior.doLoadContacts(syncMode, isFirstLoad);
                // The value returned here does not depend on doLoadContacts, so a failed load is
                // not reflected in loadContacts' result.
                return false;
            }
        });
        return true;
    }

    public void fullSyncRequest()
    {
        friendBehavior.fullSynchronize();
    }

    public void partialSyncRequest()
    {
        friendBehavior.partSynchronize();
    }

    @Override
    public ExecuteResult addFriend(AddFriendHandler.Builder builder)
    {
        return friendBehavior.addFriend(builder);
    }

    @Override
    public ExecuteResult addFriend(AddFriendHandler.Builder arg, boolean inNewTeam)
    {
        // With inNewTeam set, the friend goes into a new team one past the current maximum,
        // e.g. max 4 gives 5. Otherwise -1 is passed.
        int index = inNewTeam ?
                ContactLogic.getIns().getMaxTeamIndex() + 1 : -1;
        // The index must be set on the builder before delegating, because addFriend(builder) hands
        // the same builder to friendBehavior unchanged.
        arg.setIdx(index);
        return addFriend(arg);
    }

    @Override
    public ExecuteResult deleteFriend(String account, String friendId, String team)
    {
        return friendBehavior.deleteFriend(account, friendId, team);
    }

    //ServiceSearchBehavior
    @Override
    public ExecuteResult searchContact(SearchContactHandler.Builder builder, int searchType)
    {
        return searchBehavior.searchContact(builder, searchType);
    }

    @Override
    public ExecuteResult searchContact(SearchContactHandler.Builder builder, boolean isLocal)
    {
        return searchBehavior.searchContact(builder, isLocal);
    }

    public PersonalContact searchContact(String account)
    {
        return searchBehavior.searchContact(account);
    }

    @Override
    public ExecuteResult addFriendReply(AddFriendReplyHandler.Builder builder)
    {
        return friendBehavior.addFriendReply(builder);
    }

    /**
     * Send topic subscription
     */
    public static void sendTopic(String name, List<String> names, boolean google, boolean subscribe,
            LinkDataJsonBody data)
    {
        // Arguments are passed by position, so google becomes TopicBehavior's fixedPrice and
        // subscribe becomes its ignoreGroup.
        topicBehavior.sendTopic(name, names, google, subscribe, data);
    }

    //ServiceImBehavior
    @Override
    public ExecuteResult sendMessage(String msgId, ChatHandler.Builder param)
    {
        // Chat messages bypass sendRequest and use the auto sender with a 30000 ms timeout. The
        // auto sender is then registered under msgId so it can be found again by that id.
        return sendRequestAuto(param.build(), 30000, msgId);
    }

    @Override
    public ExecuteResult setStatus(int status)
    {
        // The request is stamped with the signed-in account as read at call time, as in most
        // request builders below.
        ArgMsg arg = SetStatusHandler.getRequestData(LocHelper.getUserAccount(), status);
        return sendRequest(arg);
    }

    @Override
    public ExecuteResult setSignature(String signature)
    {
        // Sent through SetSignatureHandler's own sendRequest rather than this proxy's overloads.
        return new SetSignatureHandler(LocHelper.getUserAccount(), signature).sendRequest();
    }

    public ExecuteResult queryCallforwardPolicy()
    {
        // The version type is 1 only when the server type equals "UC2.0" exactly, and 0 otherwise.
        // Because equals is called on the literal, a null server type yields 0 instead of
        // throwing.
        short versionType = (short)("UC2.0".equals(LocHelper.getServerType()) ? 1 : 0);
        ArgMsg arg = QueryCallForwardPolicyhandler.getRequestData(LocHelper.getUserAccount(), versionType);
        return sendRequest(arg);
    }

    public ExecuteResult setCallforwardPolicy(CallForwardInfo forwardData)
    {
        ArgMsg arg = SetForwardNumberHandler.getRequestData(LocHelper.getUserAccount(), forwardData);
        return sendRequest(arg);
    }

    /**
     * Sets the numbers that incoming calls are forwarded to. The server's answer is broadcast by
     * SetTransPhoneHandler ("com.huawei.espace.service.settransphone").
     */
    public ExecuteResult setTransPhone(CallForwardingInfo forwardingInfo)
    {
        ArgMsg arg = SetTransPhoneHandler.getRequestData(LocHelper.getUserAccount(), forwardingInfo);
        return sendRequest(arg);
    }

    /**
     * Sends one message of a temporary group. A temporary group has no group on the server, so
     * its message goes to each member as a request of its own, built by TempGroupMsgHandler.
     */
    public ExecuteResult sendGroupMsgRequest(ArgMsg msg)
    {
        // The message is passed unchanged; a null msg produces a failed result from LocLogic
        // without any error dispatch.
        return sendRequest(msg);
    }

    /**
     * The manager of the fixed and discussion groups of the signed-in account.
     */
    public ConstGroupManager getGroupManager()
    {
        return ConstGroupManager.ins();
    }

    /**
     * Puts the newer details of a contact, e.g. from a search on the server, into the contact
     * cache: a friend is replaced in the friend list, anyone else is kept as a stranger. The
     * listeners of the list are told.
     */
    public void updateContact(PersonalContact contact)
    {
        // A null contact changes nothing.
        if (null == contact)
        {
            return;
        }
        ContactCache cache = ContactCache.getIns();
        // A friend is recognised either as the same contact object or by its eSpace number, so a
        // friend that matches only by number is still replaced in the friend list rather than
        // stored as a stranger.
        if (cache.getFriends().contains(contact)
                || cache.getFriends().contains(contact.getEspaceNumber()))
        {
            cache.getFriends().replaceContact(contact, true);
        }
        else
        {
            cache.updateStranger(contact, true);
        }
    }

    @Override
    public ExecuteResult ctdCall(CtdData data)
    {
        // LocHelper.make uses the call number as the sender and the opposite number as the target.
        ArgMsg arg = LocHelper.make(data);
        return sendRequest(arg);
    }

    public ExecuteResult queryUsedDeviceList(GetUsedDevicesHandler.Builder builder)
    {
        // The builder supplies the whole message; no account is added here.
        ArgMsg arg = builder.build();
        return sendRequest(arg);
    }

    public ExecuteResult editUsedDevice(EditUsedDeviceHandler.Builder builder)
    {
        ArgMsg arg = builder.build();
        return sendRequest(arg);
    }

    public ExecuteResult setCountry(String cc)
    {
        ArgMsg arg = SetCountryHandler.getRequestData(LocHelper.getUserAccount(), cc);
        return sendRequest(arg);
    }

    public ExecuteResult voipReachable(String to, String type)
    {
        ArgMsg arg = VoipReachableQueryHander.getRequestData(LocHelper.getUserAccount(), type, to);
        // Reachability waits 5000 ms instead of the 30000 ms default. Note that getRequestData
        // takes type before to, the reverse of this method's parameter order.
        return sendRequest(arg, 5000);
    }

    public ExecuteResult getCountry()
    {
        ArgMsg arg = GetCountryHandler.getRequestData(LocHelper.getUserAccount());
        return sendRequest(arg);
    }

    public ExecuteResult getLocation(String city)
    {
        ArgMsg arg = GetLocationHandler.getRequestData(LocHelper.getUserAccount(), city);
        return sendRequest(arg);
    }

    public ExecuteResult setLocation(String reserver)
    {
        ArgMsg arg = SetLocationHandler.getRequestData(LocHelper.getUserAccount(), reserver);
        return sendRequest(arg);
    }

    /**
     * Batch inquiry mobile telephone number attribution
     *
     * @param mobile
     *            The mobile numbers to query.
     */
    public ExecuteResult matchMobile(List<String> mobile)
    {
        ArgMsg arg = MatchMobileHandler.getRequestData(LocHelper.getUserAccount(), mobile);
        return sendRequest(arg);
    }

    public ExecuteResult getNewsList(int page, long time)
    {
        ArgMsg arg = GetNewsListHandler.getRequestData(LocHelper.getUserAccount(), page, time);
        return sendRequest(arg);
    }

    public ExecuteResult getNewsContent(String from)
    {
        ArgMsg arg = GetNewsDetailHandler.getRequestData(LocHelper.getUserAccount(), from);
        return sendRequest(arg);
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg context)
    {
        // Default timeout is 30000 ms. Because no callback is given, LocLogic installs its
        // MsgCallbackEx default.
        return sendRequest(context, 30000);
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg context, int timeout)
    {
        // Sends with a null callback and isMaaToken false, so the default callback and the -2
        // error dispatch both apply.
        return sendRequest(context, null, timeout, false);
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg context, MsgCallback cb)
    {
        return sendRequest(context, cb, 30000, false);
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg msg, MsgCallback cb, int timeoutInterval, boolean isMaaToken)
    {
        // Single exit point of every sendRequest overload.
        return locLogic.sendRequest(msg, cb, timeoutInterval, isMaaToken);
    }

    public ExecuteResult sendRequestAuto(BaseMsg arg, int timeoutInterval, String thisId)
    {
        return locLogic.sendRequestAuto(arg, timeoutInterval, thisId);
    }

    /**
     * Send upload message
     */
    public ExecuteResult sendUploadHeadPhotoRequest(UploadHeadPhotoParam data)
    {
        ArgMsg arg = HeadPhotoUploadHandler.getRequestData(data);
        // Head photo uploads allow 180000 ms, six times the 30000 ms default.
        return sendRequest(arg, 180000);
    }

    /**
     * Get profile photo.
     *
     * @param builders
     *            The data model {@link GetHeadImageRequest.Builder} for request.
     * @return The requested photo data.
     */
    public List<ViewHeadPhotoData> requestPhoto(List<GetHeadImageRequest.Builder> builders)
    {
        GetHeadImageRequest requester = new GetHeadImageRequest();
        // The 15000 ms wait is set before requestPhoto is called. This path returns the photo list
        // directly instead of an ExecuteResult.
        requester.setWaitTime(15000);
        return requester.requestPhoto(LocHelper.getUserAccount(), builders);
    }

    // Voice mail related
    public ExecuteResult getVoiceMailList(String time, String account, String ptTime, int count, short isTranslate)
    {
        ArgMsg arg = GetVoiceMailListHandler.getRequestData(LocHelper.getUserAccount(), time, account, ptTime, count,
                isTranslate);
        return sendRequest(arg);
    }

    public ExecuteResult forwardVoiceMail(String to, String messageID, String mailBoxNum, String password)
    {
        ArgMsg arg = ForwardVoiceMailHandler.getRequestData(LocHelper.getUserAccount(), to, messageID, mailBoxNum, password);
        return sendRequest(arg);
    }

    public ExecuteResult deletVoiceMail(String time, String account, List<String> mailId, boolean isProMail)
    {
        ArgMsg arg = DelVoiceMailhandler.getRequestData(LocHelper.getUserAccount(), time, account, mailId, isProMail);
        return sendRequest(arg);
    }

    ExecuteResult sendHeartbeat(short type, boolean checkRepeatSubscribe)
    {
        // Package-private; the public subscribe and unsubscribe methods below call it with fixed
        // type codes.
        return heartbeatBehavior.sendHeartbeat(type, checkRepeatSubscribe);
    }

    /**
     * Unsubscribe from presence advertisers
     */
    public ExecuteResult unsubscribeStatus()
    {
        // Heartbeat type 2 without the repeat-subscribe check. subscribeStatus differs only in
        // passing type 3.
        return sendHeartbeat((short)2, false);
    }

    /**
     * Status of the subscription presence server
     */
    public ExecuteResult subscribeStatus()
    {
        return sendHeartbeat((short)3, false);
    }

    /**
     * Call log related
     */
    public ExecuteResult getCallLog(long startTime, long endTime, int type, int begin, int limit)
    {
        // The int type is narrowed to short, so values outside -32768..32767 wrap; for example
        // 65537 is sent as 1.
        ArgMsg arg = GetCallLogHandler
                .getRequestData(LocHelper.getUserAccount(), startTime, endTime, (short)type, begin, limit);
        return sendRequest(arg);
    }

    public ExecuteResult deleteCallLog(int longLdLogId, String account, String deviceToken)
    {
        // longLdLogId is also narrowed to short; for example 70000 is sent as 4464 (70000 -
        // 65536).
        ArgMsg arg = DeletCallLogHandler
                .getRequestData(LocHelper.getUserAccount(), (short)longLdLogId, account, deviceToken);
        return sendRequest(arg);
    }

    @Override
    public ExecuteResult getRoamingMessage(int start, String count, String orderNo, int msgid)
    {
        // Arguments are matched by position, not name: start becomes type, count becomes status,
        // orderNo becomes account and msgid becomes ptTime.
        return roamingLogic.getRoamingMessage(start, count, orderNo, msgid);
    }

    /**
     * Delete roaming message
     */
    public ExecuteResult deleteRoamingMessage(int deleteAll, String limit, short peerId, List<String> flags)
    {
        // Also positional: limit becomes RoamingLogic's status (the target id), peerId becomes its
        // limit (the type) and flags becomes the message list.
        return roamingLogic.deleteRoamingMessage(deleteAll, limit, peerId, flags);
    }

    @Override
    public ExecuteResult deleteRecentSessions(String from, int type, int flag)
    {
        return recentService.deleteRecentSessions(from, type, flag);
    }

    @Override
    public ExecuteResult queryRecentSessions(long serviceTime)
    {
        return recentService.queryRecentSessions(serviceTime);
    }

    @Override
    public ExecuteResult queryRecentSessions(long updateTime, int flag)
    {
        return recentService.queryRecentSessions(updateTime, flag);
    }

    /**
     * Get the poster data.
     *
     * @param from
     *            The poster ID.
     * @return The process execute result
     */
    public ExecuteResult getPoster(String from)
    {
        GetPosterHandler handler = new GetPosterHandler();
        // Poster requests wait 60000 ms and are sent through GetPosterHandler's own sendRequest
        // rather than LocLogic.
        handler.setWaitTime(60000);
        ArgMsg arg = GetPosterHandler.getRequestData(LocHelper.getUserAccount(), from);
        return handler.sendRequest(arg);
    }

    public ExecuteResult delMsgLog(int type, short msgId, String poster, String token)
    {
        ArgMsg arg = DelMsgLogHandler
                .getRequestData(LocHelper.getUserAccount(), type, msgId, poster, token);
        return sendRequest(arg);
    }

    public ExecuteResult getMsgLog(int start, int from, int longLdLogId, int formatType, int msgType, String timeFlag,
            int count)
    {
        // Unlike most handlers here, the account is the second argument, after start.
        ArgMsg arg = GetMsgLogHandler
                .getRequestData(start, LocHelper.getUserAccount(), from, longLdLogId, formatType, msgType, timeFlag,
                        count);
        return sendRequest(arg);
    }

    public ExecuteResult markRead(MarkReadHandler.Builder msgId)
    {
        ArgMsg arg = msgId.build();
        return sendRequest(arg);
    }

    /**
     * Get address book configuration
     */
    public ExecuteResult getAddressBookConfig()
    {
        ArgMsg arg = GetConfigHandler.getRequestData(LocHelper.getUserAccount());
        return sendRequest(arg);
    }

    //group
    @Override
    public ExecuteResult createDiscussGroup(List<PersonalContact> list)
    {
        // Each group call creates a new requester, so no state carries over between calls.
        return new ManageGroupRequester().createGroup(list);
    }

    public ExecuteResult createDiscussGroup(List<PersonalContact> list, String name)
    {
        return new ManageGroupRequester().createGroup(list, name);
    }

    @Override
    public ExecuteResult manageGroup(ConstGroup group)
    {
        return new ManageGroupRequester().modifyGroup(group);
    }

    @Override
    public ExecuteResult deleteGroup(String groupId, int cmd)
    {
        return new ManageGroupRequester().deleteGroup(groupId, cmd);
    }

    public ExecuteResult transformGroup(String groupId, int cmd)
    {
        return new ManageGroupRequester().transformGroup(groupId, cmd);
    }

    public ExecuteResult transferGroupAdmin(String groupId, String userAccount)
    {
        return new ManageGroupRequester().transferGroupAdmin(groupId, userAccount);
    }

    @Override
    public ExecuteResult leaveGroup(String groupId, int reason)
    {
        // The leave message is built by the static buildLeaveArg and sent through a fresh
        // LeaveGroupRequester instead of this proxy's sendRequest.
        return new LeaveGroupRequester().sendRequest(LeaveGroupRequester.buildLeaveArg(groupId, reason));
    }

    /**
     * Kick someone from the group.
     */
    @Override
    public ExecuteResult kickFromGroup(String groupId, int reason, PersonalContact contact)
    {
        return new LeaveGroupRequester()
                .sendRequest(LeaveGroupRequester.buildKickMemberArg(groupId, reason, contact));
    }

    /**
     * Kick someone from the group.
     */
    @Override
    public ExecuteResult kickFromGroup(String groupId, int reason, List<PersonalContact> contacts)
    {
        return new LeaveGroupRequester()
                .sendRequest(LeaveGroupRequester.buildKickMembersArg(groupId, reason, contacts));
    }

    @Override
    public ExecuteResult inviteJoinGroup(InviteToGroupRequester.Builder builder)
    {
        // Invitation and join request send identically; what distinguishes them is only what the
        // caller put in the builder.
        return new InviteToGroupRequester().sendRequest(builder.build());
    }

    @Override
    public ExecuteResult requestJoinGroup(InviteToGroupRequester.Builder builder)
    {
        return new InviteToGroupRequester().sendRequest(builder.build());
    }

    @Override
    public ExecuteResult acceptJoinGroup(AcceptJoinInGroupHandler.Builder builder)
    {
        ArgMsg arg = builder.build();
        return sendRequest(arg);
    }

    @Override
    public ExecuteResult rejectJoinGroup(RejectJoinInGroupHandler.Builder builder)
    {
        ArgMsg arg = builder.build();
        return sendRequest(arg);
    }

    @Override
    public ExecuteResult removeGroupMembers(String groupId, int userType, List<String> accounts)
    {
        // userType is passed as buildKickArg's second argument, the same slot that
        // removeGroupMember fills with reason.
        return new LeaveGroupRequester().sendRequest(LeaveGroupRequester.buildKickArg(groupId, userType, accounts));
    }

    @Override
    public ExecuteResult removeGroupMember(String groupId, int reason, String to)
    {
        return new LeaveGroupRequester().sendRequest(LeaveGroupRequester.buildKickArg(groupId, reason, to));
    }

    @Override
    public ExecuteResult fixGroup(String groupId, boolean maskTop)
    {
        // maskTop maps to 1 and its absence to 0. It is sent with the fixed shorts 1 and 2, so
        // fixGroup(g, true) builds MarkGroupRequester(g, 1, 2, 1).
        int top = 0;
        if (maskTop)
        {
            top = 1;
        }
        return new MarkGroupRequester(groupId, (short)1,
                (short)2, top).markGroup();
    }

    @Override
    public ExecuteResult receiveGroupMsg(String group, int biteMask, boolean on)
    {
        // biteMask is narrowed to short and the second value is fixed at 1. The last value is
        // inverted from on, so receiveGroupMsg(g, 4, true) builds (g, 4, 1, 0) and on=false gives
        // (g, 4, 1, 1).
        return new MarkGroupRequester(group, (short)biteMask, (short)1, !on ? 1 : 0).markGroup();
    }

    @Override
    public ExecuteResult queryGroupMemberList(final QueryGroupMembersHandler.Builder builder)
    {
        // The sender on the builder is filled with the signed-in account before building. Member
        // lists are then allowed 120000 ms.
        builder.setFrom(LocHelper.getUserAccount());
        return sendRequest(builder.build(), 120000);
    }

    public ExecuteResult feedback(String content)
    {
        return commonBehavior.feedback(content);
    }

    public ExecuteResult callReport(CallReportData data)
    {
        return commonBehavior.callReport(data);
    }

    public ExecuteResult configPush(ConfigPush send)
    {
        return commonBehavior.configPush(send);
    }

    public ExecuteResult queryVersionHistory(QueryVersionHistory send)
    {
        return commonBehavior.queryVersionHistory(send);
    }

    @Override
    public void login(LoginM loginM)
    {
        commonBehavior.login(loginM);
    }

    @Override
    public ExecuteResult logout(boolean isOtherLogin)
    {
        return commonBehavior.logout(isOtherLogin);
    }

    public ExecuteResult sendLogoutToServer(boolean requestLogout)
    {
        return commonBehavior.sendLogoutToServer(requestLogout);
    }

    public ExecuteResult kickOutPC()
    {
        return commonBehavior.kickOutPC();
    }

    @Override
    public ExecuteResult withdrawMessage(List<InstantMessage> instantMessage)
    {
        return oprMsgBehavior.withdrawMessage(instantMessage);
    }

    @Override
    public ExecuteResult storeUpMessage(List<InstantMessage> instantMessage)
    {
        return oprMsgBehavior.storeUpMessage(instantMessage);
    }

    @Override
    public ExecuteResult deleteMessage(List<InstantMessage> instantMessage)
    {
        return oprMsgBehavior.deleteMessage(instantMessage);
    }

    @Override
    public ExecuteResult sendOprCommand(OprCommandHandler.Builder command)
    {
        return oprCmdBehavior.sendOprCommand(command);
    }

    @Override
    public ExecuteResult subscribeState(List<String> accounts)
    {
        // Passes this proxy, so the subscription goes out through sendRequest with the 30000 ms
        // default.
        return stateBehavior.subscribeState(this, accounts);
    }

    /**
     * Local access logic.
     */
    static final class LocHelper
    {
        /**
         * Each helper reads CommonVariables at call time without caching, so a change of signed-in
         * account is seen by the next request.
         */
        static String getUserAccount()
        {
            return CommonVariables.getIns().getUserAccount();
        }

        static String getServerType()
        {
            return CommonVariables.getIns().getServerType();
        }

        static String getName()
        {
            return CommonVariables.getIns().getName();
        }

        static ArgMsg make(CtdData data)
        {
            // The call number becomes the sender and the opposite number becomes the target, while
            // the user is passed first.
            String from = data.getCallNumber();
            String to = data.getOppoNumber();
            return CTDHandler.getRequestData(data.getUser(), from, to);
        }
    }

    /**
     * Sends roaming requests through the handlers' own sendRequest rather than LocLogic.
     */
    static final class RoamingLogic
    {
        /**
         * Down the message roaming
         */
        ExecuteResult getRoamingMessage(int type, String status, String account, int ptTime)
        {
            // The send time is recorded in EventReporter before the request is built.
            EventReporter.getIns().setSendRoamingTime(System.currentTimeMillis());
            ArgMsg arg = GetRoamingMessageHandler
                    .buildRequest(type, status, account, ptTime);
            return new GetRoamingMessageHandler().sendRequest(arg);
        }

        /**
         * Delete roaming message.
         */
        ExecuteResult deleteRoamingMessage(int deleteAll, String status, short limit, List<String> account)
        {
            DeleteRoamingMessageHandler.Builder builder = new DeleteRoamingMessageHandler.Builder();
            // The status string becomes the target id and deleteAll the message type. Below, limit
            // becomes the type and the account list becomes the message list.
            builder.setTargetId(status).setMsgType(deleteAll);
            builder.setFrom(LocHelper.getUserAccount());
            builder.setType(limit).setMsgList(account);
            return new DeleteRoamingMessageHandler().sendRequest(builder.build());
        }
    }

    /**
     * The business logic processing instance.
     */
    static final class LocLogic
    {
        /**
         * A null msg returns a failed result with no callback. When isMaaToken is false, failures
         * are also reported through MessageDispatcher with code -2.
         */
        public ExecuteResult sendRequest(BaseMsg msg, MsgCallback cb, int timeoutInterval, boolean isMaaToken)
        {
            // The result starts false; only a successful Proxy.sendMsg can turn it true.
            ExecuteResult res = new ExecuteResult(false);
            if (msg == null)
            {
                return res;
            }

            // When LocService says requests cannot be made, nothing is sent and the result stays
            // false. Any caller callback is replaced by a "NetError" MsgCallback carrying the
            // message's id, so the caller can match the failure to its request.
            if (!LocService.isRequestAble())
            {
                if (!isMaaToken)
                {
                    // No Callback, need concern error code.
                    MessageDispatcher.getIns().errorHandler(msg, -2);
                }
                cb = new MsgCallback("NetError");
                cb.id(msg.id());
                res.setCb(cb);
                return res;
            }
            // Without a caller callback, a default one is installed unless isMaaToken is set. This
            // gives every other send a callback to report on.
            if (!isMaaToken && null == cb)
            {
                // No Callback
                // Need concern error code.
                cb = new MsgCallbackEx("sendRequestCallBack");
            }

            // A timeout of 0 means no timeout callback is created and Proxy.sendMsg gets null. For
            // example, sendRequest(msg) passes 30000, so a timeout callback holding msg is
            // created.
            MsgTimeoutCallbackEx callback = null;
            if (0 != timeoutInterval)
            {
                callback = new MsgTimeoutCallbackEx("sendRequestTimeoutCallBack", null, timeoutInterval, msg);
            }
            // cb can still be null here only when isMaaToken is true and the caller gave none.
            boolean flag = Proxy.sendMsg(msg, cb, callback);
            res.setResult(flag);
            res.setCb(cb);

            if (!isMaaToken)
            {
                // cb is non-null here, either the caller's or the default installed above. A
                // failed send gives it the message id and dispatches error -2; with isMaaToken
                // true neither step happens.
                if (!flag)
                {
                    cb.id(msg.id());
                    MessageDispatcher.getIns().errorHandler(msg, -2);
                }
            }
            return res;
        }

        public ExecuteResult sendRequestAuto(BaseMsg arg, int timeoutInterval, String thisId)
        {
            ExecuteResult res = new ExecuteResult(false);
            if (arg == null)
            {
                return res;
            }

            // This path checks LocService.isNull instead of isRequestAble, and dispatches -2
            // whatever the caller wanted, since it has no isMaaToken flag.
            if (LocService.isNull())
            {
                MessageDispatcher.getIns().errorHandler(arg, -2);
                MsgCallback cb = new MsgCallback("NetError");
                cb.id(arg.id());
                res.setCb(cb);
                return res;
            }
            MsgCallbackEx callback = new MsgCallbackEx("Send Callback");
            // A timeout callback is always created here, even for a timeout of 0, unlike
            // sendRequest.
            MsgTimeoutCallbackEx timeoutCallback = new MsgTimeoutCallbackEx("Timeout Callback", null, timeoutInterval,
                    arg);
            AutoSendProcess autoSender = new AutoSendProcess(arg, callback, timeoutCallback);
            // The auto sender may keep trying for at most 300000 ms (five minutes).
            autoSender.setMaxWaitTime(300000L);

            // Start time for the first send. If that send fails, the elapsed milliseconds are
            // reported as FAILED_SEND_MSG_T with empty text.
            long bid = System.currentTimeMillis();
            boolean success = autoSender.sendForFirst();
            if (!success)
            {
                CapabilityEvent capabilityEvent = CapabilityEvent.FAILED_SEND_MSG_T;
                EventReporter.getIns().report(capabilityEvent, System.currentTimeMillis() - bid, "");
            }

            res.setResult(success);
            res.setCb(callback);

            //Add the data.
            AutoCancelStack.getIns().addAutoCancel(thisId, autoSender);

            return res;
        }
    }

}
