/*
 * A conference home-page list adapter that gives the base hide adapter two parallel icon lists,
 * normal and selected, and wires each row's operation area to show a pressed background while
 * touched. A completed tap on that area asks the handler for a conference list refresh.
 */
package com.huawei.espace.module.conference.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espace.module.main.adapter.BaseHideAdapter;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议首页adapter
 */
public class ConferenceTeamAdapter extends BaseHideAdapter {
    /**
     * Receives message 4 when a row's operation area is released, so it must not be null once
     * touch events arrive.
     */
    private Handler mHandler;
    
    public ConferenceTeamAdapter(Context context, List<Integer> dataType, Handler handler) {
        // The static helpers are used because instance methods cannot be called before super()
        // returns.
        super(context, dataType, getImagesId(), getSelectImagesId());
        mHandler = handler;
    }
    
    /**
     * Index i here must match index i of getSelectImagesId; both lists hold three entries in the
     * same order.
     */
    private static List<Integer> getImagesId() {
        List<Integer> confImage = new ArrayList<Integer>();
        confImage.add(R.drawable.conf_total_image);
        confImage.add(R.drawable.conf_begin_image);
        confImage.add(R.drawable.conf_end_image);
        return confImage;
    }
    
    private static List<Integer> getSelectImagesId() {
        List<Integer> confSelectImage = new ArrayList<Integer>();
        confSelectImage.add(R.drawable.conf_total_click);
        confSelectImage.add(R.drawable.conf_begin_click);
        confSelectImage.add(R.drawable.conf_end_click);
        return confSelectImage;
    }
    
    @Override
    public void handleItemData(View convertView,
            final TeamViewHolder myHolder,
            int position) {
        // Every row gets the same operation icon, whatever its position.
        myHolder.opterImage.setBackgroundResource(R.drawable.conf_resfure);
        myHolder.opterLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Action 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL;
                // pressing sets the highlight, and ending or cancelling the touch clears it.
                if (event.getAction() == 0) {
                    myHolder.opterLayout.setBackgroundResource(R.color.team_item_bg_press);
                } else if (3 == event.getAction() || 1 == event.getAction()) {
                    myHolder.opterLayout.setBackgroundDrawable(null);
                    // Only a real release sends the refresh, so a cancelled gesture such as a
                    // scroll clears the highlight without refreshing.
                    if (1 == event.getAction()) {
                        // 4: refresh request for the conference list
                        mHandler.sendEmptyMessage(4);
                    }
                }
                // Returning true consumes ACTION_DOWN, which is what lets the later UP or CANCEL
                // events reach this listener.
                return true;
            }
        });
    }
}
