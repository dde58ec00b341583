package com.huawei.service;

import com.huawei.data.ExecuteResult;
import com.huawei.msghandler.im.OprCommandHandler;

/**
 * Sends operation commands through their handler, which takes the answer.
 */
public class OprCommandBehavior implements IOprCommandBehavior {
    @Override
    public ExecuteResult sendOprCommand(OprCommandHandler.Builder command) {
        // A new handler is made for each command, and its result is returned unchanged.
        return new OprCommandHandler(command).sendOprCommand();
    }
}
