/*
 * Callback that CrashExceptionHandler invokes when an uncaught exception reaches it.
 */
package com.huawei.espace.common;

/**
 * 崩溃监听器<br>
 * 
 */
public interface OnCrashListener {

    public void onCrash();
}
