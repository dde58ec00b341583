package com.huawei.groupzone.controller;

import com.huawei.data.entity.InstantMessage;

public interface UIShowCallback {
    /**
     * send message success, notify ui show message which is not sent to service.
     * @param groupId group ID
     * @param instantMessage IM message
     */
    void showSendingInLocal(String groupId, InstantMessage instantMessage);

}
