package com.huawei.push.maahandler;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.network.SessionlessRequester;

/**
 * A request of the push service. The push process has no session of the app, so its requests
 * are always sent.
 */
abstract class PushRequester extends SessionlessRequester {
    protected final IPushArgResult result;

    PushRequester(String name, IPushArgResult result) {
        super(name);
        this.result = result;
    }

    @Override
    public ExecuteResult sendRequest(BaseMsg msg) {
        // Every request goes out whatever the state of the app's session.
        return sendRequestAlways(msg);
    }

    @Override
    public String getAction() {
        // Null: results reach only the IPushArgResult given at construction.
        return null;
    }
}
