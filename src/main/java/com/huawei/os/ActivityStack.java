package com.huawei.os;

import android.app.Activity;

import com.huawei.ecs.mtk.log.Logger;

import java.util.Iterator;
import java.util.Stack;

/**
 * The back stack of the app's open activities: each activity pushes itself when it is created and
 * removes itself when it is destroyed. Index 0 is the oldest activity, the last element the top.
 */
public final class ActivityStack
{
    private static final ActivityStack INS = new ActivityStack();

    private final Stack<Activity> stack = new Stack<Activity>();

    private ActivityStack()
    {
    }

    public static ActivityStack getIns()
    {
        return INS;
    }

    public int getSize()
    {
        return stack.size();
    }

    /**
     * Adds an activity on top. A single-task activity first finishes the older activities of its class.
     */
    public void push(Activity activity, boolean singleTask)
    {
        if (null == activity)
        {
            return;
        }
        Logger.debug("FrameWork", "Activity : " + activity);
        if (singleTask)
        {
            // The older activities are finished before the push, so the new instance itself is
            // never finished.
            popup(activity.getClass());
        }
        stack.push(activity);
    }

    /**
     * Takes the activity out of the stack without finishing it (it is being destroyed).
     */
    public void remove(Activity activity)
    {
        if (null != activity)
        {
            // The activity is not finished here, because it is already being destroyed.
            stack.removeElement(activity);
        }
    }

    /**
     * Finishes the top activity.
     */
    public void popup()
    {
        if (!stack.isEmpty())
        {
            // The activity is popped before finish, so its remove from onDestroy later finds
            // nothing left to do.
            Activity activity = stack.pop();
            if (null != activity)
            {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the given activity.
     */
    public void popup(Activity activity)
    {
        if (null != activity)
        {
            stack.removeElement(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every activity of the given class.
     */
    public void popup(Class<? extends Activity> cls)
    {
        if (null == cls)
        {
            return;
        }
        // The iterator's remove is needed, since removing from the stack inside this loop would
        // throw ConcurrentModificationException.
        Iterator<Activity> it = stack.iterator();
        while (it.hasNext())
        {
            Activity a = it.next();
            // The class must match exactly; instances of subclasses are kept.
            if (null != a && a.getClass() == cls)
            {
                it.remove();
                a.finish();
            }
        }
    }

    /**
     * Finishes every activity above the given one.
     */
    public void popupAbove(Activity activity)
    {
        int loc = stack.indexOf(activity);
        if (loc != -1)
        {
            // Activities finish from the top down, newest first, and the given one stays. For [A,
            // B, C, D] with A given, D, C and B finish.
            for (int i = stack.size() - 1; i > loc; i--)
            {
                stack.remove(i).finish();
            }
        }
    }

    /**
     * Finishes every activity above the newest one of the given class.
     */
    public void popupAbove(Class<? extends Activity> cls)
    {
        Activity a = findActivity(cls);
        if (null != a)
        {
            popupAbove(a);
        }
    }

    /**
     * Finishes every activity but the given one (null: all of them).
     */
    public void popupAllExcept(Activity activity)
    {
        // Every activity is popped, including the kept one, which is then pushed back alone at
        // index 0. If it was not in the stack, it is added.
        while (!stack.isEmpty())
        {
            Activity temp = stack.pop();
            if (null != temp && temp != activity)
            {
                temp.finish();
            }
        }
        if (null != activity)
        {
            stack.push(activity);
        }
    }

    public Activity getCurActivity()
    {
        // Null entries on top are dropped until an activity is found; an empty stack gives null.
        while (!stack.isEmpty())
        {
            Activity a = stack.lastElement();
            if (null != a)
            {
                return a;
            }
            stack.pop();
        }
        return null;
    }

    public Activity getActivity(int position)
    {
        // 0 is the oldest activity. An index out of range gives null instead of an exception.
        if (position >= 0 && position < stack.size())
        {
            return stack.elementAt(position);
        }
        return null;
    }

    /**
     * @return the newest activity of the given class in the stack, or null
     */
    public Activity findActivity(Class<? extends Activity> cls)
    {
        // The search runs from the top, so the newest match wins.
        for (int i = stack.size() - 1; i >= 0; i--)
        {
            Activity a = stack.get(i);
            if (null != a && a.getClass() == cls)
            {
                return a;
            }
        }
        return null;
    }

    public boolean contain(Class<? extends Activity> cls)
    {
        return null != findActivity(cls);
    }
}
