/*
 * Renders country rows (name plus display code) for a selection dialog and shows a check mark by
 * position. A row is checked when its position equals either currentItemPosition, moved by
 * setCurrentItemPosition, or index, the initial position given to the constructor. The two markers
 * are independent, so two rows can show the check until resetIndex clears index.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.module.setting.entity.CountryCodeEntity;
import com.huawei.espacev2.R;

import java.util.List;

public class CountryCodeDialogAdapter extends SettingBaseAdapter {

    private int currentItemPosition = -1;

    private int index = -1;

    private static class ViewHolder {
        public RelativeLayout dialogItemRoot;
        
        public TextView name;

        public TextView code;

        public ImageView selectIv;
    }

    public CountryCodeDialogAdapter(Context context, List<?> data, int index) {
        super(context, data);
        this.index = index;
    }

    /**
     * Inflates against parent without attaching, so the row receives the parent's layout params
     * while the list view attaches it itself.
     */
    final View inflate(int resource, ViewGroup parent) {
        return inflater.inflate(resource, parent, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate(R.layout.item_dialog_countrycode, parent);
            holder.dialogItemRoot = (RelativeLayout) convertView.findViewById(R.id.relativeLayout01);
            holder.dialogItemRoot.setBackgroundResource(R.drawable.bg_dialog_selector);
            holder.name = (TextView) convertView.findViewById(R.id.dialog_item_textview);
            holder.code = (TextView) convertView.findViewById(R.id.dialog_item_textview2);
            holder.selectIv = (ImageView) convertView.findViewById(R.id.dialog_item_imageview);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every data item must be a CountryCodeEntity; any other type throws ClassCastException
        // here.
        CountryCodeEntity entity = (CountryCodeEntity) data.get(position);
        holder.name.setText(entity.getName());
        holder.code.setText(entity.getDisplayCode());
        // The image is set or cleared on every bind because a recycled row keeps the previous
        // row's check mark.
        if (position == currentItemPosition) {
            holder.selectIv.setImageResource(R.drawable.btn_gou_white);
        }
        else {
            holder.selectIv.setImageDrawable(null);
        }
        // Runs after the current-position check, so the index row stays checked even when another
        // position is current.
        if (position==index){
            holder.selectIv.setImageResource(R.drawable.btn_gou_white);
        }
        return convertView;
    }

    /**
     * Set current country code position
     * 
     * @param currentItemPosition
     *            position of current country code
     */
    public void setCurrentItemPosition(int currentItemPosition) {
        this.currentItemPosition = currentItemPosition;
    }
    
    public void resetIndex(){
    	this.index=-1;
    }
}
