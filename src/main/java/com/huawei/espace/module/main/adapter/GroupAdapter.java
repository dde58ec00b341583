/*
 * Binds constant groups to rows for MultipleGroupAdapter, showing each group's UI name, a head
 * image and a group-type marker. A clicked row is forwarded to the caller's Handler as a message.
 * Head images go through GroupHeadFetcher and are gated by the base class's complex-action keys.
 * loadItemData loads a head only when canDoComplexAction allows it, and onLoadForView loads it
 * later for groups whose key isn't done yet.
 */
package com.huawei.espace.module.main.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.headphoto.GroupHeadFetcher;
import com.huawei.espacev2.R;

import java.util.List;

public class GroupAdapter extends MultipleGroupAdapter {
    /**
     * The message.what value sent to msgHandler when a row is clicked. The message's obj holds the
     * clicked ConstGroup.
     */
    public static final int ITEM_CLICK_EVENT = 1000;
    private final GroupHeadFetcher gFetcher;
    private Handler msgHandler;

    public GroupAdapter(Activity context, List<Object> itemlists, Handler msgHandler) {
        super(context, R.layout.group_item, ConstGroup.class, itemlists);
        this.msgHandler = msgHandler;
        gFetcher = new GroupHeadFetcher(context);
    }

    @Override
    public ViewHolder getItemHolder(View layout, int resId) {
        return new GroupHolder(layout);
    }

    @Override
    public void loadItemData(Object object, ViewHolder holder, int position, int resId) {
        if (!(holder instanceof GroupHolder) || !(object instanceof ConstGroup)) {
            return;
        }
        final ConstGroup group = (ConstGroup)object;
        GroupHolder groupHolder = (GroupHolder)holder;
        groupHolder.textView.setText(ConstGroupManager.ins().getUIName(group));
        groupHolder.head.setVisibility(View.VISIBLE);
        if (ContactLogic.getIns().getAbility().isDiscussGroupAbility()) {
            String groupId = group.getGroupId();
            if (TextUtils.isEmpty(groupId) || !canDoComplexAction(groupId)) {
                groupHolder.head.setImageResource(R.mipmap.group_head);
            } else {
                // The key is saved before the fetch starts, which marks the group as handled for
                // onLoadForView.
                saveComplexActionKey(groupId);
                gFetcher.loadHead(group, groupHolder.head);
            }
        } else {
            groupHolder.head.setImageResource(R.mipmap.group_head);
        }
        // The type marker shows only when the discussion-group ability is on and the group type
        // equals 0. The GONE branch clears it on recycled rows.
        if (ContactLogic.getIns().getAbility().isDiscussGroupAbility() && group.getGroupType() == 0) {
            groupHolder.groupTypeImg.setVisibility(View.VISIBLE);
        } else {
            groupHolder.groupTypeImg.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a recycled row always reports the group it
        // currently shows.
        groupHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = ITEM_CLICK_EVENT;
                message.obj = group;
                msgHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onLoadForView(final View view, int position) {
        if (view == null) {
            return;
        }
        Object object = view.getTag();
        if (!(object instanceof GroupHolder)) {
            return;
        }
        Object obj = getItem(position);
        if (!(obj instanceof ConstGroup)) {
            return;
        }
        ConstGroup group = (ConstGroup)obj;
        String key = group.getGroupId();
        if (isComplexActionDone(key)) {
            return;
        }
        saveComplexActionKey(key);
        GroupHolder holder = (GroupHolder)object;
        gFetcher.loadHead(group, holder.head);
    }
}
