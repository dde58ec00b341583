/*
 * Turns a list of entries into drop-down menu rows that have the icon hidden and show each entry's
 * String.valueOf as the text.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.util.List;

/**
 * Rows of a drop-down menu of plain texts, such as the photo menu.
 */
public class PopupPhotoAdapter extends SettingBaseAdapter {

    public PopupPhotoAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.head_popup_list_item, parent, false);
            // The icon is hidden once when the row is inflated; recycled rows keep it hidden,
            // because this adapter never shows it again.
            convertView.findViewById(R.id.left_icon).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.popup_name)).setText(String.valueOf(getItem(position)));
        // The text is set on every call, because a recycled row still holds an earlier entry's
        // text.
        return convertView;
    }
}
