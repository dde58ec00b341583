package com.huawei.meeting;

/**
 * Receives a conference's notifies once they are turned into messages.
 */
public interface IConferenceUI
{
    /**
     * extendMsg is the notify's extra part, read through its subclass.
     */
    void confMsgNotify(ConfMsg msg, ConfExtendMsg extendMsg);
}
