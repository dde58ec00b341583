package com.huawei.service;

import com.huawei.lang.OnServiceLifecycle;
import com.huawei.voip.CallManager;

/**
 * Holds the call manager for as long as the service runs, and passes the SIP registration and
 * do-not-disturb requests to it.
 */
public final class CallInvoker implements OnServiceLifecycle {
    /**
     * Codes of the call service that switch do-not-disturb on and off.
     */
    private static final int IPT_DND_ACTIVE = 1;

    private static final int IPT_DND_DEACTIVE = 2;

    private static final CallInvoker INSTANCE = new CallInvoker();

    /**
     * volatile, so a manager set or cleared on one thread is seen by callers on other threads.
     */
    private volatile CallManager callManager;

    private CallInvoker() {
    }

    public static CallInvoker instance() {
        return INSTANCE;
    }

    /**
     * Returns null while the service does not run.
     */
    public CallManager obtainManager() {
        return callManager;
    }

    @Override
    public void onServiceCreate(EspaceService service) {
        // A second create keeps the existing manager and its registration.
        if (callManager == null) {
            callManager = new CallManager();
        }
    }

    @Override
    public void onServiceDestroy() {
        // Unregisters before dropping the manager. In the other order the unregister would find
        // null and do nothing.
        sipUnRegister();
        callManager = null;
    }

    public void sipRegister(boolean canRegist, boolean isReconfig) {
        // Each method reads the field once into a local, so a destroy between the check and the
        // call cannot turn it null there.
        CallManager manager = callManager;
        if (manager != null) {
            manager.register(canRegist, isReconfig);
        }
    }

    public void sipUnRegister() {
        CallManager manager = callManager;
        if (manager != null) {
            manager.unRegister();
        }
    }

    public void callStartRefreshRegister() {
        CallManager manager = callManager;
        if (manager != null) {
            manager.callStartRefreshRegister();
        }
    }

    public void callStopRefreshRegister() {
        CallManager manager = callManager;
        if (manager != null) {
            manager.callStopRefreshRegister();
        }
    }

    public void activeDnd(boolean active) {
        CallManager manager = callManager;
        if (manager != null) {
            // true switches do-not-disturb on, false switches it off.
            manager.getTupHelper().setCfgIptService(active ? IPT_DND_ACTIVE : IPT_DND_DEACTIVE, "");
        }
    }
}
