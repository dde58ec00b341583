/*
 * Stacks a menu view at the right edge under a full-width content view, and opens or closes the
 * menu by moving only the content horizontally, either animated or at once. The open flag is set
 * as each call starts, so isOpen reports the target state even while an animation is still
 * running.
 */
package com.huawei.espace.module.email.widget.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row with its menu behind it: opening slides the row's content to the left by the menu's
 * width and uncovers the menu, which sits at the right edge.
 */
public class SwipeMenuLayout extends FrameLayout implements ISwipeMenuLayout {
	private static final long ANIM_DURATION = 200;

	private final View contentView;

	private final View menuView;

	private int position;

	private boolean open;

	public SwipeMenuLayout(Context context, View contentView, View menuView) {
		super(context);
		this.contentView = contentView;
		this.menuView = menuView;
		// Added first, the menu is drawn below the content, which hides it until the content is
		// shifted.
		LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		menuParams.gravity = Gravity.END;
		addView(menuView, menuParams);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void smoothOpenMenu() {
		open = true;
		// The shift equals the menu's measured width, e.g. 240 px moves the content to -240;
		// before layout that width is 0 and nothing moves.
		contentView.animate().translationX(-menuView.getWidth()).setDuration(ANIM_DURATION).start();
	}

	@Override
	public void smoothCloseMenu() {
		open = false;
		contentView.animate().translationX(0).setDuration(ANIM_DURATION).start();
	}

	@Override
	public void openMenu() {
		open = true;
		contentView.setTranslationX(-menuView.getWidth());
	}

	@Override
	public void closeMenu() {
		open = false;
		contentView.setTranslationX(0);
	}

	@Override
	public boolean isOpen() {
		return open;
	}
}
