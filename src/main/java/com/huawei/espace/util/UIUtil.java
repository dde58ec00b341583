package com.huawei.espace.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.huawei.espace.module.setting.ui.CallbackNumbersSettingActivity;

/**
 * View helpers: moving a view between parents, sizes, backgrounds and unread counts.
 */
public final class UIUtil {

    /** Request code of the callback number page. */
    private static final int CALLBACK_NUMBER_REQUEST = 10;

    /** Counts above this show as "99+". */
    private static final int MAX_UNREAD_SHOWN = 99;

    private UIUtil() {
    }

    /**
     * Adds the view to the parent unless it is already there; a view held by another parent is
     * moved.
     */
    public static void addViewClever(View view, ViewGroup parent) {
        // Returning here keeps the view's place among its siblings; removing and adding it again
        // would move it to the end.
        if (view == null || parent == null || isParentSame(view, parent)) {
            return;
        }
        // A view can have only one parent and addView throws while it still has one, so it is
        // detached first.
        removeFromParent(view);
        parent.addView(view);
    }

    /**
     * Adds the view to the parent again, at the end, even when it is already there.
     */
    public static void addViewForce(View view, ViewGroup parent) {
        if (view == null || parent == null) {
            return;
        }
        removeFromParent(view);
        parent.addView(view);
    }

    public static boolean isParentSame(View view, ViewGroup parent) {
        return view != null && view.getParent() == parent;
    }

    public static void removeFromParent(View view) {
        // A parent that is not a ViewGroup cannot remove children, so the view is then left where
        // it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The observer must still be alive; this does not check it.
     */
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Sets the width and height of the view; a size of 0 keeps the current one.
     */
    public static void setLayoutSize(View view, int width, int height) {
        // The view must already have layout params; a null here throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Because 0 means keep, this method cannot set a size of exactly 0 px.
        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Shows the count, "99+" above 99, and hides the view when there is nothing unread.
     */
    public static void showUnreadCount(TextView view, int count) {
        // Zero and negative counts both hide the view.
        if (count <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        // Example: 150 shows "99+", 99 shows "99", 42 shows "42".
        view.setText(count > MAX_UNREAD_SHOWN ? MAX_UNREAD_SHOWN + "+" : String.valueOf(count));
        view.setVisibility(View.VISIBLE);
    }

    public static void showCallbackNumberActivity(Activity activity, int title, String number) {
        // The result comes back to the activity's onActivityResult with request code 10.
        showCallbackNumberActivity(activity, title, number, CALLBACK_NUMBER_REQUEST);
    }

    /**
     * Opens the page that picks a callback number; the number chosen comes back as the result's
     * "callback_number".
     */
    public static void showCallbackNumberActivity(Activity activity, int title, String number,
            int requestCode) {
        Intent intent = new Intent(activity, CallbackNumbersSettingActivity.class);
        intent.putExtra("titel", activity.getString(title));
        intent.putExtra("callback_number", number);
        activity.startActivityForResult(intent, requestCode);
    }
}
