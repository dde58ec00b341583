/*
 * Lets the user pick a conference time, either the "now" option or an explicit begin and end, and
 * returns the choice to the caller as an activity result. The ten current* fields hold the begin
 * and end as Calendar parts. They are the single source for the text views, the picker presets and
 * the Dates built by getBeginDate and getEndDate. Tapping a date or time view opens a shared
 * dialog holding a DateView or TimeView, and its confirm button makes the picker call back into
 * confirm, which checks end picks and writes the fields and text. The done button checks the begin
 * against the end and the clock, then packs isNow and both Dates into a Bundle.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.conference.logic.ConferenceUtil;
import com.huawei.espace.widget.calendar.DateView;
import com.huawei.espace.widget.calendar.IConfirmCallBack;
import com.huawei.espace.widget.calendar.TimeView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.utils.DateUtil;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Each picker gets this activity as its IConfirmCallBack, so picks arrive through confirm with the
 * view id the picker was opened for.
 */
public class ConferenceCreateDateActivity extends BaseActivity implements
        IConfirmCallBack
{
    public static final int MAX_YEAR = 2100;
    
    public static final int MIN_YEAR = 1970;
    
    /**
     * Begin parts as read from Calendar: month is zero-based and hour runs 0 to 23, matching
     * Calendar.MONTH and HOUR_OF_DAY.
     */
    private int currentBeginYear;
    
    private int currentBeginMonth;
    
    private int currentBeginDay;
    
    private int currentBeginHour;
    
    private int currentBeginMinute;
    
    /**
     * End parts in the same form; confirm joins a new end date with the stored end time, or a new
     * end time with the stored end date, before checking it against the begin.
     */
    private int currentEndYear;
    
    private int currentEndMonth;
    
    private int currentEndDay;
    
    private int currentEndHour;
    
    private int currentEndMinute;
    
    /**
     * Created on first use and reused by both pickers; each opening replaces its content view, so
     * dateView and timeView refer to the picker of the latest opening.
     */
    private Dialog dateTimeDialog;
    
    private DateView dateView;
    
    private TimeView timeView;
    
    // Whether the "now" option is selected, keyed by its view id
    private Map<Integer, Boolean> cacheSelectState = new HashMap<Integer, Boolean>();
    
    private TextView beginDateView = null;
    
    private TextView beginTimeView = null;
    
    private TextView endDateView = null;
    
    private TextView endTimeView = null;
    
    /**
     * Initial choice taken from the intent; after that the live choice is kept in
     * cacheSelectState.
     */
    private boolean isNow = true;
    
    private RelativeLayout confTimeNowView;
    
    private ImageView timeNowImage;
    
    private LinearLayout confDateSetView;
    
    /**
     * Begin and end passed in by the caller; null when the intent carries no bundle or no such
     * entries.
     */
    private Date beginDate;
    
    private Date endDate;
    
    /**
     * Handles the now row, the four date and time views and the done button; unboxing
     * cacheSelectState here relies on initializeData having stored a value for the now row.
     */
    private OnClickListener listener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.conference_time_view:
                    // Clearing the selection reveals the panel and refills it from the current
                    // clock, dropping any earlier picks; setting it hides the panel.
                    if (cacheSelectState.get(R.id.conference_time_view))
                    {
                        timeNowImage.setImageResource(R.drawable.btn_square_unselected);
                        cacheSelectState.put(R.id.conference_time_view, false);
                        confDateSetView.setVisibility(View.VISIBLE);
                        initDateAndTimeView(null, null, false);
                    }
                    else
                    {
                        timeNowImage.setImageResource(R.drawable.btn_square_selected);
                        cacheSelectState.put(R.id.conference_time_view, true);
                        // INVISIBLE rather than GONE keeps the panel's space in the layout.
                        confDateSetView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.conf_date_set_textview1:
                    showDatePickerDialog(R.id.conf_date_set_textview1);
                    break;
                case R.id.conf_date_set_textview2:
                    showTimePickerDialog(R.id.conf_date_set_textview2);
                    break;
                case R.id.conf_date_set_textview3:
                    showDatePickerDialog(R.id.conf_date_set_textview3);
                    break;
                case R.id.conf_date_set_textview4:
                    showTimePickerDialog(R.id.conf_date_set_textview4);
                    break;
                case R.id.right_btn:
                    Bundle bundle = new Bundle();
                    // With now selected only the flag is returned; otherwise both Dates are
                    // checked and sent as Serializable values.
                    if (cacheSelectState.get(R.id.conference_time_view))
                    {
                        bundle.putBoolean("isNow", true);
                    }
                    else
                    {
                        if (!checkBeginTime())
                        {
                            // A failed check has already shown a prompt; returning here leaves the
                            // screen open with no result set.
                            return;
                        }
                        bundle.putBoolean("isNow", false);
                        bundle.putSerializable("beginDate", getBeginDate());
                        bundle.putSerializable("endDate", getEndDate());
                    }
                    // The result Intent is built by ConferenceUtil from the bundle, and the
                    // activity is then removed through ActivityStack.
                    setResult(RESULT_OK, ConferenceUtil
                            .getIntentForTransfor(bundle));
                    ActivityStack.getIns().popup(ConferenceCreateDateActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Shows a prompt and returns false when the end is not after the begin
     * or the begin lies in the past.
     */
    private boolean checkBeginTime()
    {
        // Equal times count as invalid: a begin and end both at 10:00 give 0 and show the prompt,
        // as does an end before the begin.
        long temp = getEndDate().getTime() - getBeginDate().getTime();
        if (temp <= 0)
        {
            DialogUtil.showToast(this,
                    getString(R.string.conf_create_date_prompt));
            Log.i("getEndDate().getTime()", "" + getEndDate().getTime());
            return false;
        }
        
        // Tested only after the order check, so a begin that is both after the end and in the past
        // shows only the first prompt.
        if (getBeginDate().compareTo(new Date()) < 0)
        {
            DialogUtil.showToast(this,
                    getString(R.string.conf_create_date_done_prompt));
            return false;
        }
        return true;
    }
    
    /**
     * Shows a prompt, restores the views and returns false when the given
     * end is not after the begin.
     */
    private boolean checkEndTime(Date endDate)
    {
        // The begin side comes from the stored begin fields, so a candidate end of 10:30 against a
        // begin of 10:30 fails.
        long temp = endDate.getTime() - getBeginDate().getTime();
        if (temp <= 0)
        {
            DialogUtil.showToast(this,
                    getString(R.string.conf_create_date_prompt));
            // Redraws the four views from the unchanged fields; passing true shows them as they
            // are instead of moving them through DateUtil.getNextTenMinute.
            initDateAndTimeView(getBeginDate(), getEndDate(), true);
            return false;
        }
        return true;
    }
    
    @Override
    public void initializeData()
    {
        Intent intent = getIntent();
        // A missing bundle keeps isNow true and both Dates null.
        Bundle bundle = intent.getBundleExtra("intent_transfer_key");
        if (null != bundle)
        {
            isNow = bundle.getBoolean("isNow");
            beginDate = (Date)bundle.getSerializable("beginDate");
            endDate = (Date)bundle.getSerializable("endDate");
        }
        // Starts the now row as selected whatever isNow says; initDateAndTimeView clears it where
        // the row is hidden or isNow is false.
        cacheSelectState.put(R.id.conference_time_view, true);
    }
    
    @Override
    public void initializeComposition()
    {
        setContentView(R.layout.conference_create_date);
        confTimeNowView = (RelativeLayout) findViewById(R.id.conference_time_view);
        timeNowImage = (ImageView) findViewById(R.id.conf_time_image);
        confDateSetView = (LinearLayout) findViewById(R.id.conf_date_set_view);
        
        beginDateView = (TextView) findViewById(R.id.conf_date_set_textview1);
        beginTimeView = (TextView) findViewById(R.id.conf_date_set_textview2);
        endDateView = (TextView) findViewById(R.id.conf_date_set_textview3);
        endTimeView = (TextView) findViewById(R.id.conf_date_set_textview4);
        
        setTitle(getString(R.string.conference_time));
        setRightBtn(R.string.btn_done, listener);
        
        confTimeNowView.setOnClickListener(listener);
        beginDateView.setOnClickListener(listener);
        beginTimeView.setOnClickListener(listener);
        endDateView.setOnClickListener(listener);
        endTimeView.setOnClickListener(listener);
        initReconnect(R.id.root_view);
    }
    
    @Override
    protected void onResume()
    {
        // Fills the views before the base onResume runs, on every return to the screen.
        initDateAndTimeView();
        super.onResume();
    }
    
    private void initDateAndTimeView()
    {
        // Without the ctc ability the now option is hidden and the panel is always shown, so done
        // always checks and returns Dates; passed Dates are shown unrounded only when both are
        // present.
        if (!ContactLogic.getIns().getAbility().isCtcFlag())
        {
            confTimeNowView.setVisibility(View.GONE);
            confDateSetView.setVisibility(View.VISIBLE);
            cacheSelectState.put(R.id.conference_time_view, false);
            initDateAndTimeView(beginDate, endDate, beginDate != null && endDate != null);
        }
        else
        {
            // With the ability, isNow true only marks the row and leaves the panel's visibility as
            // it is.
            if (isNow)
            {
                timeNowImage.setImageResource(R.drawable.btn_square_selected);
            }
            else
            {
                timeNowImage.setImageResource(R.drawable.btn_square_unselected);
                confDateSetView.setVisibility(View.VISIBLE);
                cacheSelectState.put(R.id.conference_time_view, false);
                // Passed Dates are shown as given; if either is null, initDateAndTimeView falls
                // back to now and one hour later, also unrounded because isTenMin is true.
                initDateAndTimeView(beginDate, endDate, true);
            }
        }
        
    }
    /**
     * Shows the time picker for the given text view.
     */
    private void showTimePickerDialog(final int viewId)
    {
        if (dateTimeDialog == null)
        {
            dateTimeDialog = new Dialog(ConferenceCreateDateActivity.this,
                    R.style.Theme_dialog);
        }
        // A fresh layout is set on each opening, so earlier picker state is discarded and the
        // TimeView found here is the one confirm reads.
        dateTimeDialog.setContentView(R.layout.datetime_dialog_layout);
        timeView = (TimeView) dateTimeDialog.findViewById(R.id.timeview);
        timeView.setVisibility(View.VISIBLE);
        timeView.setViewId(viewId);
        
        // Preset the picker with the begin or end time
        Calendar calendar = Calendar.getInstance();
        TextView title = (TextView) timeView.findViewById(R.id.TittleBar);
        switch (viewId)
        {
            case R.id.conf_date_set_textview2:
                title.setText(R.string.begin_time);
                // Only hour and minute are preset; the other Calendar parts keep the current
                // clock's values.
                calendar.set(Calendar.HOUR_OF_DAY, currentBeginHour);
                calendar.set(Calendar.MINUTE, currentBeginMinute);
                timeView.setTime(calendar);
                break;
            case R.id.conf_date_set_textview4:
                title.setText(R.string.end_time);
                calendar.set(Calendar.HOUR_OF_DAY, currentEndHour);
                calendar.set(Calendar.MINUTE, currentEndMinute);
                timeView.setTime(calendar);
                break;
        }
        timeView.findViewById(R.id.dialog_rightbutton).setOnClickListener(
                new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View view)
                    {
                        // Registers this activity as the callback and posts message 1 to the
                        // TimeView's handler; the dialog stays open until confirm dismisses it.
                        timeView.setCallback(ConferenceCreateDateActivity.this);
                        timeView.timeHandle.sendEmptyMessage(1);
                        
                    }
                });
        timeView.findViewById(R.id.dialog_leftbutton).setOnClickListener(
                new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View view)
                    {
                        // Cancel closes the dialog without touching the fields or text views.
                        dateTimeDialog.dismiss();
                        timeView.setVisibility(View.GONE);
                        
                    }
                });
        
        dateTimeDialog.show();
        
    }
    
    /**
     * Shows the date picker for the given text view.
     */
    private void showDatePickerDialog(final int viewId)
    {
        if (dateTimeDialog == null)
        {
            dateTimeDialog = new Dialog(ConferenceCreateDateActivity.this,
                    R.style.Theme_dialog);
        }
        dateTimeDialog.setContentView(R.layout.datetime_dialog_layout);
        // Same pattern as the time picker: a fresh layout, and the picker is tagged with the view
        // id of the tapped text view.
        dateView = (DateView) dateTimeDialog.findViewById(R.id.dateview);
        dateView.setVisibility(View.VISIBLE);
        dateView.setViewId(viewId);
        Calendar calendar = Calendar.getInstance();
        
        // Preset the picker with the begin or end date
        TextView title = (TextView) dateView.findViewById(R.id.TittleBar);
        switch (viewId)
        {
            case R.id.conf_date_set_textview1:
                title.setText(R.string.begin_date);
                // Year, month and day come from the begin fields; the time of day stays at the
                // current clock.
                calendar.set(Calendar.YEAR, currentBeginYear);
                calendar.set(Calendar.MONTH, currentBeginMonth);
                calendar.set(Calendar.DAY_OF_MONTH, currentBeginDay);
                dateView.setDate(calendar);
                break;
            case R.id.conf_date_set_textview3:
                title.setText(R.string.end_date);
                calendar.set(Calendar.YEAR, currentEndYear);
                calendar.set(Calendar.MONTH, currentEndMonth);
                calendar.set(Calendar.DAY_OF_MONTH, currentEndDay);
                dateView.setDate(calendar);
                break;
        }
        
        dateView.findViewById(R.id.dialog_rightbutton).setOnClickListener(
                new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View view)
                    {
                        // Registering the callback and posting message 1 hands the pick on;
                        // confirm then closes the dialog.
                        dateView.setCallback(ConferenceCreateDateActivity.this);
                        dateView.dateHandle.sendEmptyMessage(1);
                    }
                });
        
        dateView.findViewById(R.id.dialog_leftbutton).setOnClickListener(
                new OnClickListener()
                {
                    
                    @Override
                    public void onClick(View view)
                    {
                        dateTimeDialog.dismiss();
                        dateView.setVisibility(View.GONE);
                        
                    }
                });
        
        dateTimeDialog.show();
    }
    
    /**
     * Writes the picked date or time back to the text view it belongs to.
     * 
     * @see com.huawei.espace.widget.calendar.IConfirmCallBack#confirm(int)
     */
    @Override
    public void confirm(int viewId)
    {
        switch (viewId)
        {
            case R.id.conf_date_set_textview2:
            case R.id.conf_date_set_textview4:
                // Reads the picked time from the TimeView set up by the last showTimePickerDialog.
                Calendar calendar = timeView.getTime();
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                switch (viewId)
                {
                    case R.id.conf_date_set_textview2:
                        // Begin picks are not checked here; the order and past tests run in
                        // checkBeginTime when done is pressed.
                        beginTimeView.setText(getStringTime(hourOfDay, minute));
                        currentBeginHour = hourOfDay;
                        currentBeginMinute = minute;
                        break;
                    case R.id.conf_date_set_textview4:
                        // The candidate end joins the new hour and minute with the stored end
                        // date, with the year shifted by 1900 for the Date constructor; on failure
                        // the fields and text keep their old values.
                        if (checkEndTime(new Date(currentEndYear - 1900,
                                currentEndMonth,
                                currentEndDay,
                                hourOfDay,
                                minute)))
                        {
                            endTimeView.setText(getStringTime(hourOfDay, minute));
                            currentEndHour = hourOfDay;
                            currentEndMinute = minute;
                        }
                        break;
                }
                // The dialog closes for both accepted and refused picks.
                dateTimeDialog.dismiss();
                timeView.setVisibility(View.GONE);
                break;
            case R.id.conf_date_set_textview1:
            case R.id.conf_date_set_textview3:
                Calendar cal = dateView.getDate();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                switch (viewId)
                {
                    case R.id.conf_date_set_textview1:
                        Logger.debug(
                                "eSpaceApp",
                                "" + year + month + day);
                        beginDateView.setText(getStringDate(year, month, day));
                        currentBeginYear = year;
                        currentBeginDay = day;
                        currentBeginMonth = month;
                        break;
                    case R.id.conf_date_set_textview3:
                        // A new end date is joined with the stored end hour and minute, so picking
                        // a day that puts the end at or before the begin is refused.
                        if (checkEndTime(new Date(year - 1900,
                                month,
                                day,
                                currentEndHour,
                                currentEndMinute)))
                        {
                            endDateView.setText(getStringDate(year, month, day));
                            currentEndYear = year;
                            currentEndDay = day;
                            currentEndMonth = month;
                        }
                        break;
                }
                dateTimeDialog.dismiss();
                dateView.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Fills the fields and all four text views; with either Date null it uses now and now plus one
     * hour, and isTenMin decides whether the values pass through DateUtil.getNextTenMinute.
     */
    private void initDateAndTimeView(Date beginDate, Date endDate,
            boolean isTenMin)
    {
        if (beginDate == null || endDate == null)
        {
            Date one = new Date();
            initDateAndTimeVariables(true, one, isTenMin);
            // End defaults to one hour after the begin
            Date two = new Date(one.getTime() + 1 * 60 * 60 * 1000);
            // Adds 3,600,000 ms, so a 14:03 begin gives a 15:03 end before any rounding.
            initDateAndTimeVariables(false, two, isTenMin);
        }
        else
        {
            initDateAndTimeVariables(true, beginDate, isTenMin);
            initDateAndTimeVariables(false, endDate, isTenMin);
        }
        
        beginDateView.setText(getStringDate(currentBeginYear,
                currentBeginMonth,
                currentBeginDay));
        beginTimeView.setText(getStringTime(currentBeginHour,
                currentBeginMinute));
        endDateView.setText(getStringDate(currentEndYear,
                currentEndMonth,
                currentEndDay));
        endTimeView.setText(getStringTime(currentEndHour, currentEndMinute));
    }
    
    private void initDateAndTimeVariables(boolean isBegin, Date date,
            boolean isTenMin)
    {
        // isTenMin true keeps the Date unchanged; false passes it through
        // DateUtil.getNextTenMinute before it is split into fields.
        Date compDate = (isTenMin) ? date : DateUtil.getNextTenMinute(date);
        Calendar compCal = Calendar.getInstance();
        compCal.setTime(compDate);
        
        if (isBegin)
        {
            currentBeginYear = compCal.get(Calendar.YEAR);
            currentBeginMonth = compCal.get(Calendar.MONTH);
            currentBeginDay = compCal.get(Calendar.DATE);
            currentBeginHour = compCal.get(Calendar.HOUR_OF_DAY);
            currentBeginMinute = compCal.get(Calendar.MINUTE);
        }
        else
        {
            currentEndYear = compCal.get(Calendar.YEAR);
            currentEndMonth = compCal.get(Calendar.MONTH);
            currentEndDay = compCal.get(Calendar.DATE);
            currentEndHour = compCal.get(Calendar.HOUR_OF_DAY);
            currentEndMinute = compCal.get(Calendar.MINUTE);
        }
    }
    
    /**
     * Builds the begin date from the current begin fields.
     */
    private Date getBeginDate()
    {
        // Uses the local-time Date constructor, which takes years since 1900: a stored year of
        // 2000 becomes 100, and the month stays zero-based.
        return new Date(currentBeginYear - 1900,
                currentBeginMonth,
                currentBeginDay,
                currentBeginHour,
                currentBeginMinute);
    }
    
    /**
     * Builds the end date from the current end fields.
     */
    private Date getEndDate()
    {
        return new Date(currentEndYear - 1900,
                currentEndMonth,
                currentEndDay,
                currentEndHour,
                currentEndMinute);
    }
    
    /**
     * The month is stored zero-based and the format pads to two digits, so month 0 and day 5 come
     * out as year-01-05; the year is appended unformatted.
     */
    private String getStringDate(int year, int month, int day)
    {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumIntegerDigits(2);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(year).append("-").append(format.format(month + 1));
        strBuilder.append("-").append(format.format(day));
        return strBuilder.toString();
    }
    
    /**
     * Pads both parts to two digits: hour 9 and minute 7 give 09:07.
     */
    private String getStringTime(int hour, int minute)
    {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumIntegerDigits(2);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(format.format(hour)).append(":");
        strBuilder.append(format.format(minute));
        return strBuilder.toString();
    }
    
    @Override
    public void clearData()
    {
        // Nothing is held that needs clearing, so this only logs.
        Logger.debug("eSpaceApp", "do nothing");
    }
    
}
