/*
 * Declares an id setter and Calendar-based time accessors for time views.
 */
package com.huawei.espace.widget.calendar;

import java.util.Calendar;

/**
 * time view interface
 */
public interface ITimeView {
    public void setViewId(int viewId);

    public void setTime(Calendar date);

    public Calendar getTime();
}
