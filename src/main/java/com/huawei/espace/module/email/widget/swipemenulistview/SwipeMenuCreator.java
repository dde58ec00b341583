/*
 * Callback that receives a SwipeMenu to fill, for example by adding items.
 */
package com.huawei.espace.module.email.widget.swipemenulistview;

public abstract interface SwipeMenuCreator
{
    public abstract void create(SwipeMenu menu);
}
