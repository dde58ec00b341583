package com.huawei.opentup;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.PersonalTeam;
import com.huawei.data.ViewHeadPhotoData;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.maabusiness.GetHeadImageRequest;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin facade over contact logic; results of asynchronous calls arrive through TupImCallback.
 */
public class TupImFriend implements ITupImFriend {

    /**
     * Friends cache will be load from database:
     *
     * <li>Friends will be load though personal account</li>
     */
    @Override
    public void loadFriendAndGroups() {
        String account = CommonVariables.getIns().getUserAccount();
        // Nothing is loaded before an account is set, that is, before login.
        if (!TextUtils.isEmpty(account)) {
            // Load all personal account.
            ContactLogic.getIns().loadFriends();
        }
    }

    /**
     * This method is used to subscribe the status change of these contacts.
     *
     * <li>You will receive notifications if there is any status changed,such as go online to offline or offline to online.</li>
     *
     * <li>You can receive notifications with subscribing these contacts.</li>
     *
     * <li>To view the status of a contact/groups,you can check its property "isOnline".</li>
     *
     * @param contacts The list of IDs of APS contacts to subscribe the status.
     */
    @Override
    public ExecuteResult subscribeState(List<String> contacts) {
        return ServiceProxy.instance().subscribeState(contacts);
    }

    /**
     * Add a friend.
     *
     * @param to the account of the friend
     */
    @Override
    public ExecuteResult addFriend(String to, String nickName, boolean isCrm) {
        // Add a personal account.
        AddFriendHandler.Builder builder = new AddFriendHandler.Builder();

        builder.setFrom(CommonVariables.getIns().getUserAccount());
        // setIdx(-1) is passed as a fixed value; nickName is sent through the group field.
        builder.setJid(to).setGroup(nickName).setIdx(-1);

        // isCrm is passed straight on as the notify flag.
        builder.setNotify(isCrm);
        return ServiceProxy.instance().addFriend(builder);
    }

    /**
     * Delete a contact.
     *
     * @param hashGroupCode
     * @param jidGroup
     * @param contactCode
     */
    @Override
    public ExecuteResult deleteFriend(String hashGroupCode, String jidGroup, String contactCode) {

        return ServiceProxy.instance().deleteFriend(hashGroupCode, jidGroup, contactCode);
    }

    /**
     * Get all friends
     *
     * @return the list of contacts.
     */
    @Override
    public List<PersonalContact> getFriends() {
        return ContactCache.getIns().getFriends().getAllContacts();
    }

    /**
     * Get the stranger list
     *
     * @return The stranger list
     */
    @Override
    public List<PersonalContact> getStrangers() {
        return ContactCache.getIns().getStrangers().getAllContacts();
    }

    /**
     * Get all teams
     *
     * @return The list of teams
     */
    @Override
    public List<PersonalTeam> getTeams() {
        return ContactLogic.getIns().getTeams();
    }

    /**
     * Builds one head-image request per parameter and sends them all in a single call.
     */
    @Override
    public List<ViewHeadPhotoData> getHeadPhoto(List<ViewHeadPhotoParam> photoParams) {
        List<GetHeadImageRequest.Builder> headPhotoParams = new ArrayList<GetHeadImageRequest.Builder>();
        GetHeadImageRequest.Builder builder = null;
        // The caller's parameter objects are modified in place when width or height is missing.
        for (ViewHeadPhotoParam params : photoParams) {
            // If headPhotoParams of params is empty, sets 120/120 for it
            if (TextUtils.isEmpty(params.getW())) {
                // Example: a parameter with no width or height is requested at 120 x 120.
                params.setW("120");
            }
            if (TextUtils.isEmpty(params.getH())) {
                params.setH("120");
            }
            builder = new GetHeadImageRequest.Builder();
            builder.setHeadId(params.getHeadId());
            builder.setHeight(params.getH());
            builder.setJid(params.getJid());
            builder.setWidth(params.getW());
            headPhotoParams.add(builder);
        }

        return ServiceProxy.instance().requestPhoto(headPhotoParams);
    }

    /**
     * startId is sent as the page number, not as a record id.
     */
    @Override
    public ExecuteResult searchContact(String keyword, boolean showNick, String mark, int pageCount, int startId) {
        SearchContactHandler.Builder builder = new SearchContactHandler.Builder();
        builder.setCondition(keyword).setShowStatus(showNick);
        // Searches with no extra fields and no custom query; mark picks the field to query.
        builder.setFields("").setQueryCustom(false);
        builder.setQueryField(mark);
        builder.setPageCount(pageCount);
        builder.setPageNo(startId);

        // The trailing 0 is passed to searchContact as a fixed argument.
        return ServiceProxy.instance().searchContact(builder, 0);
    }

}
