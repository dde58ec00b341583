package com.huawei.service;

import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.InstantMessage;

import java.util.List;

/**
 * Operations on sent messages: withdraw, store up, delete.
 */
public interface IOprMsgBehavior {
    /**
     * Each call applies one operation to the whole list of messages.
     */
    ExecuteResult withdrawMessage(List<InstantMessage> messages);

    ExecuteResult storeUpMessage(List<InstantMessage> messages);

    ExecuteResult deleteMessage(List<InstantMessage> messages);
}
