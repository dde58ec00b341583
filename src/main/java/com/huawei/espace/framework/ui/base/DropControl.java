/*
 * Declares a callback for the start of a drop-down gesture.
 */
package com.huawei.espace.framework.ui.base;

public interface DropControl
{
    /**
     * 下拉开始事件，当用户向觉得展现页面时调用
     */
    void dropDownStart();
}
