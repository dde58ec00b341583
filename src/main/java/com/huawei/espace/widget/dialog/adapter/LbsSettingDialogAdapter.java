/*
 * Lists locations for a selection dialog, showing each location's name and a check mark on the one
 * whose id equals selectedLocationId. Selection is matched by id rather than position, so it
 * follows the location if the list order changes. setCurrentItemId replaces the id, and the new
 * check shows when rows are next bound.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ecs.mip.msg.GetLocationAck;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * Adapter for the location selection dialog
 */
public class LbsSettingDialogAdapter extends SettingBaseAdapter {
    /**
     * The selected location id. It must not be null, because getView calls equals on it.
     */
    private String selectedLocationId = "";

    private static class ViewHolder {
        public RelativeLayout dialogItemRoot;

        public TextView name;

        public TextView code;

        public ImageView isSelectedImage;
    }

    /**
     * personInfo holds GetLocationAck.Location items; selectedLocationId marks the checked one
     */
    public LbsSettingDialogAdapter(Context context, List<Object> personInfo, String selectedLocationId) {
        super(context, personInfo);
        this.selectedLocationId = selectedLocationId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // The row is inflated without a parent view.
            convertView = inflater.inflate(R.layout.item_dialog_lbs, null);
            holder.dialogItemRoot = (RelativeLayout) convertView.findViewById(R.id.item_dialog_lbs_layout);
            holder.dialogItemRoot.setBackgroundResource(R.drawable.bg_dialog_selector);
            holder.name = (TextView) convertView.findViewById(R.id.dialog_item_lbs_textview);
            holder.code = (TextView) convertView.findViewById(R.id.dialog_item_lbs_textview2);
            holder.isSelectedImage = (ImageView) convertView.findViewById(R.id.dialog_item_lbs_imageview);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every data item must be a GetLocationAck.Location; other types throw ClassCastException.
        GetLocationAck.Location location = (GetLocationAck.Location) data.get(position);
        holder.name.setText(location.getName());
        // The second text view is cleared on each bind, so rows show only the name, even when
        // recycled.
        holder.code.setText("");
        // A location with a null id never matches, so it is never checked.
        if (selectedLocationId.equals(location.getId())) {
            holder.isSelectedImage.setImageResource(R.drawable.btn_gou_white);
        }
        else {
            holder.isSelectedImage.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * The new id takes effect only for rows bound after this call.
     */
    public void setCurrentItemId(String id) {
        this.selectedLocationId = id;
    }
}
