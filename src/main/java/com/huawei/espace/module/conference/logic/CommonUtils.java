/*
 * Swaps the private mScroller of a ViewPager, through reflection, for a FixedSpeedScroller with a
 * decelerate interpolator, so page switches run at that scroller's pace. The swap happens only
 * when InvokeUtil.getField returns a Field. Reflection errors are logged at debug level and leave
 * the pager with its own scroller.
 */
package com.huawei.espace.module.conference.logic;

import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.InvokeUtil;

import java.lang.reflect.Field;

public final class CommonUtils
{
    private CommonUtils()
    {
    }

    /**
     * 控制切换View的速度
     */
    public static void controlViewPagerSpeed(ViewPager viewPager)
    {
        try
        {
            Object viewPagerObject = InvokeUtil.getField(viewPager, "mScroller");
            Field mScroller;
            // Any result other than a Field leaves the pager untouched.
            if (viewPagerObject instanceof Field)
            {
                mScroller = (Field) viewPagerObject;
                Interpolator sInterpolator = new DecelerateInterpolator();
                FixedSpeedScroller scroller =
                        new FixedSpeedScroller(viewPager.getContext(), sInterpolator);
                mScroller.set(viewPager, scroller);
            }
            
        }
        catch (IllegalArgumentException e)
        {
            Logger.debug("eSpaceService", "controlViewPagerSpeed error#" + e);
        }
        catch (IllegalAccessException e)
        {
            Logger.debug("eSpaceService", "controlViewPagerSpeed error#" + e);
        }
    }
    
}
