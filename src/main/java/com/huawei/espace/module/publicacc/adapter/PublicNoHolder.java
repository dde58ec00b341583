/*
 * Holds the views of one public account list row, found once in the inflated item layout so that
 * binding code can reach them without searching again.
 */
package com.huawei.espace.module.publicacc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;

public class PublicNoHolder extends ViewHolder {

    public RoundCornerPhotoView publicNoHead;

    public TextView publicNoName;

    public TextView unreadCount;

    public PublicNoHolder(View v) {
        // The row container is stored in the parent's layout field, which PublicNoAdapter uses as
        // the row's click target.
        this.layout = (ViewGroup) v.findViewById(R.id.publicno_item_area);
        this.publicNoHead = (RoundCornerPhotoView) v.findViewById(R.id.publicno_head);
        this.publicNoName = (TextView) v.findViewById(R.id.publicno_name);
        this.unreadCount = (TextView) v.findViewById(R.id.unread_count);
    }
}
