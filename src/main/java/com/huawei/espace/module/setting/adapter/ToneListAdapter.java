/*
 * Shows each Tone as a row with its name and a check image that is visible only on the selected
 * tone, and turns a tap into a selection change plus a preview. Rows 0 and 1 are fixed entries
 * with default labels. Tapping row 0 stops playback, and tapping row 1 plays the built-in sound
 * for the category that layoutId picks. Other rows show and play the tone itself.
 */
package com.huawei.espace.module.setting.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.ui.ToneSetBaseAdapter;
import com.huawei.data.entity.Tone;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espacev2.R;

public class ToneListAdapter extends ToneSetBaseAdapter
{
    private Activity activity;
    
    /**
     * Picks the sound in playDefaultRingtone and the type passed in play.
     */
    private int layoutId;
    
    public ToneListAdapter(Activity act, int layout)
    {
        activity = act;
        layoutId = layout;
    }
    
    @Override
    public View drawView(final int position, View view)
    {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so a new one is inflated and its holder is
        // cached in the tag.
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.tone_select_item, null);
            viewHolder.toneName = (TextView)view.findViewById(R.id.toneItemName);
            viewHolder.toneSelectImg = (ImageView)view.findViewById(R.id.toneSelectImg);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)view.getTag();
        }
        
        view.setBackgroundResource(R.drawable.bg_item_selector);
        Tone tone = (Tone)getItem(position);
        viewHolder.toneName.setText(getToneName(position, tone));
        // INVISIBLE rather than GONE keeps the image's space, so row text stays aligned.
        viewHolder.toneSelectImg.setVisibility(tone.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, so a recycled row reports its current position.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                onItemSelected(position);
            }
        });
        
        return view;
    }
    
    private CharSequence getToneName(int position, Tone tone)
    {
        if (position == 1)
        {
            return activity.getString(com.huawei.R.string.personal_setting_default_ringtone);
        }
        else if (position == 0)
        {
            return activity.getString(com.huawei.R.string.personal_setting_default_ring);
        }
        else
        {
            return tone.getToneName();
        }
    }
    
    protected void onItemSelected(int position)
    {
        Tone selectedObj = (Tone)getItem(position);
        // Comparison is by reference, so only that exact object is marked and every other tone is
        // cleared, even an equal copy.
        for (Tone obj : getData())
        {
            obj.setSelected(selectedObj == obj);
        }
        notifyDataSetChanged();
        if (position == 0)
        {
            MediaUtil.getInstance().stopPlayer();
        }
        else if (position == 1)
        {
            playDefaultRingtone();
        }
        else
        {
            play(selectedObj);
        }
    }
    
    private void play(Tone selectedObj)
    {
        int toneId = selectedObj.getToneId();
        // Passes 2 for toneSetLayout and 5 for any other layout; a toneSetLayout2 list, for
        // example, passes 5.
        int ringTypeAndroid = layoutId == R.id.toneSetLayout ? 2 : 5;
        MediaUtil.getInstance().playCustomRing(toneId, layoutId, ringTypeAndroid);
        
    }
    
    private void playDefaultRingtone()
    {
        // A layoutId that matches none of the four cases plays nothing.
        switch (layoutId)
        {
            case R.id.toneSetLayout:
                MediaUtil.getInstance().playCallRing(true);
                break;
            case R.id.toneSetLayout1:
                MediaUtil.getInstance().playMessageRing(true, true);
                break;
            case R.id.toneSetLayout2:
                MediaUtil.getInstance().playNotifyRing(true);
                break;
            case R.id.toneSetLayout3:
                MediaUtil.getInstance().playVoiceMsgRing(true);
                break;
        }
    }
    
    /**
     * Caches a row's two child views so that rebinding skips findViewById.
     */
    protected final static class ViewHolder
    {
        TextView toneName;
        
        ImageView toneSelectImg;
        
    }
}
