/*
 * Keeps the recent-session list in step with the server. A connect or back-to-login broadcast
 * notifies the callback. If the client is connected and recent-chat sync is supported, it then
 * asks the service to query sessions, passing the timestamp saved for the login user. The result
 * comes back as a queryrecentsessions broadcast, handled on the large-message thread. There, each
 * record's last message is stored and its session reported to the callback. Collected local
 * messages are deleted, and the new timestamp is saved before the completion callback. The
 * timestamp written at the end of one query is the one sent with the next request.
 */
package com.huawei.espace.function;

import android.text.TextUtils;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.data.GetRoamingChatRecordData;
import com.huawei.data.Message;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.Services;
import com.huawei.service.ServiceProxy;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;

import java.util.ArrayList;
import java.util.List;

class RecentReceiverImpl implements BaseReceiver {
    static String[] actions = new String[] {
        "com.huawei.espace.service.queryrecentsessions",
        "com.huawei.espace.service.connecttoserver",
        "com.huawei.espace.module.back_to_login_view",
    };
    
    private RecentReceiverCallback callback;

    public RecentReceiverImpl(RecentReceiverCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onReceive(final String action, final BaseData data) {
        // Actions not listed in a case are ignored.
        switch(action) {
            case "com.huawei.espace.service.queryrecentsessions" :
                // Query results are processed off the broadcast thread because every record
                // triggers database writes.
                ThreadManager.getInstance().addLargeMessageThread(new Runnable() {
                    @Override
                    public void run() {
                        onQueryRecentSessions(data);
                        }
                });
                break;
            case "com.huawei.espace.module.back_to_login_view" :
            case "com.huawei.espace.service.connecttoserver" :
                onConnectToServer();
                break;
        }
    }

    private void onQueryRecentSessions(BaseData data) {
        if(!(data instanceof LocalBroadcast.ReceiveData)) {
            return;
        }
        
        LocalBroadcast.ReceiveData baseData = (LocalBroadcast.ReceiveData) data;
        // Processing stops unless the broadcast passes check() and carries
        // GetRoamingChatRecordData.
        if (!baseData.check()
                || !(baseData.data instanceof GetRoamingChatRecordData)) {
            return;
        }
        
        GetRoamingChatRecordData saveData = (GetRoamingChatRecordData) baseData
                .data;
        List<Message> messageList = null;
        String account = null;
        // Ids from all records are gathered here so the local delete and cancelAuto each run once
        // after the loop.
        ArrayList<String> delLocalList = new ArrayList<>();
        MyAbility ability = ContactLogic.getIns().getAbility();
        for (GetRoamingChatRecordData.RecentChatRecord recentChatRecord : saveData.getRecordList()) {
            account = recentChatRecord.getOppoAccount();
            // Server type 2 maps to chatType 2 and type 6 to chatType 3, each skipped when the
            // matching group ability is off; any other type becomes chatType 1. For example, a
            // type 6 record with discuss-group ability disabled is dropped entirely: no message is
            // stored and no callback fires.
            int type = recentChatRecord.getType();
            int chatType;
            if (type == 2) {
                if (!ability.isConstGroupAbility()) {
                    continue;
                }

                chatType = 2;
            }
            else if (type == 6) {
                if (!ability.isDiscussGroupAbility()) {
                    continue;
                }

                chatType = 3;
            }
            else {
                chatType = 1;
            }

            // Only the session's last message is stored, as a one-element list; addToDelLocalList
            // is called before the insert.
            Message message = recentChatRecord.getLastMessage();
            if (message != null) {
                List<String> messageIdList = new ArrayList<String>();
                messageIdList.add(message.getMessageId());
                messageList = new ArrayList<Message>();
                messageList.add(message);
                ImFunc.getIns().addToDelLocalList(delLocalList, message,
                        chatType);
                ImFunc.getIns().insertMessageListToDB(messageIdList,
                        messageList, chatType);
            }

            String nickName = null;
            // Only chatType 1 sessions get a resolved nickname; group sessions pass null.
            if (chatType == 1) {
                nickName = getNickNameFromLocalPersonal(account,
                        recentChatRecord.getName(),
                        recentChatRecord.getNativeName());
            }

            // isPinTop is always false here, and the record's own time is passed as the session
            // time.
            callback.onQueryRecentSessions(account, chatType, nickName, false,
                    recentChatRecord.getMillTime());
        }

        // Runs even when the record list is empty, with an empty id list.
        InstantMessageDao.deleteLocalByMessageid(delLocalList);
        ImFunc.getIns().cancelAuto(delLocalList);

        String userAccount = AccountShare.getIns().getLoginUser();
        // Stored per login user; synchronizeRecent sends this value on the next connect.
        CachedShare.getIns().setRecentChatRecordTimestamp(saveData.getMillTime(),
                userAccount);
        // Signals completion only after every per-session callback has been made.
        callback.onQueryRecentSessions();
    }

    private PersonalContact getFromDb(String account) {
        return PersonalContactDaoImpl.getIns().queryByAccount(account);
    }
    
    /**
     * Looks the account up in ContactCache, then in the database. If both miss, it creates a
     * contact from the record's name and native name and caches it as a stranger, so later lookups
     * hit the cache. An existing contact with an empty name gets the record's names, but a named
     * contact keeps its own. The display name always comes from ContactTools.
     */
    String getNickNameFromLocalPersonal(String account, String name,
            String nativeName) {
        ContactCache cache = ContactCache.getIns();
        PersonalContact personalContact = cache.getContactByAccount(account);
        if (personalContact == null) {
            personalContact = getFromDb(account);
        }

        if (personalContact == null) {
            personalContact = PersonalContact.create(account, name);
            personalContact.setNativeName(nativeName);
            cache.addStranger(personalContact);
            return ContactTools.getDisplayName(personalContact);
        }

        String curName = personalContact.getName();
        if (TextUtils.isEmpty(curName)) {
            personalContact.setName(name);
            personalContact.setNativeName(nativeName);
        }

        return ContactTools.getDisplayName(personalContact);
    }
    
    private void onConnectToServer() {
        // The callback is notified before the sync checks, so it runs even when the sync is
        // skipped.
        callback.onConnectToServer();
        synchronizeRecent();
    }

    private void synchronizeRecent() {
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        // Both guards only log and return; nothing here retries the sync.
        if (!selfData.isConnect()) {
            Logger.error("eSpaceApp", "Disconnect!");
            return;
        }

        if (!ContactLogic.getIns().getAbility().isSyncRecentChatRecord()) {
            Logger.warn("eSpaceApp", "Not support recent history!");
            return;
        }

        ServiceProxy service = Services.getService();
        if (service != null) {
            String account = AccountShare.getIns().getLoginUser();
            service.queryRecentSessions(CachedShare.getIns().getRecentChatRecordTimestamp(account));
        }
        else {
            Logger.error("eSpaceApp", "ServiceProxy is null!");
        }
    }
}
