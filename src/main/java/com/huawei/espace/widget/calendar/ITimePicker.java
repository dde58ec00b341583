/*
 * Implemented by TimePicker: a confirmation callback and id, a whole-number value, and a title
 * resource.
 */
package com.huawei.espace.widget.calendar;

/**
 * Time-picker interface
 */
public interface ITimePicker {
    public void setCallback(IConfirmCallBack callback);

    public void setViewId(int viewId);

    public void setTime(int time);

    public int getTime();

    public void setTitleLabel(int resId);
}
