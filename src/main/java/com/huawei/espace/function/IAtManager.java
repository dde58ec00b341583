package com.huawei.espace.function;

/**
 * Contract keyed by group id for reading, querying and removing mentions; add takes a message and
 * account.
 */
public interface IAtManager {
    void add(String message, String account);
    void remove(String groupId, String account);
    void read(String groupId);
    boolean isAt(String groupId);
    void clear();
}
