package com.huawei.service;

import com.huawei.data.ExecuteResult;
import com.huawei.lang.ECSSender;

import java.util.List;

/**
 * Subscribes to the presence of accounts.
 */
public interface IStateBehavior {
    /**
     * The request goes through the sender given, not one held by the behavior.
     */
    ExecuteResult subscribeState(ECSSender sender, List<String> accounts);
}
