/*
 * Contract for a swipe menu: a view type plus an ordered list of menu items that can be added,
 * removed, listed or fetched by index.
 */
package com.huawei.espace.module.email.widget.swipemenulistview;

import java.util.List;

public interface ISwipeMenu {
	int getViewType();

	void setViewType(int viewType);

	void addMenuItem(SwipeMenuItem item);

	void removeMenuItem(SwipeMenuItem item);

	List<SwipeMenuItem> getMenuItems();

	SwipeMenuItem getMenuItem(int index);
}
