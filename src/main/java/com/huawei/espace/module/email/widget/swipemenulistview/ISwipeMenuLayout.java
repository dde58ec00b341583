/*
 * Contract for a row layout that tracks its list position and opens or closes its menu, either
 * smoothly or at once.
 */
package com.huawei.espace.module.email.widget.swipemenulistview;

public interface ISwipeMenuLayout {
	int getPosition();

	void setPosition(int position);

	void smoothOpenMenu();

	void smoothCloseMenu();

	void openMenu();

	void closeMenu();

	boolean isOpen();
}
