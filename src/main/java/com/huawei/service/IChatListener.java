/*
 * Callback through which a listener receives each incoming chat Message.
 */
package com.huawei.service;

import com.huawei.data.Message;

public interface IChatListener
{

    public abstract void onIncomingMessage(Message msg);

}
