/*
 * Fills the shared holder's layout, imageView and textView fields from a contact_team_item row for
 * FontSizeAdapter. loadVH must run before the row is bound.
 */
package com.huawei.espace.module.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espacev2.R;

public class FontSizeVH extends ViewHolder {
    @Override
    public void loadVH(View parent) {
        layout = (RelativeLayout) parent.findViewById(R.id.contact_team_item);
        imageView = (ImageView) parent.findViewById(R.id.selected_img);
        textView = (TextView) parent.findViewById(R.id.team_name);
    }
}
