/*
 * Supplies a topic's media items to an image grid, one grid_item per cell. When the topic has
 * exactly four items, a blank placeholder is inserted at index 2. That placeholder is drawn
 * invisible and disabled, and getItemId shifts later positions back by one. An optional
 * FluentAdapter can hold back loading during a fling, and loadImageInIdle then invalidates the
 * grid so skipped cells load.
 */
package com.huawei.espace.module.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.ImgUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.framework.ui.base.ImageViewHolder;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.widget.FluentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicImageAdapter extends BaseAdapter {

    private static final int FOUR_SIZE = 4;
    private static final int POS_NOT_ENABLE = 2;
    Topic topic;
    Context context;
    /**
     * Position of the placeholder cell, or -1 when there is none.
     */
    private int enablePos = -1;
    List<MediaResource> resources;
    FluentAdapter needLoad;

    public TopicImageAdapter(Context context, Topic topic) {
        this.context = context;
        applyData(topic);
    }

    private void applyData(Topic topic) {
        this.topic = topic;
        enablePos = -1;
        // Works on a copy so the placeholder never enters the topic's own list. For example, items
        // A, B, C, D become A, B, placeholder, C, D.
        List<MediaResource> newList = new ArrayList<MediaResource>(
                topic.getContents());
        // 四张图显示2x2.
        if (newList.size() == FOUR_SIZE) {
            enablePos = POS_NOT_ENABLE;
            newList.add(POS_NOT_ENABLE, new ImgUniMessage());
        }
        resources = newList;
    }

    public void notifyDataChange(Topic topic) {
        applyData(topic);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return enablePos != position;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // With the placeholder present, positions after 2 map back to item order: position 3 gives
        // 2 and position 4 gives 3. The placeholder itself keeps id 2.
        if (enablePos == POS_NOT_ENABLE) {
            if (position > POS_NOT_ENABLE) {
                return position - 1;
            }
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.grid_item, null);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // Recycled cells are reset here: the overlays are hidden and the default picture is set
        // before any load.
        holder.selectLayout.setVisibility(View.GONE);
        holder.videoPlay.setVisibility(View.GONE);
        holder.imageView.setImageResource(R.drawable.circle_pic_default_small);
        if (enablePos == position) {
            holder.imageView.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // The key names this topic and cell. A load runs when no FluentAdapter is set, when
            // the grid is not flinging, or when this key was already recorded. The key is recorded
            // before loading.
            String key = topic.getTopicId() + "_load_" + position;
            if (null == needLoad || !needLoad.isScrollFling()
                    || needLoad.isComplexActionDone(key)) {
                if (null != needLoad) {
                    needLoad.saveComplexActionKey(key);
                }
                MediaResource item = (MediaResource) getItem(position);
                WorkCircleFunc.getIns().loadTopicPic(topic, item, holder.imageView);
            }
        }
        return convertView;
    }

    /**
     * 加载图片
     */
    public void loadImageInIdle() {
        // setNeedLoad must be called first. Invalidating makes the grid call getView again, so
        // cells skipped during a fling load now.
        if (null == needLoad) {
            throw new IllegalStateException("Hw_Fluent>needLoad is null.");
        }
        notifyDataSetInvalidated();
    }

    public void setNeedLoad(FluentAdapter needLoad) {
        this.needLoad = needLoad;
    }

}
