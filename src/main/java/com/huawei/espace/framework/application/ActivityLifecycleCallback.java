/*
 * Logs each activity lifecycle step as the activity's simple class name followed by the event,
 * through Logger.debug under the "FrameWork" tag.
 */
package com.huawei.espace.framework.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Writes each screen change of the app to the log, so that a log shows the way the user went.
 */
public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Only the class name, without its package, goes into the line, e.g. "<name> paused".
     */
    private static void log(Activity activity, String event) {
        Logger.debug("FrameWork", activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    /**
     * The only callback left empty, so saving state writes no log line.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
