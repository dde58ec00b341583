/*
 * Exposes a hidden view's height, in pixels, as an integer.
 */
package com.huawei.espace.framework.ui.base;

/**
 * 被动展现控制事件
 */
public interface HiddenEvent
{
    int getHiddenViewHeight();
}
