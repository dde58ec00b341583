/*
 * Listener for recent-conversation screen updates; the constants are the action strings passed to
 * onUpdate together with zero or more affected conversations.
 */
package com.huawei.espace.function;

import com.huawei.data.entity.ConversationEntity;

public interface OnRecentListener
{
    String RECENT_ADD = "add_recent_action";

    String RECENT_DEL = "del_recent_action";

    String RECENT_ALL = "update_all_recent";

    String RECENT_LAST = "update_last_message";

    String UPDATE_INSTANT_MESSAGE = "update_messages";

    String DELETE_INSTANT_MESSAGE = "delete_message";

    String UPDATE_CONTACT_STATUS = "update_contact_status";
    
    /**
     * 更新Recent界面
     */
    void onUpdate(String action, ConversationEntity... param);
}
