/*
 * Builds on BaseHideAdapter by supplying two parallel lists of drawable ids, normal and pressed,
 * and by driving a delete button in each item. When the inherited isEmpty flag is set, the button
 * shows a disabled image and swallows all touches. Otherwise it highlights while pressed and, on
 * release, sends message 16 to the handler passed in by the caller.
 */
package com.huawei.espace.module.voicemail.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espace.module.main.adapter.BaseHideAdapter;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceMessageGridAdapter extends BaseHideAdapter
{
    private Handler mHandler;
    
    public VoiceMessageGridAdapter(Context context, List<Integer> textList, Handler mHandler)
    {
        // The image lists come from static methods because instance methods cannot be called in
        // the arguments of super(...).
        super(context, textList,getImagesId(),getSelectImagesId());
        this.mHandler = mHandler;
    }
    
    private static List<Integer> getImagesId()
    {
        // Entry i here pairs with entry i in getSelectImagesId, so both lists must keep the same
        // order and length.
        List<Integer> imageIds = new ArrayList<Integer>();
        imageIds.add(R.drawable.icon_voicemail_down_all_normal);
        imageIds.add(R.drawable.icon_voicemail_down_unread_normal);
        return imageIds;
    }
    
    private static List<Integer> getSelectImagesId()
    {
        List<Integer> selectimageIds = new ArrayList<Integer>();
        selectimageIds.add(R.drawable.icon_voicemail_down_all_pressed);
        selectimageIds.add(R.drawable.icon_voicemail_down_unread_pressed);
        return selectimageIds;
    }
    
    @Override
    public void handleItemData(View convertView , final TeamViewHolder holder , int position)
    {
        if (isEmpty)
        {
            holder.opterImage.setBackgroundResource(R.drawable.recent_delete_disable);
            holder.opterLayout.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning true consumes every touch, so the disabled button reacts to
                    // nothing.
                    return true;
                }
            });
        }
        else
        {
            holder.opterImage.setBackgroundResource(R.drawable.recent_delete);
            holder.opterLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        holder.opterLayout.setBackgroundResource(R.color.team_item_bg_press);
                    }
                    else if (MotionEvent.ACTION_CANCEL == event.getAction()
                            || MotionEvent.ACTION_UP == event.getAction())
                    {
                        // Both UP and CANCEL clear the press highlight, but only UP sends the
                        // message, so a cancelled gesture sends nothing to the handler.
                        holder.opterLayout.setBackgroundDrawable(null);
                        if (MotionEvent.ACTION_UP == event.getAction())
                        {
                            // delete button released
                            mHandler
                                    .sendEmptyMessage(16);
                        }
                    }
                    return true;
                }
            });
        }
    }
}
