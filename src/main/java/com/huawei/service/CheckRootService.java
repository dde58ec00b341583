package com.huawei.service;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Finds out once, away from the main thread, whether the device is rooted; the screens warn
 * only after the check is done.
 */
public final class CheckRootService {
    private static volatile boolean checkRootDone = false;

    private CheckRootService() {
    }

    public static void check() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The check runs on its own thread, so check() returns at once.
                boolean root = DeviceManager.isRoot();
                Logger.info("eSpaceApp", "root check done, root : " + root);
                // Set only after the check has finished. The result itself is only logged.
                checkRootDone = true;
            }
        }, "CheckRoot");
        // Daemon, so the check never keeps the process from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    public static boolean isCheckRootDone() {
        return checkRootDone;
    }
}
