/*
 * Shows year, month and day wheels inflated from date_view_layout and keeps them consistent as a
 * date picker. setDate stores the target fields and calls updateDateData, which attaches the
 * adapters, selects the date and registers listeners; the wheels have no adapters until then. The
 * year wheel holds a seven-year window centred on the selection. The day wheel's range is rebuilt
 * whenever the year changes or a month scroll ends. A finished scroll posts a delayed message to
 * dateHandle, which calls callback.confirm(viewId) once no wheel is scrolling, and getDate reads
 * the three wheels back into a Calendar.
 */
package com.huawei.espace.widget.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date selecting view
 */
public class DateView extends FrameLayout implements IDateView {
    private static final int VISIBEL_ITEMS = 5;

    protected int viewId;
    protected IConfirmCallBack callback;

    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * -1 marks a field not yet given through setDate; in that case updateDateData uses today's
     * value.
     */
    private int setYear = -1;
    private int setMonth = -1;
    private int setDay = -1;

    private Context context;

    public DateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initComponent();
    }

    public DateView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DateView(Context context) {
        this(context, null);
    }

    private void initComponent() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the wheels children of this view, so findViewById
        // below finds them.
        inflater.inflate(R.layout.date_view_layout, this, true);

        year = (WheelView) findViewById(R.id.years);
        day = (WheelView) findViewById(R.id.days);
        month = (WheelView) findViewById(R.id.months);
    }

    private void updateDateData() {
        Calendar calendar = Calendar.getInstance();
        if (setYear != -1) {
            // Seven years with index 3 in the middle: setYear 2024 gives 2021..2027, and item 3
            // shows 2024.
            year.setAdapter(new NumericWheelAdapter(setYear - 3, setYear + 3));
        } else {
            year.setAdapter(new NumericWheelAdapter(calendar
                    .get(Calendar.YEAR) - 3, calendar.get(Calendar.YEAR) + 3));
        }

        year.setVisibleItems(VISIBEL_ITEMS);
        year.setCyclic(true);
        year.setCurrentItem(3);

        // Index i shows month i+1, so the zero-based Calendar.MONTH value below is used directly
        // as the index; for example, 0 selects "01".
        month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        month.setVisibleItems(VISIBEL_ITEMS);
        month.setCyclic(true);
        // Month carries two scroll listeners: this one rebuilds the days, and the
        // WheelScrollListener below reports completion.
        month.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // Rebuilds the day range for the chosen month and keeps the day index in range. On
                // day 31 (index 30), moving to February 2023 gives count 28; the index is clamped
                // to 27, n is 28, and item 27 is selected.
                int tempYear = year.getAdapter().getItemInt(year.getCurrentItem(), 0);
                int tempMonth = month.getAdapter().getItemInt(month.getCurrentItem(), 0);
                int count = getDaysInMonth(tempYear, tempMonth);
                day.setAdapter(new NumericWheelAdapter(1, count, "%02d"));
                int n = day.getAdapter().getItemInt((day.getCurrentItem() >= count) ? count - 1 : day.getCurrentItem(), 0);
                day.setCurrentItem(n - 1, true);
            }
        });
        if (setMonth != -1) {
            month.setCurrentItem(setMonth);
        } else {
            month.setCurrentItem(calendar.get(Calendar.MONTH));
        }

        // day
        int curYear = year.getAdapter().getItemInt(year.getCurrentItem(), 0);
        int curMonth = month.getAdapter().getItemInt(month.getCurrentItem(), 0);

        // days
        int curDay = getDaysInMonth(curYear, curMonth);
        day.setAdapter(new NumericWheelAdapter(1, curDay, "%02d"));
        day.setVisibleItems(VISIBEL_ITEMS);
        day.setCyclic(true);
        if (setDay != -1) {
            // Days are 1-based values stored at index day - 1.
            day.setCurrentItem(setDay - 1);
        } else {
            day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }

        // add listeners
        year.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = wheel.getAdapter().getItem(
                        newValue, null);
                int j = 0;
                try {
                    // An unparsable year leaves j at 0, after which the listener does nothing.
                    j = Integer.parseInt(currentText);
                } catch (NumberFormatException ex) {
                    Logger.info("eSpaceApp", ex.toString());
                }

                if (j == 0) {
                    return;
                }
                // The window is recentred only for j from 1970 to 2100; for example, 2024 gives
                // 2021..2027 with 2024 at index 3. Otherwise the adapter stays as it was.
                if (j - 3 >= 1967 && j + 3 <= 2103) {
                    wheel.setAdapter(new NumericWheelAdapter(j - 3, j + 3));
                    wheel.setCurrentItem(3);
                }

                // Applies the same day clamp as the month listener, using the new year so that
                // February follows leap years.
                int tempMonth = Integer.parseInt(month.getAdapter().getItem(
                        month.getCurrentItem(), null));
                int count = getDaysInMonth(j, tempMonth);

                day.setAdapter(new NumericWheelAdapter(1, count, "%02d"));
                int n = Integer.parseInt(day.getAdapter().getItem(
                        (day.getCurrentItem() >= count) ? count - 1 : day
                                .getCurrentItem(), null));
                day.setCurrentItem(n - 1, true);
            }
        });

        // each wheel reports a finished scroll only if the other wheels were idle when it was set up
        year.addScrollingListener(new WheelScrollListener(!month.isScrolling() && !day.isScrolling()));
        month.addScrollingListener(new WheelScrollListener(!year.isScrolling() && !day.isScrolling()));
        day.addScrollingListener(new WheelScrollListener(!year.isScrolling() && !month.isScrolling()));
    }

    private class WheelScrollListener implements OnWheelScrollListener {
    	private boolean isOtherSuspend;
    	
    	protected WheelScrollListener(boolean isOtherSuspend){
    		this.isOtherSuspend = isOtherSuspend;
    	}
    	
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
        	if(isOtherSuspend){
        		// Posts FORCED_FINISHING_SCROLLING after 400 ms, the code dateHandle acts on.
        		dateHandle.sendEmptyMessageDelayed(IConfirmCallBack.FORCED_FINISHING_SCROLLING, 400L);
        	}
        }
    }

    public void setCallback(IConfirmCallBack callback) {
        this.callback = callback;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setDate(Calendar date) {
        this.setYear = date.get(Calendar.YEAR);
        this.setMonth = date.get(Calendar.MONTH);
        this.setDay = date.get(Calendar.DAY_OF_MONTH);
        updateDateData();
    }

    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        // Reads the displayed text of each wheel. The month text is 1-based, so 1 is subtracted
        // for Calendar.MONTH, and the time-of-day fields stay those of Calendar.getInstance.
        // Wheels showing 2024, "02" and "29" give 29 February 2024.
        calendar.set(Calendar.YEAR, Integer.parseInt(year.getAdapter()
                .getItem(year.getCurrentItem(), null)));
        calendar.set(Calendar.MONTH,
                Integer.parseInt(month.getAdapter().getItem(
                        month.getCurrentItem(), null)) - 1);
        calendar.set(Calendar.DATE, Integer.parseInt(day.getAdapter().getItem(
                day.getCurrentItem(), null)));
        return calendar;
    }

    protected int getDaysInMonth(int year, int month) {

        // A year of 0 or less, or a month outside 1..12, returns 0.
        if (year > 0 && month >= 1 && month <= 12) {
            // The day is set to 1 first, since a current day of 31 with February could roll
            // into March before getActualMaximum; e.g. Feb 2024 then gives 29.
            Calendar cal1 = new GregorianCalendar();
            cal1.set(Calendar.DAY_OF_MONTH, 1);
            cal1.set(Calendar.YEAR, year);
            cal1.set(Calendar.MONTH, month - 1);
            return cal1.getActualMaximum(Calendar.DATE);
        }
        return 0;
    }

    public Handler dateHandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Only FORCED_FINISHING_SCROLLING is handled; other codes are ignored.
            if (msg.what == IConfirmCallBack.FORCED_FINISHING_SCROLLING) {
                // If any wheel is still moving, the interpolators are swapped and no confirm is
                // sent. The message is not reposted, so confirmation waits for a later message
                // that finds all three wheels idle.
                if (year.isScrolling() || month.isScrolling() || day.isScrolling()) {
                    year.setInterpolator(new AnticipateOvershootInterpolator());
                    month.setInterpolator(new AnticipateOvershootInterpolator());
                    day.setInterpolator(new AnticipateOvershootInterpolator());
                } else {
                    if (callback != null) {
                        callback.confirm(viewId);
                    }
                }
            }
        }
    };
}
