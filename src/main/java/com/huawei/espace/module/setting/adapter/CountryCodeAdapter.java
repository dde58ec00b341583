/*
 * Binds CountryCodeEntity items from the inherited data list to rows showing the country name and
 * display code. A check mark marks the row at currentItemPosition. The inherited inflater and data
 * fields come from SettingBaseAdapter.
 */
package com.huawei.espace.module.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.module.setting.entity.CountryCodeEntity;
import com.huawei.espace.widget.dialog.adapter.SettingBaseAdapter;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * 国家码Adapter
 * 
 */
public class CountryCodeAdapter extends SettingBaseAdapter {

    private static class ViewHolder {
        public RelativeLayout dialogItemRoot;

        public TextView name;

        public TextView code;

        public ImageView isSelectedImage;
    }

    /**
     * The value -1 matches no row, so nothing is checked until setCurrentItemPosition is called.
     */
    private int currentItemPosition = -1;

    public CountryCodeAdapter(Context context, List<Object> dataList) {
        super(context, dataList);
    }

    View inflate(int resourceId, ViewGroup parent) {
        return this.inflater.inflate(resourceId, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.inflate(R.layout.item_countrycode, parent);
            holder.dialogItemRoot = (RelativeLayout) view.findViewById(R.id.relativeLayout01);
            // The selector background is set only when the row is created, because recycled rows
            // keep it.
            holder.dialogItemRoot.setBackgroundResource(R.drawable.bg_item_selector);
            holder.name = (TextView) view.findViewById(R.id.dialog_item_textview);
            holder.code = (TextView) view.findViewById(R.id.dialog_item_textview2);
            holder.isSelectedImage = (ImageView) view.findViewById(R.id.dialog_item_imageview);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Every item in the list is cast to CountryCodeEntity, so the list must hold only that
        // type.
        CountryCodeEntity data = (CountryCodeEntity) this.data.get(position);
        holder.name.setText(data.getName());
        holder.code.setText(data.getDisplayCode());
        if (position == this.currentItemPosition) {
            holder.isSelectedImage.setImageResource(R.drawable.btn_gou_white);
        }
        else {
            // Clearing the image matters because a recycled view may still show the mark from a
            // previously selected row.
            holder.isSelectedImage.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen change only when the caller
     * triggers a redraw.
     */
    public void setCurrentItemPosition(int currentItemPosition) {
        this.currentItemPosition = currentItemPosition;
    }

}
