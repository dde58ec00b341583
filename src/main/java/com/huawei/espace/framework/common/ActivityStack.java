/*
 * Keeps one shared, ordered record of open BaseActivity screens, reached through getInstance, with
 * the most recently pushed entry on top. Screens are added with push. They leave through the popup
 * variants, which take them off the stack and call finish, or through popupWithoutFinish, which
 * only forgets them. The lookup methods scan by index from bottom to top. popupAboveMainActivity
 * searches from the top for a main screen and then hands it to popupAbove, unwinding everything
 * over it.
 */
package com.huawei.espace.framework.common;

import android.app.Activity;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.conference.ui.ConferenceManageActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.media.ui.MediaActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity堆栈。
 * 
 */
public final class ActivityStack {
    /**
     * Index 0 is the oldest entry and size()-1 is the top; every index-based method below relies
     * on that order.
     */
    private final Stack<BaseActivity> stack;
    
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private final static ActivityStack INSTANCE = new ActivityStack();
    public static ActivityStack getInstance() {
        return INSTANCE;
    }
    
	private ActivityStack() {
        stack = new Stack<BaseActivity>();
	}
    
    /**
     * 获取堆栈大小。
     * 
     * @return 堆栈大小
     */
    public int getSize() {
        return stack.size();
    }

	/**
	 * 加入Activity到堆栈中。
	 * 
	 * @param currentActivity
	 *            需要加入的Activity
	 */
	public void push(BaseActivity currentActivity) {
		// Null is ignored, so push itself never stores a null entry; nothing checks for
		// duplicates, so the same activity can be pushed twice.
		if (null != currentActivity) {
			Logger.debug("FrameWork",  "Activity : " + currentActivity);
			stack.push(currentActivity);
		}
	}

    /**
     * 弹出最上面的Activity。
     */
    public void popup() {
        if (!stack.isEmpty()) {
            BaseActivity currentActivity = stack.pop();
            if (currentActivity != null) {
                Logger.debug("FrameWork", "Activity : "
                        + currentActivity);
                currentActivity.finish();
            }
        }
    }
    
    /**
     * 从回退栈中退出指定Activity。
     * 
     * @param activity
     *            指定Activity
     */
	public void popup(BaseActivity activity) {
		if (null != activity) {
			Logger.debug("FrameWork", "Activity : " + activity);
            // removeElement drops only the lowest occurrence, and finish is called even when the
            // activity was not on the stack.
            stack.removeElement(activity);
			activity.finish();
		}
	}

    /**
     * 从回退栈中退出某类Activity，有可能会有多个位于回退栈中。
     * 
     * @param activity
     *            指定Activity类
     */
    public void popup(Class<? extends BaseActivity> activity) {
        if (null != activity) {
            Iterator<BaseActivity> stackItor = stack.iterator();
            while (stackItor.hasNext()) {
                BaseActivity a = stackItor.next();
                // The class test is exact, so instances of subclasses stay in place. Removing
                // through the iterator keeps the walk valid while entries are deleted.
                if (null != a && a.getClass() == activity) {
                    stackItor.remove();
                    a.finish();
                }
            }
        }
    }

	/**
	 * 从堆栈中弹出Activity，但不销毁Activity。
	 * 
	 * @param curAc
	 *            需要被弹出的Activity
	 */
	public void popupWithoutFinish(BaseActivity curAc) {
		if (curAc != null) {
            stack.removeElement(curAc);
		}
	}

	/**
	 * 删除当前Activity之上的所有Activity
	 * 
	 * @param activity
	 *            比较Activity
	 */
	public void popupAbove(final Activity activity) {
		int size = stack.size();
		// Only the lowest occurrence counts, and an activity not on the stack leaves everything
		// untouched. For size 5 and loc 1 the loop removes and finishes indices 4, 3 and 2, top
		// first, leaving indices 0 and 1.
		int loc = stack.indexOf(activity);
		if (loc != -1) {
			for (int i = size-1; i > loc; i--) {
				Activity temp = stack.remove(i);
				(temp).finish();
			}
		}
	}

    /**
     * 删除除当前Activity之外的所有Activity。
     * 
     * @param activity
     *            当前Activity
     */
    public void popupAllExcept(BaseActivity activity) {
        BaseActivity inAc = activity;
        int size = stack.size();
        Logger.debug("FrameWork", "size:" + size + ",activity:"
                + activity);
        try {
            // Pops exactly the starting size, emptying the stack. Each popped entry other than the
            // kept one is finished, and duplicates of the kept one are dropped without finish. An
            // exception midway is logged, and the entries not yet popped stay on the stack.
            for (int i = 0; i < size; i++) {
                BaseActivity temp = stack.pop();
                if ((null != temp) && (temp != inAc)) {
                    temp.finish();
                }
            }
        } catch (Exception e) {
            Logger.error("FrameWork", e.toString());
        }

        // The kept activity is pushed back as the top entry, even if it was not on the stack
        // before the call.
        if (inAc != null) {
            stack.push(inAc);
        }
    }
	
    /**
     * 获取顶层Activity。
     * 
     * @return 顶层Activity
     */
    public BaseActivity getCurActivity() {
        BaseActivity a = null;
        if (!stack.isEmpty()) {
            a = stack.lastElement();
            // A null top is discarded and the lookup repeats, so the result is the first non-null
            // entry from the top, or null once the stack runs empty.
            if (null == a) {
                // 丢弃栈顶的空元素后重新获取
                popup();
                a = getCurActivity();
            }
        }
        return a;
    }
    
    /**
	 * 获取指定位置的Activity。
	 * 
	 * @param position
	 *            下标
	 * @return 指定位置的Activity
	 */
    public BaseActivity getActivity(int position) {
        BaseActivity temp = null;
        // Only the upper bound is checked; a position at or beyond size gives null.
        if (stack != null && position < stack.size()) {
            temp = stack.elementAt(position);
        }
        return temp;
    }

    /**
	 * 堆栈中是否含有MainActivity
	 * 
	 * @return 是否含有
	 */
	public boolean containMainActivity() {
		boolean flag = false;
		for (int i = 0; i < stack.size(); i++) {
			Activity a = getActivity(i);
			// instanceof also accepts subclasses, unlike the exact class test in
			// popupAboveMainActivity.
			if (a instanceof MainActivity) {
				return true;
			}
		}
		return flag;
	}

    /**
     * 堆栈中是否含有MediaActivity
     * 
     * @return 是否含有
     */
    public boolean containMediaActivity() {
        return null != queryMediaActivity();
    }

    /**
     * 获取媒体呼叫界面
     * 
     * @return 媒体呼叫界面
     */
    public BaseActivity queryMediaActivity() {
        BaseActivity a = null;
        for (int i = 0; i < stack.size(); i++) {
            a = getActivity(i);
            if (a instanceof MediaActivity) {
                return a;
            }
        }
        return null;
    }
	/**
	 * 堆栈中是否含有ConferenceManageActivity
	 * 
	 * @return 是否含有
	 */
	public boolean containConfManageActivity() {
		boolean flag = false;
		for (int i = 0; i < stack.size(); i++) {
			Activity a = getActivity(i);
			if (a instanceof ConferenceManageActivity) {
				return true;
			}
		}
		return flag;
	}

    /**
     * popup the activity until to MainActivity.
     */
    public void popupAboveMainActivity() {
        if (null != stack && !stack.empty()) {
            int size = getSize();
            Activity mainActivity = null;
            // Scanning from the top keeps the most recent MainActivity and removes only what lies
            // above it. Only an entry whose class is exactly MainActivity counts; if none is found
            // nothing is removed.
            for (int i = size - 1; i >= 0; i--) {
                if (getActivity(i).getClass() == MainActivity.class) {
                    mainActivity = getActivity(i);
                    break;
                }
            }
            if (null != mainActivity) {
                popupAbove(mainActivity);
            }
        }
    }

    /**
     * Dump.
     */
    public void stackTrace() {
        Logger.debug("FrameWork", stack.toString());
    }
}
