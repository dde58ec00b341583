/*
 * Holds two lists of open activities in one shared instance, under the instance's lock; screens
 * add and remove themselves, and onTerminate finishes the extra screens first, then the rest, and
 * empties both lists.
 */
package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's open screens, so that they can all be closed at once.
 */
public final class AgentApplication
{
    private static final AgentApplication INSTANCE = new AgentApplication();

    private final List<Activity> activities = new ArrayList<Activity>();

    private final List<Activity> extraActivities = new ArrayList<Activity>();

    private AgentApplication()
    {
    }

    public static AgentApplication getInstance()
    {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity)
    {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }

    /**
     * Screens such as the gesture lock, which cover the others.
     */
    public synchronized void addExtraActivity(Activity activity)
    {
        extraActivities.add(activity);
    }

    public synchronized void removeExtraActivity(Activity activity)
    {
        extraActivities.remove(activity);
    }

    /**
     * Closes every SDK screen.
     */
    public synchronized void onTerminate()
    {
        // The loops go over copies, so a screen that removes itself from a list while it finishes
        // does not change the list being walked.
        for (Activity activity : new ArrayList<Activity>(extraActivities))
        {
            activity.finish();
        }
        for (Activity activity : new ArrayList<Activity>(activities))
        {
            activity.finish();
        }
        // Clearing drops any screen that did not remove itself, so the lists hold no finished
        // activities.
        extraActivities.clear();
        activities.clear();
    }
}
