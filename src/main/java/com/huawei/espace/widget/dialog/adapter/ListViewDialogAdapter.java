/*
 * Adapts any list to rows of a single text. Each row shows String.valueOf of its entry, so any
 * object works through its toString, and a null entry shows the text "null".
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.util.List;

/**
 * Rows of a simple list dialog: one text per row, from each entry's toString.
 */
public class ListViewDialogAdapter extends SettingBaseAdapter {

    public ListViewDialogAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and hides the image only for a fresh row; a recycled convertView already had
        // its image hidden when it was first created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_media_item, parent, false);
            convertView.findViewById(R.id.dialog_item_imageview).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.textview1)).setText(String.valueOf(getItem(position)));
        // Returns the recycled view when there is one, so a long list reuses a few row views.
        return convertView;
    }
}
