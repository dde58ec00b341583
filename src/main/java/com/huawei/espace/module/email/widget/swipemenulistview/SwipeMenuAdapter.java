package com.huawei.espace.module.email.widget.swipemenulistview;

/**
 * Adapter side of the swipe menu list.
 */
public class SwipeMenuAdapter {

	/**
	 * Told when a row's swipe layout is bound to its position, to fill or reset its menu.
	 */
	public interface OnLoadSwipeMenuLayoutListener {
		/**
		 * The position is the one the recycled layout shows from now on.
		 */
		void loadSwipeMenuLayout(SwipeMenuLayout layout, int position);
	}
}
