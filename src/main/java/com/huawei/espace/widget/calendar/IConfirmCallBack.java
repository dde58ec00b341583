/*
 * Receives the id of a settled view, plus the handler message codes.
 */
package com.huawei.espace.widget.calendar;

public interface IConfirmCallBack {
    int FORCED_FINISHING_SCROLLING = 1;

    int FORCED_FINISHED_SCROLLING = 2;

    void confirm(int viewId);
}
