package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.espacev2.R;

import java.util.List;

/**
 * One page of the emotion panel: the page's emotions followed by a delete key in the last cell.
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private Context context;

    private List<Bitmap> emotions;

    private int itemWidth;

    public EmotionGridViewAdapter(Context context, List<Bitmap> emotions, int itemWidth) {
        this.context = context;
        this.emotions = emotions;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // the emotions of the page and the delete key
        return emotions.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < emotions.size() ? emotions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (position == getCount() - 1) {
            imageView.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            imageView.setImageBitmap(emotions.get(position));
        }
        return imageView;
    }
}
