/*
 * A MultipleGroupAdapter that also serves as the swipe-menu layout callback. Every override only
 * logs an error under the "eSpaceEmail" tag: no holder is produced, no item data is bound and no
 * swipe menu is filled. The constructor's layouts, holder classes and data go straight to the
 * superclass.
 */
package com.huawei.espace.module.email.view;

import android.content.Context;
import android.view.View;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.email.widget.swipemenulistview.SwipeMenuAdapter;
import com.huawei.espace.module.email.widget.swipemenulistview.SwipeMenuLayout;

import java.util.List;

public class EmailReceiverListAdapter extends MultipleGroupAdapter implements
        SwipeMenuAdapter.OnLoadSwipeMenuLayoutListener {

    public EmailReceiverListAdapter(Context mContext,
                                    int[] layoutArrays,
                                    Class<?>[] holderClassArrays,
                                    List<Object> mData) {
        // Layout and holder-class arrays are handed to MultipleGroupAdapter unchanged, which
        // presumably pairs them by view type.
        super(mContext, layoutArrays, holderClassArrays, mData);
        Logger.error("eSpaceEmail", "Please import email code from doc!");

    }

    @Override
    public ViewHolder getItemHolder(View convertView, int viewType) {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
        // Returns null for every view type, so callers of getItemHolder receive no holder to bind
        // into.
        return null;
    }

    @Override
    public void loadItemData(Object data, ViewHolder holder,
                             int position, int type) {
        Logger.error("eSpaceEmail", "Please import email code from doc!");
    }

    @Override
    public void loadSwipeMenuLayout(SwipeMenuLayout layout, int position) {
        Logger.error("eSpaceEmail", "Please import email code from doc!");

    }

}
