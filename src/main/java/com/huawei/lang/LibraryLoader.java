package com.huawei.lang;

/**
 * Loads a group of native libraries.
 */
public interface LibraryLoader
{
    /**
     * Loads every library of the group in one call.
     */
    void loadLibrary();
}
