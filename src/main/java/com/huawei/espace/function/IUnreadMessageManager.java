package com.huawei.espace.function;

/**
 * Per-account unread counter; what the boolean results mean is left to implementations.
 */
public interface IUnreadMessageManager {
    boolean addUnreadNumber(String account);

    boolean reduceUnreadNumber(String account);
}
