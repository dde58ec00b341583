/*
 * Declares what the screens request of the signed-in session: signing in and out, loading and
 * changing contacts, searching, sending chat messages, presence and signature, click-to-dial,
 * roaming history, and managing groups and their members. Most requests take a Builder of the
 * matching handler or plain ids and return an ExecuteResult. login returns nothing, and
 * loadContacts returns a boolean. The overloads differ only in their parameters: searching by a
 * type or by a local flag, adding a friend with or without the new-team flag, and kicking one
 * contact or a list.
 */
package com.huawei.service;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.data.CtdData;
import com.huawei.data.ExecuteResult;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.maabusiness.InviteToGroupRequester;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.service.login.LoginM;

import java.util.List;

/**
 * What the screens ask of the session: sign-in, contacts, chat, groups.
 */
public interface IProxy {
    void login(LoginM loginM);

    ExecuteResult logout(boolean isOtherLogin);

    boolean loadContacts(int syncMode);

    ExecuteResult addFriend(AddFriendHandler.Builder builder);

    ExecuteResult addFriend(AddFriendHandler.Builder builder, boolean inNewTeam);

    ExecuteResult deleteFriend(String account, String friendId, String team);

    ExecuteResult addFriendReply(AddFriendReplyHandler.Builder builder);

    ExecuteResult searchContact(SearchContactHandler.Builder builder, int searchType);

    ExecuteResult searchContact(SearchContactHandler.Builder builder, boolean isLocal);

    ExecuteResult sendMessage(String msgId, ChatHandler.Builder param);

    ExecuteResult setStatus(int status);

    ExecuteResult setSignature(String signature);

    ExecuteResult ctdCall(CtdData data);

    /**
     * start and msgid are ints, while count and orderNo are passed as strings.
     */
    ExecuteResult getRoamingMessage(int start, String count, String orderNo, int msgid);

    ExecuteResult createDiscussGroup(List<PersonalContact> list);

    ExecuteResult manageGroup(ConstGroup group);

    ExecuteResult deleteGroup(String groupId, int cmd);

    ExecuteResult leaveGroup(String groupId, int reason);

    ExecuteResult kickFromGroup(String groupId, int reason, PersonalContact contact);

    /**
     * Same as the single-contact kickFromGroup, but takes a list of contacts.
     */
    ExecuteResult kickFromGroup(String groupId, int reason, List<PersonalContact> contacts);

    ExecuteResult inviteJoinGroup(InviteToGroupRequester.Builder builder);

    ExecuteResult requestJoinGroup(InviteToGroupRequester.Builder builder);

    ExecuteResult acceptJoinGroup(AcceptJoinInGroupHandler.Builder builder);

    ExecuteResult rejectJoinGroup(RejectJoinInGroupHandler.Builder builder);

    /**
     * Takes members by account string, whereas kickFromGroup takes PersonalContact objects.
     */
    ExecuteResult removeGroupMembers(String groupId, int userType, List<String> accounts);

    ExecuteResult removeGroupMember(String groupId, int reason, String to);

    ExecuteResult fixGroup(String groupId, boolean maskTop);

    ExecuteResult receiveGroupMsg(String group, int biteMask, boolean on);

    ExecuteResult queryGroupMemberList(QueryGroupMembersHandler.Builder builder);

    ExecuteResult subscribeState(List<String> accounts);
}
