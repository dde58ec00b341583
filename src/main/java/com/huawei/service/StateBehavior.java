/*
 * Builds a status subscription request for the given accounts, stamped with the signed-in account
 * from CommonVariables. It is sent through the ECSSender the caller passes, such as ServiceProxy,
 * using that sender's default sendRequest.
 */
package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.lang.ECSSender;
import com.huawei.msghandler.im.SubscribeStatusHandler;

import java.util.List;

public class StateBehavior implements IStateBehavior
{
    @Override
    public ExecuteResult subscribeState(final ECSSender sender, List<String> accounts)
    {
        ArgMsg arg = SubscribeStatusHandler
                .getRequestData(CommonVariables.getIns().getUserAccount(), accounts);
        return sender.sendRequest(arg);
    }
}
