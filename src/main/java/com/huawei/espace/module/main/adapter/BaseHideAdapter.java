/*
 * Renders a grid of labelled icon cells from three index-aligned lists: string resource IDs for
 * the labels, and normal and selected drawable IDs for the icons. getView inflates a cell or
 * reuses one, then fills in the label and icon for its position. The one highlighted position gets
 * a different text colour, the selected icon and a visible operation area. The cell then goes to
 * the subclass's handleItemData for extra wiring. The highlight position and the isEmpty flag are
 * shared state set through setmHightPosition, which triggers a redraw; the list setters do not, so
 * callers must call notifyDataSetChanged after them.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espacev2.R;

import java.util.List;

public abstract class BaseHideAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    
    private List<Integer> mItems;
    
    private List<Integer> mImages;
    
    private List<Integer> mSelectImages;
    
    private MainActivity mContext;
    
    private int mHightPosition = 0;
    
    /**
     * Protected so subclasses can read it in handleItemData; it changes only through
     * setmHightPosition.
     */
    protected boolean isEmpty;
    
    public BaseHideAdapter(Context context, List<Integer> items,
            List<Integer> images, List<Integer> selectImages)
    {
        // The cast means the context must be a MainActivity; any other Context throws
        // ClassCastException here.
        mContext = (MainActivity) context;
        mImages = images;
        mSelectImages = selectImages;
        mItems = items;
        mInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TeamViewHolder holder;
        if (convertView == null)
        {
            holder = new TeamViewHolder();
            convertView = mInflater.inflate(R.layout.conversation_grid_item,
                    null);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TeamViewHolder) convertView.getTag();
        }
        
        // Views are looked up on every call, for new and recycled cells alike, so the holder
        // always points at this cell's own children.
        holder.opterImage = (ImageView) convertView
                .findViewById(R.id.opter_image);
        holder.opterLayout = (RelativeLayout) convertView
                .findViewById(R.id.opter_image_rl);
        holder.textView = (TextView) convertView
                .findViewById(R.id.conversation_name_text);
        holder.textView.setText(mContext.getString(mItems.get(position)));
        holder.textView.setTextColor(mContext.getResources().getColor(
                R.color.white));
        holder.image = (ImageView) convertView.findViewById(R.id.team_image);
        // mImages and mSelectImages are indexed by the same position as mItems, so each must hold
        // at least getCount() entries.
        holder.image.setBackgroundResource(mImages.get(position));
        // Only one cell is highlighted at a time; the default of 0 marks the first cell until a
        // caller moves it.
        if (position == mHightPosition)
        {
            holder.textView
                    .setTextColor(mContext.getResources().getColor(
                            R.color.recent_hide_item_text));
            holder.image.setBackgroundResource(mSelectImages.get(position));
            holder.opterLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // The operation area is hidden explicitly because a recycled cell may have been the
            // highlighted one before.
            holder.opterLayout.setVisibility(View.GONE);
        }
        
        // Called last so the subclass sees the cell after all base styling and can override any of
        // it.
        handleItemData(convertView, holder, position);
        
        return convertView;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public Object getItem(int position)
    {
        return mItems.get(position);
    }
    
    @Override
    public int getCount()
    {
        return mItems.size();
    }
    
    /**
     * Moves the highlight, records isEmpty and redraws through the one-argument overload.
     */
    public void setmHightPosition(int position, boolean isEmpty)
    {
        mHightPosition = position;
        setmHightPosition(isEmpty);
    }
    
    public void setmHightPosition(boolean isEmpty)
    {
        this.isEmpty = isEmpty;
        notifyDataSetChanged();
    }
    
    public void setmItems(List<Integer> mItems)
    {
        // Keeps the caller's list itself, so later changes to that list show on the next redraw.
        this.mItems = mItems;
    }
    
    public void setmImages(List<Integer> mImages)
    {
        this.mImages = mImages;
    }
    
    public void setmSelectImages(List<Integer> mSelectImages)
    {
        this.mSelectImages = mSelectImages;
    }
    
    public abstract void handleItemData(View convertView,
            TeamViewHolder myHolder, int position);
    
    public static class TeamViewHolder extends ViewHolder
    {
        ImageView image;
        
        public ImageView opterImage;
        
        public RelativeLayout opterLayout;
    }
    
}
