/*
 * Lets the user pick a country calling code from a list, with the user's current code preselected.
 * setData looks up the saved code's position in the static country-code list and falls back to the
 * entity ("86", 247) when the saved code is absent. Touch events on the list show a top divider on
 * press and hide it 3 seconds after release, using a Handler message. Pressing again cancels any
 * pending hide, so the divider stays visible while the user keeps scrolling.
 */
package com.huawei.espace.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espace.data.constant.StationaryData;
import com.huawei.espace.module.setting.entity.CountryCodeEntity;
import com.huawei.espace.sharedprefer.CountryCodeShare;
import com.huawei.espace.widget.dialog.adapter.CountryCodeDialogAdapter;
import com.huawei.espacev2.R;

import java.util.List;

public class CountryCodeDialog extends BaseDialog {

    /**
     * Message code for the delayed hide; the handler hides the divider for any message, so this
     * code is used only to post and cancel.
     */
    public static final int HIDE_DIVIDER = -1;
    
    private View upDivider;
    
    /**
     * Set only when the saved code is not in the list, so getDefault returns null whenever the
     * saved code was found.
     */
    private CountryCodeEntity defaultCountryCode;

    /**
     * Hides the divider when the delayed message arrives; showDivider removes pending messages so
     * a new touch keeps it visible.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            upDivider.setVisibility(View.GONE);
        }
    };

    public CountryCodeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_countrycode);
        upDivider = (View) findViewById(R.id.up_divider);
        setData();
        // Passes a null left-button listener to BaseDialog right after the content is set up.
        setLeftButtonListener(null);
    }
    
    private void setData() {
        List<CountryCodeEntity> data = StationaryData.getIns().getCountryCodeData();
        int defaultIndex = getCountryCodeIndex(CountryCodeShare.getIns().getCurrentCountryCode());
        // The saved code was not found, so the fallback entity is both stored as the default and
        // used for the preselected index.
        if (defaultIndex == -1) {//not found, fall back to china code
            defaultCountryCode = new CountryCodeEntity("86", 247);
            defaultIndex = getCountryCodeIndex(defaultCountryCode);
        }
        setAdapter(new CountryCodeDialogAdapter(getContext(), data, defaultIndex));
        setSelection(defaultIndex);
        setOnTouchClickListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showDivider();
                    break;
                case MotionEvent.ACTION_UP:
                    delayHideDivider();
                    break;
                default:
                    break;
                }
                // Returning false leaves the event to the list, so scrolling and item clicks keep
                // working.
                return false;
            }
            
        });
    }
    
    private void delayHideDivider() {
        // Skips posting a hide when the divider is already gone, avoiding redundant messages.
        if (upDivider.getVisibility() == View.GONE) { //已经隐藏，不需要再判断
            return;
        }
        // For example, a release at t=0 hides the divider at t=3000 ms unless another press
        // removes the message first.
        handler.sendEmptyMessageDelayed(HIDE_DIVIDER, 3000);
    }
    
    private void showDivider() {
        handler.removeMessages(HIDE_DIVIDER);
        if (upDivider.getVisibility() == View.VISIBLE) {
            return;
        }
        upDivider.setVisibility(View.VISIBLE);
    }
    
    /**
     * Default data.
     * 
     * @return Default data
     */
    public CountryCodeEntity getDefault() {
        return defaultCountryCode;
    }

    /**
     * Linear search matching on getNumber(); returns the first matching position, or -1 for a null
     * entity or no match.
     */
    private int getCountryCodeIndex(CountryCodeEntity entity) {
        if (entity == null) {
            return -1;
        }

        List<CountryCodeEntity> data = StationaryData.getIns().getCountryCodeData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).getNumber() == entity.getNumber()) {
                return i;
            }
        }
        return -1;
    }

}
