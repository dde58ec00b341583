/*
 * Registers every message class with MsgFactory in one call: AllMsg's classes first, then the five
 * internal TCP connection-state messages, logging the registry size afterwards; unregisterMessages
 * removes the same classes.
 */
package com.huawei.ecs.mip.common;

import com.huawei.ecs.mip.msg.AllMsg;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Register all messages.
 */
public class MsgAll {

    /**
     * register messages.
     *
     */
    public static void registerMessages() {

        Logger.beginInfo().p("registering messages...").end();

        AllMsg.registerMessages();

        // internal
        MsgFactory.registerClass(TcpConnected.class);
        MsgFactory.registerClass(TcpClosed.class);
        MsgFactory.registerClass(TcpTimedout.class);
        MsgFactory.registerClass(TcpUnreachable.class);
        MsgFactory.registerClass(TcpUnknown.class);

        Logger.beginInfo().p("registered ").p(Integer.valueOf(MsgFactory.size())).p(" messages.").end();

    }

    /**
     * unregister messages.
     *
     */
    public static void unregisterMessages() {

        // Removal runs in reverse order, internal classes before AllMsg's, and the logged count is
        // read before anything is removed.
        Logger.beginInfo().p("unregistering ").p(Integer.valueOf(MsgFactory.size())).p(" messages...").end();

        // internal
        MsgFactory.unregisterClass(TcpConnected.class);
        MsgFactory.unregisterClass(TcpClosed.class);
        MsgFactory.unregisterClass(TcpTimedout.class);
        MsgFactory.unregisterClass(TcpUnreachable.class);
        MsgFactory.unregisterClass(TcpUnknown.class);

        AllMsg.unregisterMessages();

        Logger.beginInfo().p("unregistered messages.").end();

    }

}
