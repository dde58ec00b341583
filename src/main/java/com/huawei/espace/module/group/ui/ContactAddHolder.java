/*
 * Holds the child views of one contact row, found by id once, so an adapter can refill a recycled
 * row without looking them up again.
 */
package com.huawei.espace.module.group.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espacev2.R;

public class ContactAddHolder extends ViewHolder {
    public ImageView headIv;
    public ImageView stateIv;
    public TextView nameTv;
    public TextView infoTv;
    /**
     * ContactAddView uses this image as the add toggle; its selected state marks a contact that
     * has already been picked.
     */
    public ImageView relationIv;
    public BottomLineLayout lineLayout;

    public ContactAddHolder(View convertView) {
        headIv = (ImageView) convertView.findViewById(R.id.head_iv);
        stateIv = (ImageView) convertView.findViewById(R.id.state_iv);
        nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        infoTv = (TextView) convertView.findViewById(R.id.info_tv);
        relationIv = (ImageView) convertView.findViewById(R.id.relation_iv);
        lineLayout = (BottomLineLayout) convertView
                .findViewById(R.id.contact_item_line_layout);
    }
}
