/*
 * Feeds a list of chosen topic pictures to an adapter view and appends one extra "add" cell while
 * fewer pictures than the capacity are held. getCount decides whether that cell exists. getView
 * renders either a picture, loaded by an SDCardPhotoFetcher that shares the image cache from
 * SystemMediaManager, or the add drawable. Every cell, the add cell included, reports its position
 * to the single registered OnMemberClickListener. The picture list is kept by reference, not
 * copied.
 */
package com.huawei.espace.module.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espacev2.R;
import com.huawei.module.um.SystemMediaManager;

import java.util.List;

/**
 * 话题图片列表adapter，未满容量时末尾显示添加按钮
 */
public class TopicPictureAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<PictureItem> groupMemberList;

    private OnMemberClickListener onMemberClickListener;

    private int capacity;

    private SDCardPhotoFetcher sdCardPhotoFetcher;

    public TopicPictureAdapter(Context context, List<PictureItem> groupMemberList, int capacity) {
        inflater = LayoutInflater.from(context);
        this.groupMemberList = groupMemberList;
        this.capacity = capacity;
        sdCardPhotoFetcher = new SDCardPhotoFetcher(context);
        sdCardPhotoFetcher.setImageCache(SystemMediaManager.getIns().getImageCache());
    }

    @Override
    public int getCount() {
        // Example: capacity 9 with 3 pictures gives 4 cells, with the add cell at position 3; with
        // 9 pictures the count is 9 and no add cell appears.
        if (groupMemberList.size() < capacity) {
            return groupMemberList.size() + 1;
        }
        return groupMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position, so consumers must map positions to pictures
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New views get a TopicPictureVH stored as their tag, and recycled views reuse that
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.circle_topic_picitem, null);
            holder = new TopicPictureVH();
            holder.loadVH(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is reattached on every bind so that the captured position matches the row
        // the recycled view now shows. Whether a listener is registered is checked at click time.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onMemberClickListener != null) {
                    onMemberClickListener.onMemberClick(position);
                }
            }
        });

        // Positions below the list size are pictures, and a picture with an empty path gets no
        // load call.
        if (position < groupMemberList.size()) {
            PictureItem item = groupMemberList.get(position);
            if (!TextUtils.isEmpty(item.picPath)) {
                sdCardPhotoFetcher.loadImage(item.picPath, holder.imageView);
            }
            convertView.setVisibility(View.VISIBLE);
        }
        else if (position == groupMemberList.size() && groupMemberList.size() < capacity) {
            // The add cell is drawn only at the first position past the pictures and only while
            // under capacity, matching getCount.
            holder.imageView.setImageResource(R.drawable.topic_picture_add_selector);
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setOnMemberClickListener(OnMemberClickListener onMemberClickListener) {
        this.onMemberClickListener = onMemberClickListener;
    }

    public interface OnMemberClickListener {
        public void onMemberClick(int position);
    }

    private static class TopicPictureVH extends ViewHolder {
        @Override
        public void loadVH(View v) {
            // Fills the holder's inherited imageView with the picture view from the item layout.
            imageView = (ImageView) v.findViewById(R.id.image_choose_img);
        }
    }

}
