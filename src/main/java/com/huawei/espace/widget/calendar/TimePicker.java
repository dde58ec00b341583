/*
 * Presents one cyclic wheel of values MIN_VALUE to MAX_VALUE under a title label, both inflated
 * from timepicker_layout. setTime stores the value and calls updateTimeData, which attaches the
 * adapter, selects the item and registers a scroll listener. getTime parses the selected item's
 * text back to an int. When a scroll ends, a delayed message lets timeHandler call
 * callback.confirm(viewId) if the wheel has settled.
 */
package com.huawei.espace.widget.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.espacev2.R;

public class TimePicker extends FrameLayout implements ITimePicker {
    private static final int MAX_VALUE = 15;
    private static final int MIN_VALUE = 1;
    private static final int VISIBLE_ITEMS = 5;

    private int viewId;
    private IConfirmCallBack callback;

    private WheelView seconds;

    private Context context = null;

    private TextView titleLabel = null;

    /**
     * Null until setTime runs; updateTimeData then falls back to MIN_VALUE.
     */
    private Integer setSecond = null;

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initComponent();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        // Passes -1 as defStyle to the three-argument constructor, which inflates the layout.
        this(context, attrs, -1);
    }

    /**
     * Creates the picker from code and inflates its wheel and title.
     */
    public TimePicker(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    private void initComponent() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.timepicker_layout, this, true);

        // Must follow the inflate call, because both views come from timepicker_layout.
        titleLabel = (TextView) findViewById(R.id.TittleBar);
        seconds = (WheelView) findViewById(R.id.seconds);
    }

    public void setTime(int second) {
        setSecond = second;
        updateTimeData();
    }

    public int getTime() {
        // Expects setTime to have attached the adapter; the result is whatever number the selected
        // item displays.
        return Integer.parseInt(seconds.getAdapter().getItem(
                seconds.getCurrentItem(), null));
    }

    public void setTitleLabel(int resId) {
        // Takes a string resource id, not text.
        titleLabel.setText(resId);
    }

    private void updateTimeData() {
        seconds.setAdapter(new NumericWheelAdapter(MIN_VALUE, MAX_VALUE));
        seconds.setVisibleItems(VISIBLE_ITEMS);
        seconds.setCyclic(true);
        if (null == setSecond) {
            setSecond = MIN_VALUE;
        }
        seconds.setCurrentItem(setSecond);
        seconds.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // Posts FORCED_FINISHING_SCROLLING after 400 ms, the code timeHandler acts on.
                timeHandler.sendEmptyMessageDelayed(IConfirmCallBack.FORCED_FINISHING_SCROLLING, 400L);
            }
        });
    }

    public void setCallback(IConfirmCallBack callback) {
        this.callback = callback;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;

    }

    /**
     * A Handler built with no Looper argument runs on the thread that creates this view, so
     * confirm is called on that thread.
     */
    public Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Other message codes, including FORCED_FINISHED_SCROLLING, are ignored.
            if (msg.what == IConfirmCallBack.FORCED_FINISHING_SCROLLING) {
                // A wheel that is still scrolling only gets its interpolator swapped. Nothing is
                // reposted, so confirmation comes from the message sent after a later scroll
                // finishes.
                if (seconds.isScrolling()) {
                    seconds.setInterpolator(new AnticipateOvershootInterpolator());
                } else {
                    if (null != callback) {
                        callback.confirm(viewId);
                    }
                }
            }
        }
    };
}
