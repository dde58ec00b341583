/*
 * Callback through which a fragment receives its activity's window focus changes.
 */
package com.huawei.espace.framework.fragment;

/**
 * fragment获取焦点的监听，监听activity的焦点变化
 *
 */
public interface OnFocusListener
{
    public void onWindowFocusChanged(boolean hasFocus);
}
