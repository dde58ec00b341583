package com.huawei.msghandler.ecs;

import com.huawei.ecs.mip.common.ArgMsg;

/**
 * Collects the fields of one request and builds the message that a requester sends.
 */
public interface IBuilder
{
    /**
     * Must return a message ready for a requester's sendRequest.
     */
    ArgMsg build();
}
