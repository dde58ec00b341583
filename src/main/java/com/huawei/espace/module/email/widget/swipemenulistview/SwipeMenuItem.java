package com.huawei.espace.module.email.widget.swipemenulistview;

/**
 * One button of a row's swipe menu.
 */
public class SwipeMenuItem {
}
