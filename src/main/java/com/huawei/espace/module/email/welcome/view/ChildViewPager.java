/*
 * ViewPager subclass that adds a public mIsLockScoll flag, false by default; the one-argument
 * constructor passes null attributes to the two-argument one.
 */
package com.huawei.espace.module.email.welcome.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ChildViewPager extends ViewPager
{

    public boolean mIsLockScoll = false;

    public ChildViewPager(Context context)
    {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

}
