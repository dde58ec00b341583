/*
 * Supplies the cells for a grid of conversation categories on top of BaseHideAdapter. It builds
 * the normal and selected icon lists from the current user's abilities. The message icon appears
 * only with IM and presence ability, and the department icon only with department notification, so
 * the item list passed in must follow the same order for labels and icons to line up. Each cell's
 * operation area shows a delete icon. When the adapter is not empty, releasing that area sends
 * message 1007 to the supplied Handler.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class ConversationTeamAdapter extends BaseHideAdapter
{
    /**
     * Receives message 1007 when the delete area is released.
     */
    private Handler mHandler;
    
    public ConversationTeamAdapter(Context context, List<Integer> items,
            Handler handler)
    {
        
        // The icon lists are built from self data at construction time; updateItemData rebuilds
        // them when the items change.
        super(context, items, getImagesId(), getSelectImagesId());
        mHandler = handler;
    }
    
    private static List<Integer> getImagesId()
    {
        List<Integer> normalImages = new ArrayList<Integer>();
        normalImages.add(R.drawable.ic_conversation_log_normal);
        // For example, with both IM ability and department notification on, the list is log,
        // message, call log, missed call and department, five entries; with neither, it has three.
        if (SelfDataHandler.getIns().getSelfData().isHaveImAndPresenceAbility())
        {
            normalImages.add(R.drawable.ic_recent_msg_normal);
        }
        normalImages.add(R.drawable.ic_recet_call_log_normal);
        normalImages.add(R.drawable.ic_recent_team_miss_call);
        if (SelfDataHandler.getIns().getSelfData().isDepartMentNotify())
        {
            normalImages.add(R.drawable.ic_recent_department);
        }
        return normalImages;
    }
    
    private static List<Integer> getSelectImagesId()
    {
        List<Integer> selectImages = new ArrayList<Integer>();
        selectImages.add(R.drawable.ic_conversation_log_click);
        if (SelfDataHandler.getIns().getSelfData().isHaveImAndPresenceAbility())
        {
            selectImages.add(R.drawable.ic_recent_msg_click);
        }
        selectImages.add(R.drawable.ic_recent_call_log_click);
        selectImages.add(R.drawable.ic_recent_team_miss_call_press);
        selectImages.add(R.drawable.ic_recent_department_click);
        return selectImages;
    }
    
    @Override
    public void handleItemData(View convertView, final TeamViewHolder myHolder,
            int position)
    {
        // isEmpty comes from setmHightPosition. When it is set, the delete area shows a disabled
        // icon, and its listener swallows every touch so nothing happens.
        if (isEmpty)
        {
            myHolder.opterImage.setBackgroundResource(R.drawable.recent_delete_disable);
            myHolder.opterLayout.setOnTouchListener(new View.OnTouchListener()
            {
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
        }
        else
        {
            myHolder.opterImage.setBackgroundResource(R.drawable.recent_delete);
            myHolder.opterLayout.setOnTouchListener(new View.OnTouchListener()
            {
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // The press shading set on ACTION_DOWN is cleared on both cancel and up, but
                    // only ACTION_UP sends the delete message, so a cancelled gesture clears the
                    // shading without deleting.
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        myHolder.opterLayout
                                .setBackgroundResource(R.color.team_item_bg_press);
                        
                    }
                    else if (MotionEvent.ACTION_CANCEL == event.getAction()
                            || MotionEvent.ACTION_UP == event.getAction())
                    {
                        myHolder.opterLayout.setBackgroundDrawable(null);
                        if (MotionEvent.ACTION_UP == event.getAction())
                        {
                            mHandler.sendEmptyMessage(1007);
                        }
                        
                    }
                    return true;
                }
            });
        }
    }
    
    /**
     * Rebuilds the icon lists as well as the items because the user's abilities may have changed,
     * then redraws once.
     */
    public void updateItemData(List<Integer> mItems)
    {
        this.setmItems(mItems);
        this.setmImages(getImagesId());
        this.setmSelectImages(getSelectImagesId());
        this.notifyDataSetChanged();
    }
    
}
