/*
 * Turns PopupWindowItemData entries into drop-down menu rows, setting both the icon and the text
 * of each row from resource ids on every call. It inflates the same row layout that the plain-text
 * popup adapter uses, but keeps the icon visible.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.util.List;

/**
 * Rows of a drop-down menu of PopupWindowItemData: an icon and a text each.
 */
public class PopupWindowListAdapter extends SettingBaseAdapter {

    public PopupWindowListAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, since the icon and the text are both overwritten
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.head_popup_list_item, parent, false);
        }
        // Every entry must be a PopupWindowItemData; any other type throws ClassCastException
        // here.
        PopupWindowItemData item = (PopupWindowItemData) getItem(position);
        ((TextView) convertView.findViewById(R.id.popup_name)).setText(item.getTextId());
        ((ImageView) convertView.findViewById(R.id.left_icon)).setImageResource(item.getLeftResId());
        return convertView;
    }
}
