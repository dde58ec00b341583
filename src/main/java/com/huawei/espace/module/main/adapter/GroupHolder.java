/*
 * Holds the views of one group row, looked up once from the group_item layout. GroupAdapter fills
 * the name, head and type marker from this holder.
 */
package com.huawei.espace.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;

public class GroupHolder extends ViewHolder {
    public RoundCornerPhotoView head;

    public GroupHolder(View view) {
        layout = (RelativeLayout)view.findViewById(R.id.group_item);
        textView = (TextView)view.findViewById(R.id.group_name);
        groupTypeImg = (ImageView)view.findViewById(R.id.group_type_img);
        head = (RoundCornerPhotoView)view.findViewById(R.id.group_head);
    }

    public ImageView groupTypeImg;
}
