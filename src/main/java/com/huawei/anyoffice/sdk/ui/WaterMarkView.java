/*
 * Lays a faint, tilted date-and-time label over an Activity's whole window. addWaterMarkView
 * builds the view, attaches it at full size to the window's decor view so it sits above the
 * content, and stamps the current time. updateTimestamp rewrites that label and has to be called
 * again for the time to change.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * A faint time stamp over a screen, that marks when a screenshot of it was taken.
 */
public class WaterMarkView extends LinearLayout
{
    /**
     * Which screen the mark goes on.
     */
    public static class WatermarkConfig
    {
        /**
         * Only an Activity here leads to a mark; any other context makes addWaterMarkView return
         * null.
         */
        private Context context;

        public WatermarkConfig(Context context)
        {
            this.context = context;
        }

        public void setContext(Context context)
        {
            this.context = context;
        }
    }

    private final TextView markText;

    private WaterMarkView(Context context)
    {
        super(context);
        setGravity(Gravity.CENTER);
        // Not clickable, so it does not consume touches, and they reach the views beneath it.
        setClickable(false);
        markText = new TextView(context);
        // Black at alpha 40 of 255, about 16 percent opaque.
        markText.setTextColor(Color.argb(40, 0, 0, 0));
        // Turned 30 degrees counter-clockwise.
        markText.setRotation(-30F);
        addView(markText);
    }

    /**
     * Lays the mark over the config's screen; null when the context is no screen.
     */
    public static WaterMarkView addWaterMarkView(WatermarkConfig config)
    {
        // Also returns null for a null context, since instanceof is false for null.
        if (!(config.context instanceof Activity))
        {
            return null;
        }
        Activity activity = (Activity)config.context;
        WaterMarkView view = new WaterMarkView(activity);
        ((ViewGroup)activity.getWindow().getDecorView()).addView(view,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without this first stamp the label stays empty until the caller updates it.
        updateTimestamp(view);
        return view;
    }

    public static void updateTimestamp(LinearLayout view)
    {
        // A layout that is not a WaterMarkView is ignored.
        if (view instanceof WaterMarkView)
        {
            WaterMarkView mark = (WaterMarkView)view;
            // Formats with the default locale's date-time style at the moment of the call.
            mark.markText.setText(DateFormat.getDateTimeInstance().format(new Date()));
        }
    }
}
