package com.huawei.common.dispatcher;

public class MessageDispatcher {
    private static final MessageDispatcher INS = new MessageDispatcher();

    public static MessageDispatcher getIns() {
        return INS;
    }

}
