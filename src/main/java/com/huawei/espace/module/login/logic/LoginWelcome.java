/*
 * On a first login, puts a recent-conversation entry for the user's own lowercase account into the
 * recent list. It reuses the stored entry or creates one, unpins it and stamps the current time.
 * The entry is then saved with replace and added to the recent-conversation list.
 */
package com.huawei.espace.module.login.logic;

import com.huawei.common.CommonVariables;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.espace.function.RecentConversationFunc;

public class LoginWelcome {
    public void onLoginFirst() {
        String accountNumber = CommonVariables.getIns().getLowerUserAccount();
        // The same type 4 is used for the lookup and for a new entry, so both carry the same key
        // values.
        int accountType = 4;
        RecentChatContact contact = findFromDao(accountNumber,accountType);
        if (contact==null) {
            contact = new RecentChatContact(accountNumber, accountType, null);
        }
        contact.setTop(false);
        contact.setEndTime(System.currentTimeMillis());
        RecentChatContactDao.replace(contact);
        // 加入最近联系人中
        RecentConversationFunc.getIns().addConversation(contact);
    }
    
    RecentChatContact findFromDao(String account, int type){
    	return RecentChatContactDao.getContact(account, type);
    }
}
