/*
 * Feeds the emotion picker grid. Each position maps to the code at the same index in the
 * pipe-separated EMOTION_STR, and its image comes from EmotionDrawable. Recycled item views are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.huawei.espace.module.chat.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.espace.module.chat.logic.ChatCommon;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.widget.EmotionImageSpan;
import com.huawei.espacev2.R;

public class EmotionAdapter extends BaseAdapter
{
    private LayoutInflater mInflater = null;
    
    private ViewHolder holder = null;
    
    private static class ViewHolder
    {
        public ImageView image;
    }
    
    public EmotionAdapter(Context context)
    {
        mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount()
    {
        String str = ChatCommon.EMOTION_STR;
        String arrayStr[] = str.split("\\|");
        // The count is one less than the number of codes, so the last code in the string gets no
        // cell.
        return arrayStr.length - 1;
    }
    
    @Override
    public Object getItem(int position)
    {
        return position;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            // The holder is created only for a new view and stored in its tag, so a recycled view
            // skips inflating and findViewById.
            convertView = mInflater.inflate(R.layout.emotion_item, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.emotion_image);
            holder.image.setClickable(false); // 禁止点击画像
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // the image is cut from the emotion strip, found by the code at this position
        EmotionImageSpan span = EmotionDrawable.getEmotionSpan(ChatCommon.EMOTION_STR.split("\\|")[pos]);
        // A code with no span clears the image; otherwise the span's drawable must be a
        // BitmapDrawable, or the cast throws.
        holder.image.setImageBitmap(span == null ? null : ((BitmapDrawable) span.getDrawable()).getBitmap());
        return convertView;
    }
}
