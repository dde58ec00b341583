package com.huawei.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.data.entity.Tone;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of tones of which one is selected; subclasses draw the rows.
 */
public abstract class ToneSetBaseAdapter extends BaseAdapter
{
    private List<Tone> data = new ArrayList<Tone>();

    /**
     * Shows the tones instead of the ones before.
     */
    public void setData(List<Tone> tones)
    {
        // The given list itself is kept, so later changes to it show after the next
        // notifyDataSetChanged; null means empty.
        data = tones == null ? new ArrayList<Tone>() : tones;
        notifyDataSetChanged();
    }

    public List<Tone> getData()
    {
        return data;
    }

    /**
     * @return the selected tone, or null
     */
    public Tone selectedItem()
    {
        // The first selected tone wins; the list must hold no null tones.
        for (Tone tone : data)
        {
            if (tone.isSelected())
            {
                return tone;
            }
        }
        return null;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return drawView(position, convertView);
    }

    /**
     * @return the row of the position, made from the recycled view when there is one
     */
    public abstract View drawView(int position, View view);
}
