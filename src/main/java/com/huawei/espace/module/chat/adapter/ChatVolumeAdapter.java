/*
 * Draws a row of 11 volume icons, blue within a distance of the centre set by the current volume
 * and white elsewhere. setVolumeValue turns a volume from 0 to 10 into that distance and calls
 * notifyDataSetChanged, so getView then recolours each icon. Item lookups return null and 0,
 * because rows are identified only by position.
 */
package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.espacev2.R;

public class ChatVolumeAdapter extends BaseAdapter
{
    private static final int CENTER_POS = 5;
    
    private static final int VOLUME_TOTAL = 5;
    
    private static final int ICON_TOTAL = 2 * VOLUME_TOTAL + 1;
    
    private static final int MAX_VOLUME = 10;
    
    private Context context;
    
    private int offset = -1;

    public ChatVolumeAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return ICON_TOTAL;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is cast straight to ImageView, since this adapter only ever creates
        // ImageViews.
        ImageView icon = (ImageView)convertView;
        if(icon == null)
        {
            icon = new ImageView(context);
        }
        
        // An offset of -1 stands for silence, so every icon, including the centre one, is white.
        if(offset == -1 || position < CENTER_POS - offset || position > CENTER_POS + offset)
        {
            icon.setImageResource(R.drawable.icon_audio_count_white);
        }
        else
        {
            icon.setImageResource(R.drawable.icon_audio_count_blue);
        }
        
        return icon;
    }
    
    public void setVolumeValue(int value)
    {
        if(value <= 0)
        {
            offset = -1;
        }
        else
        {
            // Integer division gives the offset. For example, 7 gives 7*5/10 = 3, lighting
            // positions 2 to 8, and 1 gives 0, lighting only position 5.
            offset = value * VOLUME_TOTAL / MAX_VOLUME;
        }
        
        notifyDataSetChanged();
    }
}
