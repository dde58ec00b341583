package com.huawei.dispatcher;

import com.huawei.ecs.mip.msg.OprCommandNotify;

/**
 * Where the consumers of the server's operation commands are registered.
 */
public interface OprCmdConsumer
{
    /**
     * Consumers are asked in the order they are added.
     */
    void addOprCmdConsumer(Consumer<OprCommandNotify> consumer);
}
