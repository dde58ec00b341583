package com.huawei.espace.widget.member;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Shows the names of up to a number of members in a container, in rows no wider than the width
 * given; a tap on them asks the handler (message SKIP_MORE) to open the whole member list.
 */
public class DisplayMemberWidget {

    private final ViewGroup container;

    private final Context context;

    private final int maxCount;

    private final int width;

    private Handler handler;

    public DisplayMemberWidget(ViewGroup container, Context context, List<AddMemberEntity> members,
            int maxCount, int width) {
        this.container = container;
        this.context = context;
        this.maxCount = maxCount;
        this.width = width;
        // The handler is read at tap time, so setHandler after construction still works; with no
        // handler a tap does nothing.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.sendEmptyMessage(MemberContant.SKIP_MORE);
                }
            }
        });
        notifyView(members);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Shows the given members in place of the ones shown before.
     */
    public void notifyView(List<AddMemberEntity> members) {
        // Clears first, so a null list leaves the container empty.
        container.removeAllViews();
        if (members == null) {
            return;
        }
        LinearLayout row = null;
        int rowWidth = 0;
        // For example, maxCount 5 with 8 members shows the first 5.
        int count = Math.min(maxCount, members.size());
        for (int i = 0; i < count; i++) {
            MemberText item = new MemberText(context);
            item.setMemberText(members.get(i).getName());
            item.getOperate().setVisibility(View.GONE);
            item.getStatus().setVisibility(View.GONE);
            // Measured without limits to get the name's natural width.
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int itemWidth = item.getMeasuredWidth();
            // Starts a new row when there is none yet or the item would pass the width. rowWidth >
            // 0 keeps an item wider than the whole width alone in its row rather than adding an
            // empty row. With width 300 and items of 120, the third item starts row 2.
            if (row == null || (rowWidth + itemWidth > width && rowWidth > 0)) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row);
                rowWidth = 0;
            }
            row.addView(item);
            rowWidth += itemWidth;
        }
    }
}
