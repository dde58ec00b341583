/*
 * Turns touch events into delayed pressed-state callbacks for a holder of type T that carries data
 * of type K; subclasses implement tap, reset and up. On ACTION_DOWN, handleMotionEvent posts the
 * tap runnable after the system tap timeout. On ACTION_UP, it runs tap at once and schedules reset
 * after the pressed-state duration; if tap has already fired, it resets immediately. ACTION_CANCEL
 * resets without calling up. Both runnables are posted through the shared EventHandler.
 */
package com.huawei.espace.widget;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.common.os.EventHandler;

public abstract class CheckForTap<T, K> {

    private K data;

    private T holder;

    /**
     * Set once tap has run; read on ACTION_UP to choose between a delayed and an immediate reset.
     */
    boolean isTap = false;

    /**
     * Guards init: holder and data are replaced only after a reset has finished, so an init during
     * a pending press keeps the earlier pair.
     */
    private boolean isReset = true;

    private Runnable tap = new Runnable() {

        @Override
        public void run() {
            tap();
        }
    };
    private Runnable reset = new Runnable() {

        @Override
        public void run() {
            reset();
        }
    };

    protected CheckForTap() {
    }

    protected CheckForTap(T holder, K data) {
        this();
        this.init(holder, data);
    }

    /**
     * Order: the subclass clears the pressed state, the guard reopens, then up receives the data.
     */
    private void reset() {
        reset(this.holder);
        isReset = true;
        up(this.data);
    }

    private void tap() {
        isTap = true;
        tap(this.holder);
    }

    /**
     * Always clears isTap, but takes the new holder and data only when the last press has been
     * reset.
     */
    public void init(T holder, K t) {
        isTap = false;
        if (isReset) {
            isReset = false;
            this.holder = holder;
            this.data = t;
        }
    }

    private void down() {
        EventHandler.getIns().postDelayed(tap,
                ViewConfiguration.getTapTimeout());
    }

    private void removeDownCallback() {
        if (tap != null) {
            EventHandler.getIns().removeCallbacks(tap);
        }
    }

    /**
     * A short press, whose UP comes before the tap timeout, shows the pressed state now and clears
     * it later. If tap already showed it, reset runs at once.
     */
    private void up() {
        if (!isTap) {
            tap();
            EventHandler.getIns().postDelayed(reset,
                    ViewConfiguration.getPressedStateDuration());
        }
        else {
            reset();
        }
    }

    /**
     * Unlike reset, this never calls up, so a cancelled touch triggers no action on the data.
     */
    private void cancel() {
        Logger.debug("eSpaceApp", "'");
        this.reset(this.holder);
        isReset = true;
    }

    public abstract void tap(T holder);

    public abstract void reset(T holder);

    public abstract void up(K data);

    public T getHolder() {
        return holder;
    }

    public void setHolder(T holder) {
        this.holder = holder;
    }

    public K getData() {
        return data;
    }

    public void setData(K data) {
        this.data = data;
    }

    /**
     * if any model use this class,You can override this function to implement
     * it
     * 
     * @param event
     * @param holder
     */
    public void handleMotionEvent(MotionEvent event, T holder) {
        // Sets the holder directly, bypassing the isReset guard that init applies.
        this.holder = holder;
        handleMotionEvent(event);
    }

    public void handleMotionEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.isTap = false;
            down();
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // The pending tap is removed first, so a tap posted on ACTION_DOWN cannot fire after
            // the release.
            removeDownCallback();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                up();
            }
            else {
                cancel();
            }
        }
    }
}
