/*
 * Builds the set of message handlers that MessageDispatcher routes to, and clears it again.
 * registerMessages creates one instance of each handler class and passes it to
 * MessageDispatcher.registerHandler. It adds the four temp-group handlers only when ServiceFeature
 * reports feature_tempGroup as supported. unregisterMessages calls
 * MessageDispatcher.unRegisterHandler, and registerFixGroupMessage has an empty body. The static
 * onSipNotify classes in this package are not registered here, because they have no instance to
 * pass.
 */
package com.huawei.msghandler;

import com.huawei.common.MessageDispatcher;
import com.huawei.msghandler.callas.AddConfMemberHandler;
import com.huawei.msghandler.callas.ConfControlHandler;
import com.huawei.msghandler.callas.CreateConferenceCTCHandler;
import com.huawei.msghandler.callas.GetMemberInfoHandler;
import com.huawei.msghandler.callas.JoinConferenceHandler;
import com.huawei.msghandler.callas.ModifyMemberRightHandler;
import com.huawei.msghandler.callas.QueryConfInfoHandler;
import com.huawei.msghandler.callas.RemoveConfMemberHandler;
import com.huawei.msghandler.callas.ReportTypeHandler;
import com.huawei.msghandler.callas.StopConferenceHandler;
import com.huawei.msghandler.callas.UpgradeConferenceHandler;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHanldler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.im.HeartBeatHandler;
import com.huawei.msghandler.im.LogOutHandler;
import com.huawei.msghandler.im.LoginHandler;
import com.huawei.msghandler.im.QueryCallForwardPolicyhandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.QueryTransPhoneHandler;
import com.huawei.msghandler.im.RejectFriendHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.im.SendGroupMsgHandler;
import com.huawei.msghandler.im.SetSignatureHandler;
import com.huawei.msghandler.im.SetStatusHandler;
import com.huawei.msghandler.im.SetTransPhoneHandler;
import com.huawei.msghandler.maabusiness.DelMsgLogHandler;
import com.huawei.msghandler.maabusiness.DelVoiceMailhandler;
import com.huawei.msghandler.maabusiness.DeletCallLogHandler;
import com.huawei.msghandler.maabusiness.ForwardVoiceMailHandler;
import com.huawei.msghandler.maabusiness.FullSyncContactHandler;
import com.huawei.msghandler.maabusiness.GetCallLogHandler;
import com.huawei.msghandler.maabusiness.GetLocationHandler;
import com.huawei.msghandler.maabusiness.GetMsgLogHandler;
import com.huawei.msghandler.maabusiness.GetSensitiveHandler;
import com.huawei.msghandler.maabusiness.GetVoiceMailListHandler;
import com.huawei.msghandler.maabusiness.KeyExchangeHandler;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.msghandler.maabusiness.PartialSyncContactHandler;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.msghandler.maabusiness.SetForwardNumberHandler;
import com.huawei.msghandler.maabusiness.SetLocationHandler;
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
import com.huawei.msghandler.pushmsg.FriendStatusChangedHandler;
import com.huawei.msghandler.pushmsg.GroupChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMemberChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMessageNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMsgResultNotifyHandler;
import com.huawei.msghandler.pushmsg.IMMessageHandler;
import com.huawei.msghandler.pushmsg.IMMessageResultHandler;
import com.huawei.msghandler.pushmsg.KickOffNotifyHandler;
import com.huawei.msghandler.pushmsg.RequestJoinInGroupNotifyHandler;
import com.huawei.msghandler.pushmsg.TempGroupAdminNotifyHandler;
import com.huawei.msghandler.pushmsg.TempGroupNotifyHandler;
import com.huawei.utils.ServiceFeature;

@SuppressWarnings("deprecation")
public class HandlerAll {

	@SuppressWarnings("deprecation")
	public static void registerMessages() {
		// Classes named here without an import, such as SetCountryHandler, GetCountryHandler,
		// CheckVersionHandler and MatchMobileHandler, resolve to this same package.
		MessageDispatcher.registerHandler(new FriendStatusChangedHandler());
		MessageDispatcher.registerHandler(new SetCountryHandler());
		MessageDispatcher.registerHandler(new GetCountryHandler());
		MessageDispatcher.registerHandler(new CheckVersionHandler());
		MessageDispatcher.registerHandler(new MatchMobileHandler());

		// Conference push notifications from the pushmsg package.
		MessageDispatcher.registerHandler(new CTCFieldNotifyHandler());
		MessageDispatcher.registerHandler(new ConfInfoNotifyHandler());
		MessageDispatcher.registerHandler(new CTCStateHandler());

		// Conference operation handlers from the callas package.
		MessageDispatcher.registerHandler(new CreateConferenceCTCHandler());
		MessageDispatcher.registerHandler(new ReportTypeHandler());
		MessageDispatcher.registerHandler(new UpgradeConferenceHandler());
		MessageDispatcher.registerHandler(new StopConferenceHandler());
		MessageDispatcher.registerHandler(new QueryConfInfoHandler());
		MessageDispatcher.registerHandler(new AddConfMemberHandler());
		MessageDispatcher.registerHandler(new JoinConferenceHandler());
		MessageDispatcher.registerHandler(new RemoveConfMemberHandler());
		MessageDispatcher.registerHandler(new ModifyMemberRightHandler());
		MessageDispatcher.registerHandler(new GetMemberInfoHandler());
		// The fully qualified name is required because this package has its own
		// GetConferenceListHandler, the static SIP parser. Importing the callas class would clash
		// with it.
		MessageDispatcher.registerHandler(new com.huawei.msghandler.callas.GetConferenceListHandler());
		MessageDispatcher.registerHandler(new ConfNotifyHandler());

		MessageDispatcher.registerHandler(new DeleteFriendHandler());
		// The feature is checked once, when registerMessages runs. A later change in support does
		// not add or remove these handlers until registration is run again.
		if (ServiceFeature
				.isSupport(ServiceFeature.Sets.feature_tempGroup)) {
			// TempGroupAdminMsgHandler and TempGroupMsgHandler come from this package; the two
			// notify handlers come from pushmsg.
			MessageDispatcher.registerHandler(new TempGroupAdminMsgHandler());
			MessageDispatcher.registerHandler(new TempGroupMsgHandler());
			MessageDispatcher.registerHandler(new TempGroupNotifyHandler());
			MessageDispatcher.registerHandler(new TempGroupAdminNotifyHandler());
		}

		// Contact sync and search come from maabusiness; friend, chat, call-forward, signature and
		// status handlers come from im.
		MessageDispatcher.registerHandler(new FullSyncContactHandler());
		MessageDispatcher.registerHandler(new PartialSyncContactHandler());
		MessageDispatcher.registerHandler(new AddFriendHandler());
		MessageDispatcher.registerHandler(new ChatHanldler());
		MessageDispatcher.registerHandler(new DeleteFriendHandler());
		MessageDispatcher.registerHandler(new QueryCallForwardPolicyhandler());
		MessageDispatcher.registerHandler(new QueryTransPhoneHandler());
		MessageDispatcher.registerHandler(new SearchContactHandler());
		MessageDispatcher.registerHandler(new SetSignatureHandler());
		MessageDispatcher.registerHandler(new SetStatusHandler());
		MessageDispatcher.registerHandler(new SetTransPhoneHandler());

		// Push notifications for click-to-dial state, friend changes, IM messages and kick-off,
		// plus the heartbeat handler.
		MessageDispatcher.registerHandler(new CTDStateNotifyHandler());
		MessageDispatcher.registerHandler(new FriendAddingHandler());
		MessageDispatcher.registerHandler(new FriendAddResultHandler());
		MessageDispatcher.registerHandler(new FriendRelationChangedHandler());
		MessageDispatcher.registerHandler(new FriendRemovedHandler());
		MessageDispatcher.registerHandler(new IMMessageHandler());
		MessageDispatcher.registerHandler(new IMMessageResultHandler());
		MessageDispatcher.registerHandler(new KickOffNotifyHandler());
		MessageDispatcher.registerHandler(new HeartBeatHandler());

		// HeadPhotoViewHandler, CTDHandler, GetNewsDetailHandler, GetNewsListHandler and
		// HeadPhotoUploadHandler are not imported, so they belong to this package.
		MessageDispatcher.registerHandler(new ConfControlHandler());
		MessageDispatcher.registerHandler(new GetSensitiveHandler());
		MessageDispatcher.registerHandler(new LoginHandler());
		MessageDispatcher.registerHandler(new LogOutHandler());
		MessageDispatcher.registerHandler(new HeadPhotoViewHandler());
		MessageDispatcher.registerHandler(new CTDHandler());
		MessageDispatcher.registerHandler(new GetNewsDetailHandler());
		MessageDispatcher.registerHandler(new GetNewsListHandler());
		MessageDispatcher.registerHandler(new HeadPhotoUploadHandler());
		MessageDispatcher.registerHandler(new SetForwardNumberHandler());
		MessageDispatcher.registerHandler(new RejectFriendHandler());
		MessageDispatcher.registerHandler(new AddFriendReplyHandler());

		// Location, voice mail, key exchange, call log, config change and message log handlers,
		// mostly from maabusiness.
		MessageDispatcher.registerHandler(new SetLocationHandler());
		MessageDispatcher.registerHandler(new GetLocationHandler());
		MessageDispatcher.registerHandler(new GetVoiceMailListHandler());
		MessageDispatcher.registerHandler(new DelVoiceMailhandler());
		MessageDispatcher.registerHandler(new ForwardVoiceMailHandler());
		MessageDispatcher.registerHandler(new KeyExchangeHandler());
		MessageDispatcher.registerHandler(new GetCallLogHandler());
		MessageDispatcher.registerHandler(new DeletCallLogHandler());
		MessageDispatcher.registerHandler(new ConfigChangeNotifyHandler());
		MessageDispatcher.registerHandler(new DelMsgLogHandler());
		MessageDispatcher.registerHandler(new GetMsgLogHandler());
		MessageDispatcher.registerHandler(new MarkReadHandler());
		// Group membership and group message handlers, from the im and pushmsg packages.
		MessageDispatcher.registerHandler(new QueryGroupMembersHandler());
		MessageDispatcher.registerHandler(new AcceptJoinInGroupHandler());
		MessageDispatcher.registerHandler(new RejectJoinInGroupHandler());
		MessageDispatcher.registerHandler(new SendGroupMsgHandler());
		MessageDispatcher.registerHandler(new GroupChangedNotifyHandler());
		MessageDispatcher
				.registerHandler(new RequestJoinInGroupNotifyHandler());
		//register for receive group member,group member status change
		MessageDispatcher.registerHandler(new GroupMemberChangedNotifyHandler());
		MessageDispatcher.registerHandler(new GroupMessageNotifyHandler());
		MessageDispatcher.registerHandler(new GroupMsgResultNotifyHandler());
		
		
	}

	
	
	/**
	 * Calling this has no effect; no group handlers are registered by it.
	 */
	public static void registerFixGroupMessage() {
	}

	/**
	 * No handler is passed, so which registrations are dropped is decided inside
	 * MessageDispatcher.
	 */
	public static void unregisterMessages() {
		MessageDispatcher.unRegisterHandler();
	}

}
