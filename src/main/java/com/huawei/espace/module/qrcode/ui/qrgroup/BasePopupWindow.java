/*
 * Manages a popup whose menu view slides in and out along the vertical axis, and records each
 * window in PopWinCache when it is built. Subclasses implement inflate and initPopUi and must
 * assign mMenuView before any animation runs, because both animations move that view. dismiss is
 * overridden so the exit slide plays first, and the real PopupWindow dismiss runs only when that
 * animation ends. isTop chooses whether the view enters from above or from below, and exits the
 * same way.
 */
package com.huawei.espace.module.qrcode.ui.qrgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.ecs.mtk.log.Logger;

public abstract class BasePopupWindow extends PopupWindow {
    protected View mMenuView;

    protected LayoutInflater layoutInflater;

    protected View headView;

    protected View footView;

    protected View contentView;

    private boolean isTop = false;

    protected Context mContext;

    private ValueAnimator exitAnimator;

    public BasePopupWindow(Context paramContext) {
        super(paramContext);
        // Registering here lets PopWinCache.close find this window later; the cache ignores an
        // object that is already in its list.
        PopWinCache.getIns().add(this);
        this.mContext = paramContext;

        this.layoutInflater = LayoutInflater.from(paramContext);

    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Searches mMenuView, not the popup's content view, and returns null until a subclass has
     * assigned mMenuView.
     */
    public View findViewById(int paramInt) {
        return mMenuView != null ? mMenuView.findViewById(paramInt) : null;
    }

    /**
     * Empty hook for subclasses that add a header or footer.
     */
    public void addHeaderOrFooterView() {

    }

    /**
     * 初始化,创建对应的view及其子view。
     *
     * @param paramLayoutInflater
     *            转换器
     * @return 返回view
     */
    public abstract View inflate(LayoutInflater paramLayoutInflater);

    /**
     * 初始化
     */
    public abstract void initPopUi();

    /**
     * Moves translationY from an offset to 0 over 250 ms. With viewHeight 600 and isTop false the
     * view starts at 600, just below its place, and rises to 0; with isTop true it starts at -600
     * and drops down.
     */
    protected void enterAnim(int viewHeight) {
        ValueAnimator enterAnimator = null;
        if (isTop) {
            enterAnimator = ValueAnimator.ofInt(-viewHeight, 0);
        } else {
            enterAnimator = ValueAnimator.ofInt(viewHeight, 0);
        }
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentY = (int) animation.getAnimatedValue();
                mMenuView.setTranslationY(currentY);
                mMenuView.invalidate();
            }
        });
        enterAnimator.setDuration(250);
        enterAnimator.start();
    }

    /**
     * The window stays on screen through the 250 ms exit slide; PopupWindow's own dismiss runs
     * only from the end listener below.
     */
    @Override
    public void dismiss() {
        exitAnim();
    }

    protected void exitAnim() {
        // While an exit slide is running, repeated dismiss calls return here, so there is only one
        // slide and one real dismiss.
        if (exitAnimator != null && exitAnimator.isRunning()) {
            return;
        }
        if (isTop) {
            // The exit reverses enterAnim, using the view's current height as the distance.
            exitAnimator = ValueAnimator.ofInt(0, -mMenuView.getHeight());
        } else {
            exitAnimator = ValueAnimator.ofInt(0, mMenuView.getHeight());
        }
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentY = (int) animation.getAnimatedValue();
                mMenuView.setTranslationY(currentY);
                mMenuView.invalidate();
            }
        });
        exitAnimator.setDuration(250);
        exitAnimator.start();
        // When the slide ends, BasePopupWindow.super skips the overridden dismiss and calls
        // PopupWindow's, which actually removes the window.
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    BasePopupWindow.super.dismiss();
                } catch (IllegalArgumentException e) {
                    // The exception is logged rather than rethrown, so a failed removal does not
                    // escape from the animator callback.
                    Logger.warn("QR_CODE", e);
                }
            }
        });
    }
}
