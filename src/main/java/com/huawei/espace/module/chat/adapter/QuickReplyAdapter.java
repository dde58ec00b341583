/*
 * Supplies a fixed list of seven quick-reply phrases to a list, one plain TextView per row.
 * getItem turns a phrase's string resource into text through the stored context. getView builds a
 * padded, full-width TextView only when no recycled view is handed in, and sets the text on every
 * call. Each item's id is simply its position.
 */
package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.espace.util.SizeUtil;
import com.huawei.espacev2.R;

/**
 * The quick replies of the chat panel; a row's text is read back from R.id.message_text when it
 * is clicked.
 */
public class QuickReplyAdapter extends BaseAdapter {
    /**
     * The order of these string resources is the order of the rows, so position 0 shows the first
     * phrase.
     */
    private static final int[] PHRASES = {com.huawei.R.string.phrase1, com.huawei.R.string.phrase2,
            com.huawei.R.string.phrase3, com.huawei.R.string.phrase4, com.huawei.R.string.phrase5,
            com.huawei.R.string.phrase6, com.huawei.R.string.phrase7};

    private Context context;

    public QuickReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PHRASES.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(PHRASES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setId(R.id.message_text);
            // Twelve dp is converted to pixels, so rows keep the same spacing on screens of any
            // density.
            int padding = SizeUtil.dipToPx(12.0F);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Runs for new and recycled rows alike, so a reused view never keeps the phrase of the row
        // it showed before.
        textView.setText(PHRASES[position]);
        return textView;
    }
}
