/*
 * Renders media entries by name in a dialog list and checks a row when its position equals either
 * currentItemPosition or the initial index passed to the constructor. The two markers are
 * independent: setCurrentItemPosition moves the first and resetIndex clears the second, so two
 * rows can be checked until the index is reset.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espace.module.setting.entity.MediaEntity;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * MediaAdapter
 */
public class MediaAdapter extends SettingBaseAdapter {
    private int currentItemPosition = -1;

    private int index = -1;

    private static class ViewHolder {
        public TextView name;

        public ImageView isSelectedImage;
    }

    /**
     * An index of -1 means no row is checked initially.
     */
    public MediaAdapter(Context context, List<Object> data, int index) {
        super(context, data);
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dialog_media_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.textview1);
            holder.isSelectedImage = (ImageView) convertView.findViewById(R.id.dialog_item_imageview);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every data item must be a MediaEntity.
        MediaEntity entity = (MediaEntity) data.get(position);
        holder.name.setText(entity.getName());
        // The image is set or cleared on every bind because recycled rows keep the old image.
        if (position == currentItemPosition) {
            holder.isSelectedImage.setImageResource(R.drawable.btn_gou_white);
        }
        else {
            holder.isSelectedImage.setImageDrawable(null);
        }
        // Applied after the current-position check, so the index row stays checked regardless of
        // currentItemPosition.
        if (position == index) {
            holder.isSelectedImage.setImageResource(R.drawable.btn_gou_white);
        }
        return convertView;
    }

    public void setCurrentItemPosition(int currentItemPosition) {
        this.currentItemPosition = currentItemPosition;
    }

    public void resetIndex() {
        this.index = -1;
    }

}
