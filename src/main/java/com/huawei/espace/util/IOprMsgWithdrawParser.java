package com.huawei.espace.util;

import android.content.Context;

import com.huawei.data.entity.InstantMessage;

/**
 * Gives the text template for a message-withdraw notice, either from the message itself or from a
 * notify type.
 */
public interface IOprMsgWithdrawParser
{
    /**
     * get msg content template of the withdraw operator
     * @param context for string resource
     * @param msg the message of withdraw operator
     * @return the msg content template of withdraw
     */
    public String showLabel(Context context, InstantMessage msg);

    /**
     * get msg content template of the withdraw operator by notify type
     * @param context  for string resource
     * @param notifyType notifyType identify the withdraw type
     * @return the msg content template of withdraw operator
     */
    public String showLabel(Context context, String notifyType);
}
