/*
 * Ties one parent view's visibility to a fixed list of child views. Hiding a listed child hides
 * the parent once no listed child is VISIBLE, while showing a listed child always shows the
 * parent. Views not in the list are ignored. The list is stored by reference, so later changes the
 * caller makes to it affect both checks.
 */
package com.huawei.espace.module.chat;

import android.view.View;

import java.util.List;

/**
 * 群聊天子菜单的布局显示逻辑<br/>
 * 这里是为了方便控制左边菜单的显示逻辑的问题进行的一个封装<br/>
 * 
 */
public class GroupDetailShowLogic
{
    private View parentView;
    
    private List<View> childrenView;

    public GroupDetailShowLogic(View parent, List<View> children)
    {
        this.parentView = parent;
        this.childrenView = children;
    }
    
    /**
     * 隐藏传入的子节点<br/>
     * 所有子节点都隐藏时，父节点也隐藏
     * 
     */
    public void hildeChildView(View child) {
        // Membership is tested with contains, so a view that is not in the list leaves every
        // visibility unchanged.
        if (childrenView.contains(child))
        {
            child.setVisibility(View.GONE);
            notifyParentVisible();
        }
    }
    /**
     * 显示传入的子节点<br/>
     * 同时显示父节点<br/>
     * 
     */
    public void showChildView(View child)
    {
        if (childrenView.contains(child))
        {
            child.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.VISIBLE);
        }
    }
    
    private void notifyParentVisible()
    {
        for (View child : childrenView)
        {
            if (child.getVisibility() == View.VISIBLE)
            {
                return;
            }
        }
        // This line runs only when every child is GONE or INVISIBLE, and an empty list also hides
        // the parent.
        parentView.setVisibility(View.GONE);
    }
}
