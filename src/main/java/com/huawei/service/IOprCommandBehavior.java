package com.huawei.service;

import com.huawei.data.ExecuteResult;
import com.huawei.msghandler.im.OprCommandHandler;

/**
 * Sends operation commands to other terminals and users.
 */
public interface IOprCommandBehavior {
    /**
     * Takes the builder of the command, not a built request.
     */
    ExecuteResult sendOprCommand(OprCommandHandler.Builder command);
}
