/*
 * Per-item checks a chat list uses to decide whether a message item may be forwarded, copied or
 * withdrawn, each answered as a boolean from the item's data.
 */
package com.huawei.espace.module.chat.adapter;

import com.huawei.espace.module.chat.logic.ChatDataLogic;

public interface ChatItemSupport
{
    /**
     * 消息是否支持转发<br/>
     * 
     * @param data
     */
    boolean isSupportTransfer(ChatDataLogic.ListItem data);
    
    /**
     * 判断复制功能<br/>
     * 
     * @param data
     */
    boolean isSupportCopy(ChatDataLogic.ListItem data);
    
    /**
     * 消息是否支持撤回
     * @param data
     */
    boolean isSupportOprMsgWithdraw(ChatDataLogic.ListItem data);
}
