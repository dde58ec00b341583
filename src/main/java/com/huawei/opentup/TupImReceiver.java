/*
 * Turns local broadcasts from the messaging service into calls on one registered TupImCallback.
 * Creating a TupImReceiver registers a single static receiver with the app's LocalBroadcastManager
 * for a fixed set of actions. The callback is attached later through register. Each action is
 * matched by string in onReceive, its Serializable "data" extra is type-checked, and the matching
 * callback method is invoked. For incoming, unread and history messages, the server Message
 * objects are first converted to InstantMessage entities. Incoming and unread messages are also
 * written to the local message and recent-chat tables before the callback fires.
 */
package com.huawei.opentup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.AddFriendResp;
import com.huawei.data.GetRoamingChatRecordData;
import com.huawei.data.GetRoamingMessageData;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.data.InviteToGroupResp;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.data.LeaveGroupResp;
import com.huawei.data.LoginDeviceResp;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.MarkReadMessageNotifyData;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.data.PresenceNotifyData;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.UnReadMessageNotifyDataList;
import com.huawei.data.UnreadMessageNotifyData;
import com.huawei.data.UploadHeadPhotoResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.InstantMessageFactory;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.ResourcesParser;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.login.LoginErrorResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callers should construct it, then call register, and finally destroy; broadcasts that arrive
 * before register are dropped rather than queued.
 */
public class TupImReceiver {
    /**
     * Holds every action routed to RECEIVER; an action added here with no matching branch in
     * onReceive falls through to onOtherCallback with its raw payload.
     */
    private static final IntentFilter FILTER = new IntentFilter();
    /**
     * Shared by all TupImReceiver instances, so the callback set by any instance's register is the
     * one every instance dispatches to, and the last call wins.
     */
    private static final BroadcastReceiver RECEIVER = new BroadcastReceiver();

    static {
        FILTER.addAction("com.huawei.espace.service.connecttoserver");
        FILTER.addAction("com.huawei.espace.module.back_to_login_view");
        FILTER.addAction("com.huawei.espace.service.loginACKError");
        FILTER.addAction("com.huawei.espace.module.multi_teminal_login");
        FILTER.addAction("com.huawei.espace.module.update_contact_view");
        FILTER.addAction("com.huawei.espace.service.set_headphoto");
        FILTER.addAction("com.huawei.espace.service.setstatus");
        FILTER.addAction("com.huawei.espace.service.setsignature");
        FILTER.addAction("com.huawei.espace.service.addfriend");
        FILTER.addAction("com.huawei.espace.action.friendinvite");
        FILTER.addAction("com.huawei.espace.action.addfriendok");
        FILTER.addAction("com.huawei.espace.action.addfriendfail");
        FILTER.addAction("com.huawei.espace.service.deletfriend");
        FILTER.addAction("com.huawei.espace.action.removefriend");
        FILTER.addAction("com.huawei.espace.service.create_group");
        FILTER.addAction("com.huawei.espace.service.delete_group");
        FILTER.addAction("com.huawei.espace.service.transfer_group");
        FILTER.addAction("com.huawei.espace.service.modify_group");
        FILTER.addAction("com.huawei.espace.service.leave_group");
        FILTER.addAction("com.huawei.espace.service.search");
        FILTER.addAction("com.huawei.espace.action.querymember");
        FILTER.addAction("com.huawei.espace.service.groupchange");
        FILTER.addAction("com.huawei.espace.action.groupremove");
        FILTER.addAction("com.huawei.espace.action.memberadd");
        FILTER.addAction("com.huawei.espace.service.markmessagereadnotify");
        FILTER.addAction("com.huawei.espace.service.unreadmessagenotify");
        FILTER.addAction("com.huawei.espace.service.queryroamingmessage");
        FILTER.addAction("com.huawei.espace.service.recvmessage");
        FILTER.addAction("com.huawie.espace.service.markmsgread");
        FILTER.addAction("com.huawei.espace.service.queryrecentsessions");
        FILTER.addAction("com.huawei.espace.action.requestjoingroup");
        FILTER.addAction("com.huawei.espace.service.inviteto_join_group");
        FILTER.addAction("com.huawei.espace.action.acceptjoiningroup");
        FILTER.addAction("com.huawei.espace.action.rejectjoiningroup");
    }

    private LocalBroadcastManager manager;

    /**
     * Registration happens here, not in register, so the receiver already listens while its
     * callback is still null.
     */
    public TupImReceiver(Context context) {
        manager = LocalBroadcastManager.getInstance(context);

        if (manager != null) {
            manager.registerReceiver(RECEIVER, FILTER);
        }
    }

    /**
     * Replaces the callback on the shared static receiver; passing null makes onReceive return
     * early for every broadcast.
     */
    public void register(TupImCallback callback) {
        RECEIVER.callback = callback;
    }

    /**
     * Only unregisters the receiver; the callback stays attached to the static receiver.
     */
    public void destroy() {
        if (manager != null) {
            manager.unregisterReceiver(RECEIVER);
        }
    }

    /**
     * Runs each broadcast on the thread LocalBroadcastManager delivers on and dispatches by action
     * through one long if/else chain.
     */
    private static class BroadcastReceiver extends android.content.BroadcastReceiver {
        private TupImCallback callback;

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no callback attached, the broadcast is discarded, including message payloads
            // that would otherwise be saved to the database below.
            if (callback == null) {
                return;
            }
            // Defaults to 1 when the sender put no "result" extra; the value is forwarded
            // unchanged to most callbacks.
            int result = intent.getIntExtra("result", 1);
            // Each branch below checks this payload with instanceof, so a null or differently
            // typed payload makes that branch do nothing and no callback fires.
            Serializable serializableExtra = intent.getSerializableExtra("data");
            String action = intent.getAction();
            if ("com.huawei.espace.service.connecttoserver".equals(action)) {
                // Only a Boolean payload is handled; true reports success, and false reports an
                // error with no LoginErrorResp and the svn_error_code extra defaulting to 0.
                if (serializableExtra instanceof Boolean == false) {//判断是登陆到服务器的结果
                    return;
                }
                boolean loginResult = (Boolean) serializableExtra;
                if (loginResult) {
                    callback.onLoginSuccess();
                } else {
                    int svn_error = intent.getIntExtra("svn_error_code", 0);
                    callback.onLoginError(null, svn_error);
                }
            } else if ("com.huawei.espace.module.back_to_login_view".equals(action)) {//踢下线
                callback.onKickOffNotify();
            } else if ("com.huawei.espace.service.loginACKError".equals(action)) {//登录错误
                if (serializableExtra instanceof LoginErrorResp) {
                    LoginErrorResp loginAckError = (LoginErrorResp) serializableExtra;
                    // Here a missing svn_error_code defaults to -1, unlike the 0 used in the
                    // connect branch, so callers can tell the two error paths apart.
                    int svn_error = intent.getIntExtra("svn_error_code", -1);
                    callback.onLoginError(loginAckError, svn_error);
                }
            } else if ("com.huawei.espace.module.multi_teminal_login".equals(action)) {//多终端登录信息
                if (serializableExtra instanceof LoginDeviceResp) {
                    LoginDeviceResp data = (LoginDeviceResp) serializableExtra;
                    callback.onMultiTerminalNotify(result, data);
                }
            } else if ("com.huawei.espace.module.update_contact_view".equals(action)) {//好友变化信息
                // The Integer payload selects the callback: 0 triggers a contact sync, and any
                // other value is passed on with the number list, which is null if that extra is
                // absent.
                if (serializableExtra instanceof Integer) {//serializableExtra 是变化的状态
                    Integer status = (Integer) serializableExtra;
                    // 0: 同步联系人
                    if (status == 0) {
                        callback.onSynchronizeContact(result);
                    } else {
                        ArrayList<String> statusNotifyList = intent.getStringArrayListExtra("update_status_eSpaceNumber");
                        callback.onFriendChangeNotify(result, status, statusNotifyList);
                    }
                }
            } else if ("com.huawei.espace.service.set_headphoto".equals(action)) {//上传自己头像
                if (serializableExtra instanceof UploadHeadPhotoResp) {
                    UploadHeadPhotoResp data = (UploadHeadPhotoResp) serializableExtra;
                    callback.onSetHeadPhoto(result, data);
                }
            } else if ("com.huawei.espace.service.setstatus".equals(action)) {//设置自己状态
                if (serializableExtra instanceof BaseResponseData) {
                    BaseResponseData data = (BaseResponseData) serializableExtra;
                    callback.onSetState(result, data);
                }
            } else if ("com.huawei.espace.service.setsignature".equals(action)) {//设置自己签名
                if (serializableExtra instanceof BaseResponseData) {
                    BaseResponseData data = (BaseResponseData) serializableExtra;
                    callback.onSetSignature(result, data);
                }
            } else if ("com.huawei.espace.service.addfriend".equals(action)) {//添加联系人
                if (serializableExtra instanceof AddFriendResp) {
                    AddFriendResp data = (AddFriendResp) serializableExtra;
                    callback.onAddFriend(result, data);
                }
            } else if ("com.huawei.espace.action.friendinvite".equals(action)) {//别人添加为联系人，邀请确认
                if (serializableExtra instanceof PresenceNotifyData) {
                    PresenceNotifyData data = (PresenceNotifyData) serializableExtra;
                    callback.onAddFriendNotify(result, data);
                }
            } else if ("com.huawei.espace.action.addfriendok".equals(action)) {//添加好友成功通知
                if (serializableExtra instanceof PresenceNotifyData) {
                    PresenceNotifyData data = (PresenceNotifyData) serializableExtra;
                    callback.onAddFriendSuccessNotify(result, data);
                }
            } else if ("com.huawei.espace.action.addfriendfail".equals(action)) {
                if (serializableExtra instanceof PresenceNotifyData) {
                    PresenceNotifyData data = (PresenceNotifyData) serializableExtra;
                    callback.onAddFriendFailNotify(result, data);
                }
            } else if ("com.huawei.espace.service.deletfriend".equals(action)) {//删除联系人
                if (serializableExtra instanceof BaseResponseData) {
                    BaseResponseData data = (BaseResponseData) serializableExtra;
                    callback.onDeleteFriend(result, data);
                }
            } else if ("com.huawei.espace.action.removefriend".equals(action)) {//别人删除了自己。通知删除联系人
                if (serializableExtra instanceof PresenceNotifyData) {
                    PresenceNotifyData data = (PresenceNotifyData) serializableExtra;
                    callback.onDeleteFriendNotify(result, data);
                }
            } else if ("com.huawei.espace.service.create_group".equals(action)) {//创建群组
                if (serializableExtra instanceof ManageGroupResp) {
                    ManageGroupResp data = (ManageGroupResp) serializableExtra;
                    callback.onCreateGroup(result, data);
                }
            } else if ("com.huawei.espace.service.delete_group".equals(action)) {//删除群组
                if (serializableExtra instanceof ManageGroupResp) {
                    ManageGroupResp data = (ManageGroupResp) serializableExtra;
                    callback.onDeleteGroup(result, data);
                }
            } else if ("com.huawei.espace.service.transfer_group".equals(action)) {//转让群组
                if (serializableExtra instanceof ManageGroupResp) {
                    ManageGroupResp data = (ManageGroupResp) serializableExtra;
                    callback.onTransferGroup(result, data);
                }
            } else if ("com.huawei.espace.service.modify_group".equals(action)) {//修改群组信息
                if (serializableExtra instanceof ManageGroupResp) {
                    ManageGroupResp data = (ManageGroupResp) serializableExtra;
                    callback.onModifyGroup(result, data);
                }
            } else if ("com.huawei.espace.service.leave_group".equals(action)) {//离开群
                if (serializableExtra instanceof LeaveGroupResp) {
                    LeaveGroupResp data = (LeaveGroupResp) serializableExtra;
                    callback.onLeaveGroup(result, data);
                }
            } else if ("com.huawei.espace.service.search".equals(action)) {//搜索联系人
                if (serializableExtra instanceof SearchContactsResp) {
                    SearchContactsResp data = (SearchContactsResp) serializableExtra;
                    callback.onSearchContact(result, data);
                }
            } else if ("com.huawei.espace.action.querymember".equals(action)) {//查询群组成员
                if (serializableExtra instanceof QueryGroupMembersResponseData) {
                    QueryGroupMembersResponseData data = (QueryGroupMembersResponseData) serializableExtra;
                    callback.onQueryGroupMemberList(result, data);
                }
            } else if ("com.huawei.espace.service.groupchange".equals(action)) {//组信息变化
                if (serializableExtra instanceof GroupChangeNotifyData) {
                    GroupChangeNotifyData data = (GroupChangeNotifyData) serializableExtra;
                    callback.onGroupUpdateNotify(result, data);
                }
            } else if ("com.huawei.espace.action.groupremove".equals(action)) {//群组解散通知
                if (serializableExtra instanceof GroupChangeNotifyData) {
                    GroupChangeNotifyData data = (GroupChangeNotifyData) serializableExtra;
                    callback.onGroupDismissNotify(result, data);
                }
            } else if ("com.huawei.espace.action.memberadd".equals(action)) {//群成员变化
                if (serializableExtra instanceof GroupMemberChangedNotifyData) {
                    GroupMemberChangedNotifyData data = (GroupMemberChangedNotifyData) serializableExtra;
                    callback.onGroupMemberChangeNotify(result, data);
                }
            } else if ("com.huawei.espace.service.markmessagereadnotify".equals(action)) {//消息已读通知
                if (serializableExtra instanceof MarkReadMessageNotifyData) {
                    MarkReadMessageNotifyData data = (MarkReadMessageNotifyData) serializableExtra;
                    callback.onMarkReadMessageNotify(result, data);
                }
            } else if ("com.huawei.espace.service.unreadmessagenotify".equals(action)) {//获取未读消息通知
                // Flattens the messages of every per-session entry into one list, removes type-4
                // messages in place, and then converts, saves and reports them together.
                if (serializableExtra instanceof UnReadMessageNotifyDataList) {
                    List<Message> unreadMessages = new ArrayList<Message>();
                    UnReadMessageNotifyDataList data = (UnReadMessageNotifyDataList) serializableExtra;
                    List<UnreadMessageNotifyData> datas = data.getDataList();
                    if (datas != null) {
                        for (UnreadMessageNotifyData unredDatas : datas) {
                            List<Message> messageList = unredDatas.getMessageList();
                            // checkType mutates the list held by the payload object itself, and it
                            // requires that list to be non-null and mutable.
                            checkType(messageList);
                            for (Message m : messageList) {
                                unreadMessages.add(m);
                            }
                            // After each entry is appended, if the first accumulated message has
                            // type 5, the entry's at-flag is copied onto the last accumulated
                            // message. Example: two entries of two messages each, starting with
                            // type 5, flag messages 1 and 3.
                            if (!unreadMessages.isEmpty() && 5 == unreadMessages.get(0).getType()) {
                                Message mes = unreadMessages.get(unreadMessages.size() - 1);
                                mes.setIsAt(unredDatas.isAt());
                            }
                        }
                    }
                    // When nothing is left after filtering, the callback is skipped entirely, not
                    // called with an empty list.
                    if (!unreadMessages.isEmpty()) {
                        TransMsgLogic transMsgLogic = new TransMsgLogic();
                        List<InstantMessage> instantMessage = transMsgLogic.transferToInstantMessage(unreadMessages);
                        // Each message is inserted into local storage before the callback fires,
                        // so the handler runs after the database has been updated.
                        for (InstantMessage message : instantMessage) {
                            // 离线消息接收 保存对应消息
                            SaveInCommingMsgLogic saveLogic = new SaveInCommingMsgLogic();
                            saveLogic.saveReceiveMessage(message);
                        }
                        callback.onUnreadMessageNotify(result, instantMessage);
                    }
                }
            } else if ("com.huawei.espace.service.queryroamingmessage".equals(action)) {//查询历史消息记录
                if (serializableExtra instanceof GetRoamingMessageData) {
                    GetRoamingMessageData data = (GetRoamingMessageData) serializableExtra;
                    List<Message> messageHistory = data.getMessageList();
                    // History messages are converted only; they are neither filtered with
                    // checkType nor saved locally. A null list would throw here, and an empty list
                    // produces no callback.
                    if (!messageHistory.isEmpty()) {
                        TransMsgLogic transMsgLogic = new TransMsgLogic();
                        List<InstantMessage> instantMessage = transMsgLogic.transferToInstantMessage(messageHistory);
                        callback.onQueryMessageHistory(result, instantMessage);
                    }
                }
            } else if ("com.huawei.espace.service.recvmessage".equals(action)) {//新消息
                if (serializableExtra instanceof Messages) {
                    Messages msgs = (Messages) serializableExtra;
                    List<Message> messages = msgs.getMsgList();
                    // Null or empty message lists produce no callback; otherwise type-4 messages
                    // are removed before conversion, storage and notification.
                    if (messages != null && !messages.isEmpty()) {
                        checkType(messages);
                        TransMsgLogic transMsgLogic = new TransMsgLogic();
                        List<InstantMessage> instantMessage = transMsgLogic.transferToInstantMessage(messages);
                        for (InstantMessage message : instantMessage) {
                            // 保存对应消息
                            SaveInCommingMsgLogic saveLogic = new SaveInCommingMsgLogic();
                            saveLogic.saveReceiveMessage(message);
                        }
                        callback.onReceiveMessage(result, instantMessage);
                    }
                }
            } else if ("com.huawie.espace.service.markmsgread".equals(action)) {//自己标识为已读
                if (serializableExtra instanceof BaseResponseData) {
                    BaseResponseData data = (BaseResponseData) serializableExtra;
                    callback.onMarkReadMessage(result, data);
                }
            } else if ("com.huawei.espace.service.queryrecentsessions".equals(action)) {//获取最近联系人列表，最近聊天记录的联系人
                if (serializableExtra instanceof GetRoamingChatRecordData) {
                    GetRoamingChatRecordData data = (GetRoamingChatRecordData) serializableExtra;
                    callback.onQueryRecentSession(result, data);
                }
            } else if("com.huawei.espace.action.requestjoingroup".equals(action)) {//邀请加群通知
                if (serializableExtra instanceof RequestJoinInGroupNotifyData) {
                    RequestJoinInGroupNotifyData data = (RequestJoinInGroupNotifyData) serializableExtra;
                    callback.onInviteJoinGroupNotify(data);
                }
            } else if ("com.huawei.espace.service.inviteto_join_group".equals(action)) {//邀请加群响应
                if (serializableExtra instanceof InviteToGroupResp) {
                    InviteToGroupResp data = (InviteToGroupResp) serializableExtra;
                    callback.onInviteJoinGroup(result, data);
                }
            } else if("com.huawei.espace.action.acceptjoiningroup".equals(action)) {//同意加群通知
                if (serializableExtra instanceof JoinConstantGroupResp) {
                    JoinConstantGroupResp data = (JoinConstantGroupResp) serializableExtra;
                    callback.onAcceptJoinGroupNotify(result, data);
                }
            } else if ("com.huawei.espace.action.rejectjoiningroup".equals(action)) {//拒绝加群通知
                if (serializableExtra instanceof BaseResponseData) {
                    BaseResponseData data = (BaseResponseData) serializableExtra;
                    callback.onRejectJoinGroupNotify(result, data);
                }
            }  else {
                // Reached only by registered actions that have no branch above; the payload is
                // passed through without any type check.
                callback.onOtherCallback(result, serializableExtra);
            }
        }

        // 移除类型为4的消息
        private void checkType(List<Message> messages){
            for (Iterator<Message> iter = messages.iterator(); iter.hasNext();) {
                if(4 == iter.next().getType()){
                    iter.remove();
                }
            }
        }

        /**
         * Stateless converter; a new instance is created for each broadcast that needs one.
         */
        private static class TransMsgLogic {
            private List<InstantMessage> transferToInstantMessage(List<Message> messages) {
                List<InstantMessage> instantMessages = new ArrayList<>();
                for (Message message : messages) {
                    // Maps message and group types to the chat type the factory expects. Example:
                    // type 0 gives 1; otherwise group type 0 gives 2 and group type 1 gives 3; any
                    // other combination stays 0.
                    int msgChatType = 0;
                    if (message.getType() == 0) {
                        msgChatType = 1;
                    } else if (message.getGroupType() == 0) {
                        msgChatType = 2;
                    } else if (1 == message.getGroupType()) {
                        msgChatType = 3;
                    }
                    // The entity is created from the message first, so parseMsgBody can read its
                    // content when building media resources.
                    InstantMessage instantMessage = InstantMessageFactory.createInstantMessage(message, msgChatType);
                    // Builds media resources from the content type; it may rewrite both the
                    // message body and the entity's content, for content type 9.
                    parseMsgBody(message, instantMessage);
                    instantMessages.add(instantMessage);
                }
                return instantMessages;
            }

            private void parseMsgBody(Message message, InstantMessage instant) {
                // Copied before the switch, so the entity records the content type the message
                // arrived with.
                instant.setMsgContentType(message.getContentType());
                //根据消息体类型做不同处理
                switch (message.getContentType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                        // Resources are parsed from the entity's content string, not from the raw
                        // message body.
                        instant.setMediaResList(new ResourcesParser(instant.getContent()).getResources());
                        // 多媒体资源类型.
                        if (instant.getMediaResSize() > 1) {
                            instant.setSubMsgTotal(instant.getMediaResList().size());
                        }
                        break;
                    case 5:
                        // Types 5 and 7 build a single media resource from the raw body, passing
                        // the type number into the factory.
                        instant.setMediaRes(JsonMultiUniMessage.createTransfer(
                                message.getBody(), 5));
                        break;
                    case 7:
                        instant.setMediaRes(JsonMultiUniMessage.createShare(
                                message.getBody(), 7));
                        break;
                    case 9:
                        // Type 9 is kept as a share resource only when both the contact ability
                        // flag and the package setting allow it.
                        if (ContactLogic.getIns().getAbility().isSupportGolfMail()
                                && PackageConfiguration.isOpenEmailExchange()) {
                            instant.setMediaRes(JsonMultiUniMessage.createShare(
                                    message.getBody(), 9));
                        } else {
                            // Otherwise both the message and the entity get the localized
                            // unsupported-type text, and the message's content type becomes 0.
                            message.setBody(LocContext.getString(R.string.unsupported_message_type));
                            message.setContentType(0);
                            instant.setContent(LocContext.getString(R.string.unsupported_message_type));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Stores a received message and then refreshes that session's recent-chat entry, in this
         * order.
         */
        private static class SaveInCommingMsgLogic {
            public void saveReceiveMessage(InstantMessage msg) {
                Logger.debug("eSpaceApp", "server msg id=" + msg.getMessageId());
                // Passes 2, so the insert below receives isRecvMsg == 1, which is false.
                saveMessageNotNotifyRecent(msg, 2); // 直接插入本地DB
            }

            /**
             * 保存消息并且不通知最近联系人列表
             */
            private void saveMessageNotNotifyRecent(InstantMessage msg, int isRecvMsg) {
                // The insert runs before the recent-contact update, so updateChatHistory looks up
                // the last message only after this one has been stored.
                add(msg, isRecvMsg);
                String sessionNumber = msg.getOppositeAccount();
                // A message with no opposite account is stored but creates or updates no
                // recent-chat entry.
                if (TextUtils.isEmpty(sessionNumber)) {
                    return;
                }
                addRecentContact(sessionNumber, msg.getMsgType(), msg.getNickname());
            }

            private void add(InstantMessage msg, int isRecvMsg) {
                // 预处理
                msg.setStatus("0202");
                InstantMessageDao.insert(msg, isRecvMsg == 1);
            }

            private void addRecentContact(String sessionNumber, int msgType, String nickName) {
                // Uses the current wall-clock time as the fallback end time for the recent entry.
                addRecentContact(sessionNumber, msgType, nickName, System.currentTimeMillis());
            }

            /**
             * Loads or creates the contact, attaches the latest message, sets the end time only if
             * none is set, and then writes the contact with replace.
             */
            private void addRecentContact(String sessionNumber, int msgType, String nickName, long addTime) {
                RecentChatContact contact = make(sessionNumber, msgType, nickName);
                updateChatHistory(msgType, contact);
                // An existing end time is kept, so addTime applies only to contacts that have none
                // yet.
                if (null == contact.getEndTime()) {
                    contact.setEndTime(addTime);
                }
                RecentChatContactDao.replace(contact);
            }

            private RecentChatContact make(String sessionNumber, int msgType, String nickname) {
                // The lookup key is the session number together with the message type, so one
                // number can have a separate entry per type.
                RecentChatContact contact = RecentChatContactDao.getContact(sessionNumber, msgType);
                if (null == contact) {
                    contact = new RecentChatContact(sessionNumber, msgType, nickname);
                } else {
                    // 如果已有的nickname为空，则使用传入的nickname
                    if (true == TextUtils.isEmpty(contact.getNickname())) {
                        contact.setNickname(nickname);
                    }
                }
                return contact;
            }

            /**
             * 为最近联系人保存最后一条消息更新至会话界面
             */
            private boolean updateChatHistory(int msgType, RecentChatContact contact) {
                boolean ret = false;
                if (null == contact) {
                    return ret;
                }
                String sessionNumber = contact.getContactAccount();
                if (TextUtils.isEmpty(sessionNumber)) {
                    return ret;
                }
                InstantMessage msg = getLastMessage(sessionNumber, msgType);
                if (null != msg) {
                    // 更新至会话对应消息内容实体
                    contact.setInstantMsg(msg);
                    // 更新消息ID至最近联系人
                    contact.setMessageDaoId((int) msg.getId());
                    RecentChatContactDao.updateRecentMessageDaoId(contact, msg.getId());
                    ret = true;
                }
                return ret;
            }

            private InstantMessage getLastMessage(String sessionNumber, int msgType) {
                // Delegates to the TupIm singleton, which must already be usable when messages
                // arrive.
                return TupIm.instance().getLastIm(sessionNumber, msgType);
            }
        }
    }
}
