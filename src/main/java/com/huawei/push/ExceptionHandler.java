package com.huawei.push;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.CustomExceptionHandler;

/**
 * Catches what the processes other than the front one (the push service) leave uncaught, so that
 * it reaches their log before the process ends.
 */
public class ExceptionHandler extends CustomExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error("PushService", "crash exit! thread = " + thread.getName());
        Logger.error("PushService", ex);
        // The parent handler runs last, so both log lines are written before the process may end.
        super.uncaughtException(thread, ex);
    }
}
