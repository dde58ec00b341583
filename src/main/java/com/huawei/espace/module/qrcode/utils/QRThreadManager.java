/*
 * Lazily creates one process-wide instance that owns six executors: five single-thread executors,
 * each running its tasks one at a time in submission order, and one fixed pool of five threads.
 * Callers submit Runnables through the addTo methods, which drop null tasks and log rejected ones.
 * clearThreadResource shuts every executor down and clears the instance, so the next getInstance
 * builds fresh executors.
 */
package com.huawei.espace.module.qrcode.utils;

import com.huawei.ecs.mtk.log.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QRThreadManager {

    /**
     * Thread count of fixedThreadPool.
     */
    private static final int FIXED_NUMBER = 5;

    private static QRThreadManager instance;

    /** Broadcast thread */
    private final ExecutorService broadcastPool;

    /** The fixed thread pool in use */
    private final ExecutorService fixedThreadPool;

    /** Processing a single thread */
    private final ExecutorService simpleSinglePool;

    /** Large message processing pool */
    private final ExecutorService voipPool;

    /** All other low-priority pools */
    private final ExecutorService lowPriorityPool;

    /** Uportal Message Processing Pool */
    private final ExecutorService uportalPool;

    /**
     * Exposes the fixed pool directly, so callers using it bypass add's null checks and exception
     * logging.
     */
    public ExecutorService getFixedThreadPool() {
        return fixedThreadPool;
    }

    private QRThreadManager() {
            broadcastPool = Executors.newSingleThreadExecutor();
            fixedThreadPool = Executors.newFixedThreadPool(FIXED_NUMBER);
            simpleSinglePool = Executors.newSingleThreadExecutor();
            voipPool = Executors.newSingleThreadExecutor();
            lowPriorityPool = Executors.newSingleThreadExecutor();
            uportalPool = Executors.newSingleThreadExecutor();

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized QRThreadManager getInstance() {
        if (instance == null) {
            instance = new QRThreadManager();
            Logger.debug("eSpaceService", "new instance!");
        }
        return instance;
    }

    /**
     * A null executor or task is ignored silently; exceptions from execute, such as rejection
     * after shutdown, are logged instead of thrown to the caller.
     */
    private void add(ExecutorService executor, Runnable runnable) {
        if (executor == null) {
            return;
        }
        if (runnable == null) {
            return;
        }
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /**
     * Serializes only broadcast submissions; the other add methods take no lock.
     */
    private final Object singleLock = new Object();

    public void addToBroadcastThread(Runnable runable) {
        synchronized (singleLock) {
            add(broadcastPool, runable);
        }
    }

    public void addToUportalThread(Runnable runable) {
        add(uportalPool, runable);
    }

    public void addToSingleThread(Runnable runable) {
        add(simpleSinglePool, runable);
    }

    public void addLargeMessageThread(Runnable runable) {
        add(voipPool, runable);
    }

    public void addToFixedThreadPool(Runnable runable) {
        add(fixedThreadPool, runable);
    }

    public void addToLowPriorityPool(Runnable runable) {
        add(lowPriorityPool, runable);
    }

    private void shutDownThread(ExecutorService executor) {
        if (executor == null) {
            return;
        }
        // shutdownNow interrupts running tasks and returns the queued tasks that never started,
        // which are only counted here and then dropped.
        List<Runnable> threads = executor.shutdownNow();
        if (threads != null) {
            Logger.debug("eSpaceService", "leaved threads.size() = " + threads.size());
        } else {
            Logger.debug("eSpaceService", "no leaved threads");
        }
    }

    /**
     * Callers still holding the old instance after this get their submissions rejected and logged,
     * while getInstance returns a new instance.
     */
    public void clearThreadResource() {
        shutDownThread(broadcastPool);
        shutDownThread(simpleSinglePool);
        shutDownThread(fixedThreadPool);
        shutDownThread(voipPool);
        shutDownThread(lowPriorityPool);
        shutDownThread(uportalPool);
        clearIns();
        Logger.debug("eSpaceService", "Clear thread resources end");
    }

    /**
     * On its own this only drops the reference and leaves the old executors running.
     */
    public static synchronized void clearIns() {
        instance = null;
    }
}
