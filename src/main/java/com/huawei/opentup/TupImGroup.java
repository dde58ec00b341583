/*
 * Wraps group operations for the signed-in user. Most calls read the id and type off a ConstGroup,
 * or fill a request builder from it plus the current account. They then pass the result to the
 * shared ServiceProxy instance and return its ExecuteResult. Group lookups and member lists come
 * from the ConstGroupManager singleton rather than a request, so they reflect whatever was last
 * loaded. loadFriendAndGroups fills that data, but it has effect only once CommonVariables holds
 * an account.
 */
package com.huawei.opentup;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.maabusiness.GetGroupPicRequester;
import com.huawei.msghandler.maabusiness.InviteToGroupRequester;
import com.huawei.service.ServiceProxy;

import java.util.LinkedList;
import java.util.List;

public class TupImGroup implements ITupImGroup {

    @Override
    public void loadFriendAndGroups() {

        String account = CommonVariables.getIns().getUserAccount();
        // Despite sharing its name with TupImFriend's method, this loads groups only. A null or
        // empty account skips loading silently.
        if (!TextUtils.isEmpty(account)) {
            // Load all group account
            ContactLogic.getIns().loadGroups();
        }
    }

    /**
     * create DiscussGroup with invitiation and empty name
     *
     * @param contacts
     */
    @Override
    public ExecuteResult createDiscussGroup(List<PersonalContact> contacts) {
        // Sends only the member list. The overload below also takes a group name.
        return ServiceProxy.instance().createDiscussGroup(contacts);
    }

    /**
     * create DiscussGroup
     *
     * @param contacts
     * @param groupName
     */
    @Override
    public ExecuteResult createDiscussGroup(List<PersonalContact> contacts, String groupName) {
        return ServiceProxy.instance().createDiscussGroup(contacts, groupName);
    }

    /**
     * This method will request the group photo synchronously.
     */
    @Override
    public String getGroupHeadPhoto(ConstGroup group) {
        // The request runs synchronously, so the calling thread waits for the reply. A null group
        // throws NullPointerException here, before any request is made.
        return new GetGroupPicRequester(group.getGroupId(), group.getGroupType()).sendSyncRequest();
    }

    /**
     * return the group, because the data has been saved in ConstGroupManager, so no need to record again.
     *
     * @param groupId
     */
    @Override
    public ConstGroup findGroup(String groupId) {
        // Reads the group the manager holds for this id and sends no request.
        return ConstGroupManager.ins().findConstGroupById(groupId);
    }

    /**
     * Kick off a member from the group
     *
     * @param group
     * @param contact
     */
    @Override
    public ExecuteResult kickGroupMember(final ConstGroup group, final String contact) {
        // Like the other group-changing calls, this addresses the group only by its id and type.
        // The contact string is passed on as given.
        return ServiceProxy.instance().removeGroupMember(group.getGroupId(), group.getGroupType(), contact);
    }

    /**
     * Kick off members from the group
     *
     * @param group
     * @param contacts
     */
    @Override
    public ExecuteResult kickGroupMembers(final ConstGroup group, final List<String> contacts) {

        return ServiceProxy.instance().removeGroupMembers(group.getGroupId(), group.getGroupType(), contacts);

    }

    /**
     * Transfer a group.
     *
     * @return
     */
    @Override
    public ExecuteResult transformGroup(final ConstGroup group) {
        return ServiceProxy.instance().transformGroup(group.getGroupId(), group.getGroupType());
    }

    /**
     * Delete a group
     *
     * @param group
     */
    @Override
    public ExecuteResult deleteGroup(final ConstGroup group) {
        return ServiceProxy.instance().deleteGroup(group.getGroupId(), group.getGroupType());
    }

    /**
     * Leave a group
     *
     * @param group
     */
    @Override
    public ExecuteResult leaveGroup(final ConstGroup group) {
        return ServiceProxy.instance().leaveGroup(group.getGroupId(), group.getGroupType());
    }

    /**
     * Modify a group
     */
    @Override
    public ExecuteResult modifyGroup(final ConstGroup group) {
        // Passes the whole ConstGroup object to manageGroup, rather than just its id and type.
        return ServiceProxy.instance().manageGroup(group);
    }

    @Override
    public ExecuteResult queryGroupMemberList(ConstGroup group) {
        QueryGroupMembersHandler.Builder builder = new QueryGroupMembersHandler.Builder();
        builder.setGroupId(group.getGroupId()).setGroupType(group.getGroupType());
        // Member queries also send the group owner, which the removal, deletion and leave calls do
        // not.
        builder.setOwner(group.getOwner());

        return ServiceProxy.instance().queryGroupMemberList(builder);
    }

    @Override
    public ExecuteResult inviteJoinGroup(ConstGroup group,List<String> selectedMembers, String toInvite) {
        InviteToGroupRequester.Builder builder = new InviteToGroupRequester.Builder();

        builder.setGroupId(group.getGroupId()).setGroupType(group.getGroupType());
        // The sender's display name comes from the user's own contact record. If getMyContact()
        // returns null, this line throws NullPointerException before anything is sent.
        builder.setUserName(ContactLogic.getIns().getMyContact().getName());
        builder.setUser(CommonVariables.getIns().getUserAccount());
        builder.setGroupName(group.getName()).setRemark(toInvite);
        // toInvite becomes the remark. The join flag is fixed at 0, the same value acceptJoinGroup
        // and rejectJoinGroup use.
        builder.setInviteList(selectedMembers).setJoinFlag(0);

        return ServiceProxy.instance().inviteJoinGroup(builder);
    }

    @Override
    public ExecuteResult acceptJoinGroup(RequestJoinInGroupNotifyData data) {
        AcceptJoinInGroupHandler.Builder builder = new AcceptJoinInGroupHandler.Builder();
        builder.setFrom(CommonVariables.getIns().getUserAccount());
        builder.setGroupId(data.getGroupId());
        // The reply is addressed from the current account to the group owner named in the
        // notification.
        builder.setTo(data.getOwner());
        builder.setJoinFlag(0);

        return ServiceProxy.instance().acceptJoinGroup(builder);
    }

    @Override
    public ExecuteResult rejectJoinGroup(RequestJoinInGroupNotifyData data) {
        // Mirrors acceptJoinGroup field for field. Only the handler type differs.
        RejectJoinInGroupHandler.Builder builder = new RejectJoinInGroupHandler.Builder();
        builder.setFrom(CommonVariables.getIns().getUserAccount());
        builder.setGroupId(data.getGroupId());
        builder.setTo(data.getOwner());
        builder.setJoinFlag(0);
        return ServiceProxy.instance().rejectJoinGroup(builder);
    }

    @Override
    public List<ConstGroup> getGroups() {
        // Wraps the manager's result in a new LinkedList, so adding or removing items in the
        // returned list leaves the manager's collection unchanged.
        return new LinkedList<ConstGroup>(ConstGroupManager.ins().getAllConstGroups(false));
    }


    @Override
    public ConstGroup findConstGroupById(String id) {
        // Alias of findGroup with identical behavior.
        return findGroup(id);
    }

    @Override
    public List<ConstGroupContact> getGroupMembers(String groupCode) {
        // Returns the manager's list as received, without the new-list wrapping that getGroups
        // applies.
        return ConstGroupManager.ins().getGroupMembers(groupCode);
    }
}
