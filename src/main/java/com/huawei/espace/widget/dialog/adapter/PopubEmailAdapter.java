/*
 * Adapts popup menu entries into rows that each show a localized label and a left icon. The
 * constructor copies only non-null PopupWindowItemData objects from data, so other items are
 * dropped and every position refers to this filtered list.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户弹出菜单
 */
public class PopubEmailAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private List<PopupWindowItemData> items;

    public PopubEmailAdapter(Context context, List<Object> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With null or empty data, items stays null and getCount returns 0.
        if (null == data || data.isEmpty()) {
            return;
        }
        items = new ArrayList<>();
        for (Object obj : data) {
            if (obj == null) {
                continue;
            }
            if (obj instanceof PopupWindowItemData) {
                items.add((PopupWindowItemData) obj);
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions index the filtered items, not the original data list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        PopupWindowItemData data = (PopupWindowItemData) getItem(i);
        // A new row is inflated on each call; convertView is not reused.
        View view = inflater.inflate(R.layout.head_popup_list_item, parent, false);
        TextView itemName = (TextView) view.findViewById(R.id.popup_name);
        // getTextId is a string resource id, resolved through LocContext.
        itemName.setText(LocContext.getString(data.getTextId()));
        ImageView leftIcon = (ImageView) view.findViewById(R.id.left_icon);
        leftIcon.setImageResource(data.getLeftResId());
        return view;
    }
}
