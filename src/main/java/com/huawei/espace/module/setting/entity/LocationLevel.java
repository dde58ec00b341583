/*
 * Binds one of six location rows in an activity, chosen by level 0 to 5, to its layout, value text
 * and key text views. The level is matched in LEVELS, and the found index picks ids from three
 * parallel arrays, so all four arrays must keep the same order and length. The views are looked up
 * once at construction, so the activity's content must already be set.
 */
package com.huawei.espace.module.setting.entity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espacev2.R;

public class LocationLevel
{
    private static final int[] LEVELS =
    { 0, 1, 2, 3, 4, 5 };
    
    private static final int[] LAYOUTIDS =
    { R.id.a_location_layout, R.id.b_location_layout, R.id.c_location_layout, R.id.d_location_layout,
            R.id.e_location_layout, R.id.f_location_layout };
    
    private static final int[] VALUEIDS =
    { R.id.a_value_txt, R.id.b_value_txt, R.id.c_value_txt, R.id.d_value_txt, R.id.e_value_txt, R.id.f_value_txt };
    
    private static final int[] KEYIDS =
    { R.id.a_location_txt, R.id.b_location_txt, R.id.c_location_txt, R.id.d_location_txt, R.id.e_location_txt,
            R.id.f_location_txt };
    
    private int level;
    
    private RelativeLayout locationLayout;
    
    private TextView locationValue;
    
    private TextView locationKey;
    
    public LocationLevel(Activity activity, int level)
    {
        // Any level outside 0 to 5 gives -1 and the constructor throws; level 2, for example,
        // resolves index 2 and the c_ ids.
        int index = getLevelIndex(level);
        if (index == -1)
        {
            throw new IllegalArgumentException("imput level is invalid; level=" + level);
        }
        locationLayout = (RelativeLayout)activity.findViewById(LAYOUTIDS[index]);
        locationValue = (TextView)activity.findViewById(VALUEIDS[index]);
        locationKey = (TextView)activity.findViewById(KEYIDS[index]);
        this.level = level;
    }
    
    /**
     * Linear search that returns the first matching index or -1.
     */
    private int getLevelIndex(int level)
    {
        for (int i = 0; i < LEVELS.length; i++)
        {
            if (LEVELS[i] == level)
            {
                return i;
            }
        }
        return -1;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    /**
     * Changes only the stored level; the views found at construction stay bound.
     */
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    public RelativeLayout getLocationLayout()
    {
        return locationLayout;
    }
    
    public void setLocationLayout(RelativeLayout locationLayout)
    {
        this.locationLayout = locationLayout;
    }
    
    public TextView getLocationValue()
    {
        return locationValue;
    }
    
    public void setLocationValue(TextView locationValue)
    {
        this.locationValue = locationValue;
    }
    
    public TextView getLocationKey()
    {
        return locationKey;
    }
    
    public void setLocationKey(TextView locationKey)
    {
        this.locationKey = locationKey;
    }
    
    /**
     * Delegates to the row layout; if findViewById found no layout, this call throws
     * NullPointerException.
     */
    public void setOnClickListener(View.OnClickListener listener)
    {
        locationLayout.setOnClickListener(listener);
    }
}
