package com.huawei.service;

import com.huawei.data.ExecuteResult;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;

/**
 * The user's contacts: loading and synchronising them, adding and removing friends.
 */
public interface IFriendBehavior {
    /**
     * Sync mode 2 synchronises all contacts, 1 the changes since the last synchronisation, 0 only
     * loads the kept contacts.
     */
    void doLoadContacts(int syncMode, boolean isFirstLoad);

    /**
     * Synchronises all contacts.
     */
    void fullSynchronize();

    /**
     * Synchronises only the changes since the last synchronisation.
     */
    void partSynchronize();

    ExecuteResult addFriend(AddFriendHandler.Builder builder);

    ExecuteResult deleteFriend(String account, String teams, String contactId);

    ExecuteResult addFriendReply(AddFriendReplyHandler.Builder builder);
}
