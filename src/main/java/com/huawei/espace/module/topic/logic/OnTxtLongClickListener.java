/*
 * Offers a copy dialog for a topic's text content when a view tagged with that topic is
 * long-pressed.
 */
package com.huawei.espace.module.topic.logic;

import android.content.Context;
import android.view.View;

import com.huawei.data.topic.Topic;
import com.huawei.espace.widget.dialog.DialogUtil;

public class OnTxtLongClickListener implements View.OnLongClickListener {
    private Context context;

    public OnTxtLongClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Topic)) {
            // Returning false for other tags leaves the long press unhandled, while true marks it
            // consumed.
            return false;
        }

        DialogUtil.showCopyDialog(context, ((Topic) tag).getContent());
        return true;
    }

}
