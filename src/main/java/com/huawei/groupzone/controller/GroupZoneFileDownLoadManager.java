/*
 * Process-wide limiter for group-file downloads: mTaskSet holds the UIDs of running and waiting
 * tasks, and waitQueue holds the tasks beyond MAX_FILE_DOWNLOAD_NUM. A caller offers each task to
 * addTaskIntoWaitQueue and starts it itself only when that returns false. When a download ends,
 * executeQueueHeadTask releases its UID and starts the oldest waiting task. mTaskSet is guarded by
 * lockObject.
 */
package com.huawei.groupzone.controller;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupZoneFileDownLoadTask;

import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * GroupZoneFileDownLoadManager
 * The number of downloaded file tasks is limited
 */
public class GroupZoneFileDownLoadManager {
    /**
     * Suggested maximum download
     */
    public final static int MAX_FILE_DOWNLOAD_NUM = 50;

    /**
     * Standby Queue
     */
    private ConcurrentLinkedQueue<GroupZoneFileDownLoadTask> waitQueue = new ConcurrentLinkedQueue<>();

    /**
     * Lock
     */
    private Object lockObject = new Object();

    /**
     * UIDs of tasks that are running or queued. Its size is the count checked against the limit,
     * and a UID stays until executeQueueHeadTask or clearTask removes it.
     */
    private final HashSet<String> mTaskSet = new HashSet<>();

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that happen only once.
     */
    private static final class SingletonHolder {
        private static final GroupZoneFileDownLoadManager INSTANCE =
                new GroupZoneFileDownLoadManager();
    }

    /**
     * Singleton mode
     */
    private GroupZoneFileDownLoadManager() {

    }

    /**
     * Get singleton instance
     */
    public static final GroupZoneFileDownLoadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns false when the caller should start the task now, and true when the UID is a
     * duplicate or the task has been queued. E.g. with 50 UIDs tracked, a new one makes 51, which
     * is over the limit, so the task is queued.
     */
    public boolean addTaskIntoWaitQueue(GroupZoneFileDownLoadTask task) {
        String fileUid = task.getReceiver().getGroupFile().getFileUID();
        synchronized (lockObject) {
            if (mTaskSet.contains(fileUid)) {
                Logger.debug("eSpaceApp",
                        "CONCURRENT DOWNLAOD ,the task has existed in the wait queue and fileUid = " + fileUid);
                // A duplicate UID is reported as handled so the caller does not start it a second
                // time.
                return true;
            } else {
                mTaskSet.add(fileUid);
                //Up to MAX_FILE_DOWNLOAD_NUM tasks are executed immediately, the rest wait.
                if(mTaskSet.size() <= (MAX_FILE_DOWNLOAD_NUM)) {
                    Logger.debug("eSpaceApp","CONCURRENT DOWNLAOD ,the task need not wait and tasks num is  " + mTaskSet.size());
                    return false;
                }
            }
        }
        waitQueue.offer(task);
        Logger.debug("eSpaceApp","CONCURRENT DOWNLAOD ,add task into wait queue and  fileUid = "
                + fileUid + " taskSet size= " + mTaskSet.size() + " waitQueue size= "
                + waitQueue.size());
        return true;
    }

    /**
     * Executes a task at the beginning of the queue
     */
    public void executeQueueHeadTask(String fileUid) {
        synchronized (lockObject) {
            // Frees the finished task's slot. The polled task's UID was added when it was queued,
            // so it keeps its slot.
            mTaskSet.remove(fileUid);
        }
        GroupZoneFileDownLoadTask task = waitQueue.poll();
        if (task != null) {
            Logger.debug("eSpaceApp",
                    "CONCURRENT DOWNLAOD ,execute head task of Wait Queue and fileUid = "
                            + task.getReceiver().getGroupFile().getFileUID() + " taskSet size= "
                            + mTaskSet.size() + " waitQueue size= " + waitQueue.size());
            task.executeDownLoadFile();
        }
    }

    /**
     * Print queue information
     */
    public void printWaitQueueInfo() {
        Logger.debug("eSpaceApp",
                "CONCURRENT DOWNLAOD ,printWaitQueueInfo   taskSet size= " + mTaskSet.size()
                        + " waitQueue size= " + waitQueue.size());
    }

    public void clearTask() {
        synchronized (lockObject) {
            // Forgets the waiting tasks and all tracked UIDs; running downloads are not stopped
            // here.
            waitQueue.clear();
            mTaskSet.clear();
        }
    }
}
