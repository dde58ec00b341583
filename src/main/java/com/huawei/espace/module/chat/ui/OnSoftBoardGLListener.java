/*
 * Detects the soft keyboard appearing or disappearing on each global layout pass by comparing the
 * bottom of the window's visible frame with the display height, then notifying the listener.
 */
package com.huawei.espace.module.chat.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.huawei.device.DimenInfo;

/**
 * 监听软键盘
 */
public class OnSoftBoardGLListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private Activity activity;

	private OnSoftBoardListener listener;

	private int lastBottom = 0;

	public OnSoftBoardGLListener(Activity activity,
			OnSoftBoardListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public interface OnSoftBoardListener {
		void onSoftBoardShown(int softBoardHeight);

		void onSoftBoardHidden();
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

		// The first layout only records a baseline bottom and reports nothing.
		if (lastBottom == 0) {
			lastBottom = r.bottom;
			return;
		}

		// Layouts that leave the bottom unchanged are ignored, so callbacks fire once per change.
		if (lastBottom == r.bottom) {
			return;
		}

		WindowManager windowManager = activity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		int totalHeight = dm.heightPixels;
		int softBoardHeight = 0;

		if (totalHeight == r.bottom) {
			if (listener != null) {
				listener.onSoftBoardHidden();
			}
		} else {
			// For example, a height of 1920 and a visible bottom of 1200 give 720; the listener
			// hears of it only if saveSoftBoardHeight returns true.
			softBoardHeight = totalHeight - r.bottom;
			if (DimenInfo.saveSoftBoardHeight(softBoardHeight)) {
				if (listener != null) {
					listener.onSoftBoardShown(softBoardHeight);
				}
			}
		}
		lastBottom = r.bottom;
	}
}
