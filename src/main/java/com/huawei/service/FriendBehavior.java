/*
 * Sends the contact requests of the signed-in account through the given sender, and keeps the
 * contact logic's load state in step. A synchronisation marks the state loading before its request
 * goes out, while a load without synchronisation marks it loaded and reports success at once. The
 * account is read again on every call, so each request carries whichever account is signed in at
 * that moment.
 */
package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.lang.ECSSender;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.sync.FullSyncContactHandler;
import com.huawei.msghandler.sync.PartialSyncContactHandler;

/**
 * Loads and synchronises the user's contacts, and adds and removes friends. The answers go to
 * the handlers of their commands.
 */
public class FriendBehavior implements IFriendBehavior {
    /**
     * Contact state while a synchronisation is running; 2 is loaded.
     */
    private static final int LOAD_STATE_LOADING = 1;

    private static final int LOAD_STATE_LOADED = 2;

    /**
     * An empty field list asks for every field.
     */
    private static final String ALL_FIELDS = "";

    private final ECSSender sender;

    public FriendBehavior(ECSSender sender) {
        this.sender = sender;
    }

    /**
     * A first load shows the kept contacts while the synchronisation runs.
     */
    @Override
    public void doLoadContacts(int syncMode, boolean isFirstLoad) {
        // Only modes 1 and 2 ask the server; any other value, 0 included, falls through to a local
        // load. For example mode 2 on a first load loads the kept contacts and then sends a full
        // synchronisation.
        if (syncMode == 1 || syncMode == 2) {
            if (isFirstLoad) {
                ContactLogic.getIns().loadContacts();
            }
            if (syncMode == 2) {
                fullSynchronize();
            } else {
                partSynchronize();
            }
            return;
        }
        // Without a synchronisation the kept contacts are the whole result, so the state goes to
        // loaded and success is reported here.
        ContactLogic.getIns().loadContacts();
        ContactLogic.getIns().setLoadContactState(LOAD_STATE_LOADED);
        ContactLogic.getIns().notifyLoadContactSuccess(false, null);
    }

    @Override
    public void fullSynchronize() {
        // The state goes to loading before sending, so it is already set when the answer comes
        // back.
        ContactLogic.getIns().setLoadContactState(LOAD_STATE_LOADING);
        sender.sendRequest(FullSyncContactHandler.getRequestData(getAccount(), ALL_FIELDS));
    }

    @Override
    public void partSynchronize() {
        ContactLogic.getIns().setLoadContactState(LOAD_STATE_LOADING);
        // The handler's waiting flag is raised before the request is sent, so it is set by the
        // time an answer can arrive.
        PartialSyncContactHandler.setWaitingAck(true);
        // The stored timestamp marks from when the changes are asked for.
        sender.sendRequest(PartialSyncContactHandler.getRequestData(getAccount(),
                CommonVariables.getIns().getTimestamp(), ALL_FIELDS));
    }

    @Override
    public ExecuteResult addFriend(AddFriendHandler.Builder builder) {
        // The sender is overwritten with the signed-in account, whatever the builder held.
        builder.setFrom(getAccount());
        return sender.sendRequest(builder.build());
    }

    @Override
    public ExecuteResult deleteFriend(String account, String teams, String contactId) {
        return sender.sendRequest(DeleteFriendHandler.getRequestData(getAccount(), account, teams, contactId));
    }

    @Override
    public ExecuteResult addFriendReply(AddFriendReplyHandler.Builder builder) {
        builder.setFrom(getAccount());
        return sender.sendRequest(builder.build());
    }

    private static String getAccount() {
        return CommonVariables.getIns().getUserAccount();
    }
}
