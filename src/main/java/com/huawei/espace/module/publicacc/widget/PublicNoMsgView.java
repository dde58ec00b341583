/*
 * Renders one public-account message as a receive time, an optional selection checkbox and a
 * column of item views, one per PublicAccountMsgItem. loadData first hands the current item views
 * back to the shared ItemViewRecycleBin through movedToScrapHeap. It then takes or builds a view
 * of the right type for each item and has the bin adapt its layout params. setRecycleBin must be
 * called before any loadData whose message has items, because views are taken from and returned to
 * the bin. Item long clicks arrive through onItemLongClick, and they and checkbox taps go to the
 * MultiMediaLongClickListener when one is set.
 */
package com.huawei.espace.module.publicacc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.espacev2.R;
import com.huawei.widget.ItemViewRecycleBin;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PublicNoMsgView extends RelativeLayout implements PublicNoMsgItemView.OnItemLongClickListener {
    public interface MultiMediaLongClickListener {
        void onLongClick(PublicAccountMsgItem item);

        void onSelectChange();
    }

    private PubAccInstantMessage message = null;

    private ViewGroup itemArea = null;

    private TextView receiveTime = null;

    private ImageView selectCheckBox = null;

    private MultiMediaLongClickListener multiClick = null;

    /**
     * Shared by format, which changes its pattern on every call, so each use holds its lock.
     */
    private final SimpleDateFormat formatter;

    private ItemViewRecycleBin mRecycleBin;

    public PublicNoMsgView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.publicno_msg, this);
        itemArea = (ViewGroup) findViewById(R.id.msg_item_area);

        // The padding goes on the left, right and bottom only; the top stays 0.
        int padding = (int) getResources().getDimension(com.huawei.R.dimen.multi_msg_padding);
        setPadding(padding, 0, padding, padding);
        setBackgroundResource(com.huawei.R.color.chat_background);

        formatter = new SimpleDateFormat();

        receiveTime = (TextView) findViewById(R.id.receive_time);
        selectCheckBox = (ImageView) findViewById(R.id.checkbox);

        selectCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != multiClick) {
                    multiClick.onSelectChange();
                }
            }
        });
    }

    /**
     * applyPattern and format run under one lock, so a concurrent call cannot switch the pattern
     * between them; for example, pattern HH:mm turns 14:05:30 into 14:05.
     */
    private String format(Date date, String pattern) {
        synchronized (formatter) {
            formatter.applyPattern(pattern);
            return formatter.format(date);
        }
    }

    /**
     * Throws on null. The same message while this view is attached only reloads logos; anything
     * else recycles the old item views and rebuilds from the new message. A null or empty item
     * list leaves only the receive time shown.
     */
    public void loadData(PubAccInstantMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        } else if (this.message == message && getParent() != null) {
            // Same message shown again: only reload the logos
            int count = itemArea.getChildCount();
            for (int i = 0; i < count; i++) {
                PublicNoMsgItemView item = (PublicNoMsgItemView) itemArea.getChildAt(i);
                item.loadLogo();
            }
        } else {
            // Runs before this.message is replaced and before new views are added, so the old item
            // views go back to the bin and are not mixed with the new ones.
            movedToScrapHeap();
            this.message = message;
            Timestamp timestamp = message.getTimestamp();
            receiveTime.setText(format(timestamp, "HH:mm"));

            List<PublicAccountMsgItem> itemList = message.getPubAccMsgItems();
            if (null == itemList || itemList.isEmpty()) {
                return;
            }
            // Item view types: 0 = single, 1 = first of several, 2 = the others
            if (1 == itemList.size()) {
                PublicAccountMsgItem items = itemList.get(0);
                PublicNoMsgItemView item = getItemViewFromRecycleBin(0);
                // Only the single-item layout is given the message's create time.
                item.loadTime(message.getCreateTime());
                item.loadItem(this.message, items);
                itemArea.addView(item);
                generateLayoutParams(item, 0);
            } else {
                int itemType;
                // For example, three items give types 1, 2, 2.
                for (PublicAccountMsgItem items : itemList) {
                    itemType = (0 == itemList.indexOf(items))
                            ? 1
                            : 2;
                    PublicNoMsgItemView item = getItemViewFromRecycleBin(itemType);
                    item.loadItem(this.message, items);
                    itemArea.addView(item);
                    // Runs after addView, which gives the item default layout params when it has
                    // none, so the bin always receives params to adapt.
                    generateLayoutParams(item, itemType);
                }
            }
        }
    }

    private void generateLayoutParams(View item, int itemType) {
        ViewGroup.LayoutParams params = item.getLayoutParams();
        item.setLayoutParams(mRecycleBin.newLayoutParams(params, itemType));
    }

    /**
     * When isCheck is false, the checkbox is set to GONE and takes no space. A tap on it only
     * calls onSelectChange, so its selected state changes only here.
     */
    public void loadCheck(boolean isCheck, boolean selected) {
        selectCheckBox.setVisibility(isCheck ? VISIBLE : GONE);
        selectCheckBox.setSelected(selected);
    }

    public void setMultiClick(MultiMediaLongClickListener listener) {
        multiClick = listener;
    }

    /**
     * The count is read before any removal, and removeAllViews runs after the loop, so the indexes
     * stay valid while each item is cleared and given to the bin.
     */
    public void movedToScrapHeap() {
        int count = itemArea.getChildCount();
        for (int i = 0; i < count; i++) {
            View convertView = itemArea.getChildAt(i);
            PublicNoMsgItemView item = (PublicNoMsgItemView) convertView;
            item.clear();
            mRecycleBin.addItemView(convertView);
        }
        itemArea.removeAllViews();
    }

    @Override
    public void onItemLongClick(PublicAccountMsgItem item) {
        if (multiClick != null) {
            multiClick.onLongClick(item);
        }
    }

    public void setRecycleBin(ItemViewRecycleBin recycleBin) {
        mRecycleBin = recycleBin;
    }

    /**
     * A null or foreign view from the bin fails the instanceof check, so a new view of the
     * requested kind is built instead.
     */
    private PublicNoMsgItemView getItemViewFromRecycleBin(int kind) {
        View itemView = mRecycleBin.getItemView(kind);
        if (itemView instanceof PublicNoMsgItemView) {
            return (PublicNoMsgItemView) itemView;
        }
        return newItemViewByType(kind);
    }

    /**
     * Type 0 builds a single view, 1 a begin view, and any other value an other view; the
     * long-click listener is set only on views built here.
     */
    private PublicNoMsgItemView newItemViewByType(int type) {
        PublicNoMsgItemView item;
        switch (type) {
            case 0:
                item = new PublicNoMsgItemSingleView(getContext());
                break;
            case 1:
                item = new PublicNoMsgItemBeginView(getContext());
                break;
            default:
                item = new PublicNoMsgItemOtherView(getContext());
                break;
        }
        item.setOnItemLongClickListener(this);
        return item;
    }
}
