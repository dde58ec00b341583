/*
 * Declares the listener that the IM layer reports to. It covers replies to requests, unsolicited
 * notices such as new messages or group changes, and per-resource upload and download progress,
 * arranged in message, contact and group sections. Most methods take an int operationId as their
 * first parameter, followed by a typed response or notice object. TupImMessage holds one
 * registered implementation in a field and calls sendMessageResponse on it when a text message
 * sent through sendImMessage succeeds or fails.
 */
package com.huawei.opentup;

import com.huawei.data.AddFriendResp;
import com.huawei.data.GetRoamingChatRecordData;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.data.InviteToGroupResp;
import com.huawei.data.JoinConstantGroupResp;
import com.huawei.data.LeaveGroupResp;
import com.huawei.data.LoginDeviceResp;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.MarkReadMessageNotifyData;
import com.huawei.data.PresenceNotifyData;
import com.huawei.data.QueryGroupMembersResponseData;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.UploadHeadPhotoResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileTransfer;
import com.huawei.service.login.LoginErrorResp;

import java.util.List;

/**
 * Im回调接口类
 */
public interface TupImCallback {
    /**
     * Delivers a list of history messages. TupImMessage.queryHistoryMessage forwards its own
     * operationID into the roaming-message request it sends.
     */
    void onQueryMessageHistory(int operationId, List<InstantMessage> listInstantMessage);

    /**
     * 新消息上报
     *
     * @param operationId        操作标识
     * @param listInstantMessage 即时消息内容
     */
    void onReceiveMessage(final int operationId, final List<InstantMessage> listInstantMessage);

    void onUnreadMessageNotify(final int operationId, final List<InstantMessage> listInstantMessage);

    /**
     * TupImMessage.sendImMessage calls this with true from its sender's onSuccess hook and with
     * false from onFail. sendUmMessage installs no such hooks, so media sends from that class
     * never arrive here.
     */
    void sendMessageResponse(InstantMessage instantMessage, boolean success);

    /**
     * Gives the media resource alongside its message, so a listener can tell which attachment the
     * ProgressInfo belongs to.
     */
    void notifyUploadProcess(final InstantMessage instantMessage, final MediaResource mediaResource,
            final FileTransfer.ProgressInfo progressInfo);

    void notifyDownloadProcess(final InstantMessage instantMessage, final MediaResource mediaResource,
             final FileTransfer.ProgressInfo progressInfo);

    /**
     * Closes a transfer with both a numeric resultCode and a boolean success flag, and carries
     * updateDbFlag as a third value.
     */
    void notifyFinish(final InstantMessage instantMessage,
            final MediaResource mediaResource, final boolean updateDbFlag, final int resultCode, final boolean success);

    /**
     * TupImMessage.markRead stores its operationId in the mark-read request as the message tag.
     */
    void onMarkReadMessage(int operationId, final BaseResponseData data);

    /**
     * 标记已读消息上报
     */
    void onMarkReadMessageNotify(int operationId, final MarkReadMessageNotifyData data);

    /**
     * 接收邀请加群通知
     */
    void onInviteJoinGroupNotify(final RequestJoinInGroupNotifyData data);

    /**
     * 拒绝入群通知
     */
    void onRejectJoinGroupNotify(int operationId, final BaseResponseData data);


    //----------------------------------以下Contact---------------------------------//

    /**
     * 登录成功通知
     */
    void onLoginSuccess();

    /**
     * 登录失败
     *
     * @param errorResp 错误信息
     * @param operationId
     */
    void onLoginError(final LoginErrorResp errorResp, int operationId);

    /**
     * Has no parameters, so no operation id or reason comes with this notice.
     */
    void onKickOffNotify();

    /**
     * 新增好友通知
     */
    void onAddFriendNotify(int operationId, final PresenceNotifyData notifyData);

    /**
     * The success and failure outcomes use the same PresenceNotifyData type as onAddFriendNotify.
     */
    void onAddFriendSuccessNotify(int operationId, final PresenceNotifyData notifyData);

    void onAddFriendFailNotify(int operationId, final PresenceNotifyData notifyData);

    /**
     * 删除好友通知
     */
    void onDeleteFriendNotify(int operationId, final PresenceNotifyData notifyData);

    void onSearchContact(final int operationId, SearchContactsResp resp);

    /**
     * 设置头像
     *
     * @param operationId
     * @param resp
     */
    void onSetHeadPhoto(final int operationId, final UploadHeadPhotoResp resp);

    void onSetSignature(int operationId, BaseResponseData data);

    void onFriendChangeNotify(int operationId, final int total, final List<String> hashGroupTag);

    void onSetState(int operationId, BaseResponseData data);

    void onSynchronizeContact(int operationId);

    void onAddFriend(int operationId, AddFriendResp resp);

    void onDeleteFriend(int operationId, BaseResponseData data);


    //----------------------------------以下Group---------------------------------//

    /**
     * 群成员变更通知
     */
    void onGroupMemberChangeNotify(int operationId, final GroupMemberChangedNotifyData data);

    /**
     * 群账号更新
     */
    void onGroupUpdateNotify(final int operationId, final GroupChangeNotifyData data);

    /**
     * 解散群通知
     */
    void onGroupDismissNotify(final int operationId, final GroupChangeNotifyData data);

    void onInviteJoinGroup(final int operationId, InviteToGroupResp resp);

    /**
     * 接受加群通知
     *
     * @param operationId
     * @param resp
     */
    void onAcceptJoinGroupNotify(final int operationId, final JoinConstantGroupResp resp);

    void onQueryGroupMemberList(final int operationId, final QueryGroupMembersResponseData resp);

    void onQueryRecentSession(final int operationId, final GetRoamingChatRecordData response);

    /**
     * Creation, deletion, transfer and modification all share ManageGroupResp, so the method that
     * is called, not the payload type, tells them apart.
     */
    void onCreateGroup(final int operationId, final ManageGroupResp response);

    void onDeleteGroup(final int operationId, final ManageGroupResp response);

    void onTransferGroup(final int operationId, final ManageGroupResp response);

    void onModifyGroup(final int operationId, final ManageGroupResp response);

    void onLeaveGroup(final int operationId, final LeaveGroupResp response);

    /**
     * Catch-all with an untyped Object response. Check its runtime type before casting.
     */
    void onOtherCallback(int operationId, final Object response);

    void onMultiTerminalNotify(final int operationId, final LoginDeviceResp resp);
}
