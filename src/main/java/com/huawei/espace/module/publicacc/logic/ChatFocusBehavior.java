/*
 * Records the public account whose chat is current in the shared RecentConversationFunc singleton.
 * clearFocus sets it back to null, so that no account is current.
 */
package com.huawei.espace.module.publicacc.logic;

import com.huawei.espace.function.RecentConversationFunc;

/**
 * 聊天焦点行为类
 */
public class ChatFocusBehavior {
    private final RecentConversationFunc func = RecentConversationFunc.getIns();
    
    /**
     * 获取焦点
     * @param account 公共帐号
     */
    public void focus(String account) {
        func.setCurPublicChatAccount(account);
    }
    
    /**
     * 清除焦点
     */
    public void clearFocus() {
        func.setCurPublicChatAccount(null);
    }
}
