package com.huawei.espace.widget.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.util.Calendar;

/**
 * Time selecting view: a title, an hour wheel and a minute wheel, and cancel and done buttons.
 * Done (message FORCED_FINISHING_SCROLLING to timeHandle) stops the wheels and confirms once both
 * stand still, checking again every 400 ms while one still turns.
 */
public class TimeView extends LinearLayout implements ITimeView {

    private static final int VISIBLE_ITEMS = 5;

    protected int viewId;

    protected IConfirmCallBack callback;

    private final WheelView hours;

    private final WheelView minutes;

    public Handler timeHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null || msg.what != IConfirmCallBack.FORCED_FINISHING_SCROLLING) {
                return;
            }
            // While a wheel still moves, both are switched to an interpolator that ends quickly
            // and the message is posted again after 400 ms; the callback fires once both are idle.
            if (hours.isScrolling() || minutes.isScrolling()) {
                hours.setInterpolator(new AnticipateOvershootInterpolator());
                minutes.setInterpolator(new AnticipateOvershootInterpolator());
                sendEmptyMessageDelayed(IConfirmCallBack.FORCED_FINISHING_SCROLLING, 400L);
            } else if (callback != null) {
                callback.confirm(viewId);
            }
        }
    };

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setId(R.id.TittleBar);
        title.setGravity(Gravity.CENTER);
        addView(title);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        hours = newWheel(context, new NumericWheelAdapter(0, 23, "%02d"));
        minutes = newWheel(context, new NumericWheelAdapter(0, 59, "%02d"));
        wheels.addView(hours, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(minutes, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setId(R.id.dialog_leftbutton);
        cancel.setText(com.huawei.R.string.btn_cancel);
        Button done = new Button(context);
        done.setId(R.id.dialog_rightbutton);
        done.setText(com.huawei.R.string.btn_sure);
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(done, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    private static WheelView newWheel(Context context, WheelAdapter adapter) {
        WheelView wheel = new WheelView(context, null);
        wheel.setAdapter(adapter);
        wheel.setVisibleItems(VISIBLE_ITEMS);
        wheel.setCyclic(true);
        return wheel;
    }

    public void setCallback(IConfirmCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void setTime(Calendar date) {
        hours.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minutes.setCurrentItem(date.get(Calendar.MINUTE));
    }

    /**
     * @return today at the hour and minute that the wheels show
     */
    @Override
    public Calendar getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours.getAdapter().getItemInt(hours.getCurrentItem(), 0));
        calendar.set(Calendar.MINUTE, minutes.getAdapter().getItemInt(minutes.getCurrentItem(), 0));
        return calendar;
    }
}
