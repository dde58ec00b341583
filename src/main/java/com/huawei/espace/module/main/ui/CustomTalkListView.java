package com.huawei.espace.module.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the call tab (the call in progress and the recent calls).
 */
public class CustomTalkListView extends ListView {
    /**
     * Only the two-argument constructor used for layout inflation is provided.
     */
    public CustomTalkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
