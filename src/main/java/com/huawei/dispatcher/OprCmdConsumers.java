/*
 * Routes operation commands pushed by the server through one shared chain of consumers.
 * Registration appends to the chain, and each command walks it in registration order until a
 * consumer accepts it.
 */
package com.huawei.dispatcher;

import com.huawei.ecs.mip.msg.OprCommandNotify;
import com.huawei.ecs.mtk.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each operation command that the server pushes to the registered consumers, in the order
 * of registration, until one of them handles it.
 */
public final class OprCmdConsumers implements OprCmdConsumer
{
    private static final OprCmdConsumers INS = new OprCmdConsumers();

    /**
     * A copy-on-write list lets consumers register while a command is being dispatched, and the
     * running loop keeps the snapshot it started with.
     */
    private final List<Consumer<OprCommandNotify>> consumers =
            new CopyOnWriteArrayList<Consumer<OprCommandNotify>>();

    private OprCmdConsumers()
    {
    }

    public static OprCmdConsumers getInstance()
    {
        return INS;
    }

    @Override
    public void addOprCmdConsumer(Consumer<OprCommandNotify> consumer)
    {
        // Null consumers and consumers already registered (by equals) are ignored.
        if (consumer != null && !consumers.contains(consumer))
        {
            consumers.add(consumer);
        }
    }

    public void onOprCmdReceive(OprCommandNotify notify)
    {
        for (Consumer<OprCommandNotify> consumer : consumers)
        {
            if (consumer.consume(notify))
            {
                return;
            }
        }
        Logger.warn("eSpaceService", "no consumer for operation command " + notify.getId());
    }
}
