package com.huawei.espace.framework.ui.base;

import android.view.View;
import android.widget.ImageView;

import com.huawei.espacev2.R;

/**
 * The views of one picture cell of a grid (grid_item): the picture, the play mark of a video,
 * the selection mark and the background.
 */
public class ImageViewHolder {

    public final ImageView imageView;

    public final ImageView videoPlay;

    public final View selectLayout;

    public final View background;

    public ImageViewHolder(View itemView) {
        // findViewById gives null when the cell's layout lacks that id; the casts require the
        // picture and play mark to be ImageViews.
        imageView = (ImageView) itemView.findViewById(R.id.item_image);
        videoPlay = (ImageView) itemView.findViewById(R.id.topic_video);
        selectLayout = itemView.findViewById(R.id.selected);
        background = itemView.findViewById(R.id.background);
    }
}
