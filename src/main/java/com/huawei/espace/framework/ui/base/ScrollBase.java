/*
 * Exposes a view's vertical scroll offset as an integer.
 */
package com.huawei.espace.framework.ui.base;

/**
 * 视图滚动控制
 */
public interface ScrollBase
{
    int computeVerticalScrollOff();
}
