/*
 * Callback through which PubNoReceiverImpl adds, updates, refreshes or removes public-account
 * entries in the recent list.
 */
package com.huawei.espace.function;

import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PublicAccountMsg;

public interface PubNoReceiverCallback {
    void updateStateOfPublicRecent(PublicAccount acc, PublicAccountMsg msg);
    void updateAllRecentOfPublic();
    void addRecentOfPublic(PublicAccount acc, PublicAccountMsg msg);
    void delRecentOfPublic(String account);
}
