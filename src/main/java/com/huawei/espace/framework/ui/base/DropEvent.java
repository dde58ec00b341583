package com.huawei.espace.framework.ui.base;

/**
 * 下拉控制事件
 */
public interface DropEvent
{
    /**
     * 开始外移动画
     */
    void onMoveAfterDropStart();
    
    /**
     * 结束外移动画
     * 
     * @param moveOut true表示外移动画已完成
     */
    void onMoveAfterDropEnd(boolean moveOut);
    
    /**
     * 下拉动作开始
     */
    void onStart();
}
