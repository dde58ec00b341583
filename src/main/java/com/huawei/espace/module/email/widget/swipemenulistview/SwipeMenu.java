package com.huawei.espace.module.email.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one list row, filled by a {@link SwipeMenuCreator} for the row's view type.
 */
public class SwipeMenu implements ISwipeMenu {
	/**
	 * The buttons keep the order in which they were added.
	 */
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	private int viewType;

	@Override
	public int getViewType() {
		return viewType;
	}

	@Override
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	@Override
	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	@Override
	public void removeMenuItem(SwipeMenuItem item) {
		items.remove(item);
	}

	@Override
	public List<SwipeMenuItem> getMenuItems() {
		// This is the live list, so changes made through it change the menu.
		return items;
	}

	@Override
	public SwipeMenuItem getMenuItem(int index) {
		// An index outside 0 to size - 1 throws.
		return items.get(index);
	}
}
