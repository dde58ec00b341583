package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the dialog list adapters: holds the rows and an inflater; subclasses draw the rows.
 */
public abstract class SettingBaseAdapter extends BaseAdapter {

    protected List<?> data;

    protected LayoutInflater inflater;

    public SettingBaseAdapter(Context context, List<?> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for 0 <= position < getCount().
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change when rows are added or removed.
        return position;
    }
}
