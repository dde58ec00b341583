package com.huawei.data.message;

import android.content.Intent;

/**
 * Nothing passed in is kept; the constructor ignores all three arguments.
 */
public class MessageItem {

    /**
     * constructor
     * @param msgNum message number
     * @param msgContent message content
     * @param messageIntent message intent
     */
    public MessageItem(String msgNum, String msgContent, Intent messageIntent) {

    }
}
