package com.huawei.espace.module.email.welcome.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.espace.module.email.welcome.activity.fragment.outlayer.WelcomeAnimFragment;

/**
 * Outer pager of the e-mail welcome screen. While its welcome page still has pictures to show, it
 * leaves the swipes to the inner picture pager.
 */
public class ParentViewPager extends ViewPager
{
    private WelcomeAnimFragment welcomAnimFragment;

    public ParentViewPager(Context context)
    {
        this(context, null);
    }

    public ParentViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setWelcomAnimFragment(WelcomeAnimFragment fragment)
    {
        welcomAnimFragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false leaves the gesture to the inner picture pager. This happens only on the
        // outer page 0, and only while pictures remain. With no fragment set, this pager acts like
        // a plain ViewPager.
        if (getCurrentItem() == 0 && welcomAnimFragment != null && !welcomAnimFragment.isLastPage())
        {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
