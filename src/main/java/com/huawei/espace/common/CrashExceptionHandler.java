/*
 * Intercepts uncaught exceptions to log them, flag the self data as a crash exit and notify one
 * static listener, then passes the exception to the inherited handler.
 */
package com.huawei.espace.common;

import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.CustomExceptionHandler;

import java.util.concurrent.TimeoutException;

/**
 * 崩溃退出异常拦截器<br>
 *
 */
public class CrashExceptionHandler extends CustomExceptionHandler {

    /**
     * Static, so one listener serves every handler instance; setListener replaces it and null
     * turns the callback off.
     */
    private static OnCrashListener listener;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error("eSpaceApp",
                "crash exit! message = " + ex.getMessage());
        // A TimeoutException is still logged and reported to the listener, but it does not set the
        // crash-exit flag.
        if (!(ex instanceof TimeoutException)) { // do not handle Timeout
            SelfDataHandler.getIns().getSelfData().setCrashExit(true);
        }
        if (null != listener) {
            listener.onCrash();
        }
        super.uncaughtException(thread, ex);
    }

    /**
     * 设置崩溃回调监听器<br>
     * 
     * @param listener 崩溃监听器
     */
    public static void setListener(OnCrashListener listener) {
        CrashExceptionHandler.listener = listener;
    }
}
