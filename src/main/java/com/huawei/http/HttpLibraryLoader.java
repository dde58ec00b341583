package com.huawei.http;

import com.huawei.lang.LibraryLoader;
import com.huawei.os.LocSystem;

/**
 * Loads the native libraries of the HTTP file transfers.
 */
public class HttpLibraryLoader implements LibraryLoader {
    @Override
    public void loadLibrary() {
        // The three libraries load in the order shown, securec first.
        LocSystem.loadLibrary("securec");
        LocSystem.loadLibrary("tup_https_clt");
        LocSystem.loadLibrary("tup_offlinefile");
    }
}
