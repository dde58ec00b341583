/*
 * Implemented by DateView: a confirmation callback and id, plus setting and reading the selected
 * date.
 */
package com.huawei.espace.widget.calendar;

import java.util.Calendar;

/**
 * Date view interface
 */
public interface IDateView {
    public void setCallback(IConfirmCallBack callback);

    public void setViewId(int viewId);

    public void setDate(Calendar date);

    public Calendar getDate();
}
