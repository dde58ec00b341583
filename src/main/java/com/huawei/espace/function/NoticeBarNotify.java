package com.huawei.espace.function;

import com.huawei.data.entity.InstantMessage;

/**
 * Callback for posting a notice-bar entry; the mute and group-mention flags come from the caller.
 */
public interface NoticeBarNotify {
    void notifyNoticeBar(InstantMessage message, boolean mute, boolean isGroupAtMessage);
}
