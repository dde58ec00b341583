/*
 * Callback asking a listener to move its list to a given position.
 */
package com.huawei.espace.module.topic.view;

public interface OnReplyBarListener {

    /**
     * 
     * ListView上移
     */
    public void onPositionUp(int pos);
}
