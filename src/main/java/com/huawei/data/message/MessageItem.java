package com.huawei.data.message;

import android.content.Intent;

/**
 * One notification entry: its title, its text and the intent that opens it.
 */
public class MessageItem {

    public final String mTitle;

    public final String mMessage;

    public final Intent mIntent;

    /**
     * constructor
     * @param msgNum message number
     * @param msgContent message content
     * @param messageIntent message intent
     */
    public MessageItem(String msgNum, String msgContent, Intent messageIntent) {
        mTitle = msgNum;
        mMessage = msgContent;
        mIntent = messageIntent;
    }
}
