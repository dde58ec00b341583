/*
 * Draws a tab strip with two or three tabs, depending on whether group support is enabled for the
 * current user. The icons come from parallel arrays of normal and pressed images. getCount and
 * getView both read the group flag on each call, choosing the three-entry arrays when it is on and
 * the two-entry arrays otherwise. The highlighted tab gets its pressed icon, and an extra
 * selection tag appears only when that tab is the first one. Each tab also gets a background
 * chosen by its position and the group flag.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espacev2.R;

public class TabAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    
    /**
     * The constructor casts the context, so it must be a MainActivity.
     */
    private MainActivity mContext;
    
    private int mHightPosition = 0;
    
    /**
     * With groups enabled, index 1 is the group tab and the phone contact tab moves to index 2;
     * without groups, the phone contact tab sits at index 1.
     */
    private Integer[] imagesGroup = { R.drawable.ic_espace_contact_tab,
            R.drawable.ic_group_tab, R.drawable.ic_phone_contact_tab };
    
    private Integer[] images = { R.drawable.ic_espace_contact_tab,
            R.drawable.ic_phone_contact_tab };
    
    private Integer[] selectImagesGroup = {
            R.drawable.ic_espace_contact_tab_press,
            R.drawable.ic_group_tab_press, R.drawable.ic_phone_contact_tab_press };
    
    private Integer[] selectImages = { R.drawable.ic_espace_contact_tab_press,
            R.drawable.ic_phone_contact_tab_press };
    
    public TabAdapter(Context context)
    {
        mContext = (MainActivity) context;
        mInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TeamViewHolder holder;
        if (convertView == null)
        {
            holder = new TeamViewHolder();
            convertView = mInflater.inflate(R.layout.tab_item, null);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TeamViewHolder) convertView.getTag();
        }
        
        holder.image = (ImageView) convertView.findViewById(R.id.tab_image);
        // position is valid only for the array that matches the flag when getCount ran. For
        // example, with groups off, position 2 lies outside the two-entry images array.
        int imageId = SelfDataHandler.getIns().getSelfData().isGroupEnable() ? imagesGroup[position]
                : images[position];
        holder.image.setBackgroundResource(imageId);
        holder.layout = (RelativeLayout) convertView
                .findViewById(R.id.tab_item_ll);
        holder.layout.setBackgroundResource(getLayoutBackgroundResource(position));
        holder.selectTagImage = (ImageView) convertView
                .findViewById(R.id.tab_select_tag_image);
        // Hidden first so a recycled view that showed the tag does not keep it.
        holder.selectTagImage.setVisibility(View.GONE);
        if (position == mHightPosition)
        {
            // Replaces the normal icon set just above with the pressed icon, chosen by the same
            // group flag.
            int curPosition = SelfDataHandler.getIns().getSelfData().isGroupEnable() ? selectImagesGroup[position]
                    : selectImages[position];
            holder.image.setBackgroundResource(curPosition);
            // The tag shows only when the first tab is the highlighted one.
            if (position == 0)
            {
                holder.selectTagImage.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.selectTagImage.setVisibility(View.GONE);
            }
        }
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
        // Returns the position itself, since tabs carry no data object.
        return position;
    }
    
    @Override
    public int getCount()
    {
        // The length of the pressed-icon array: 3 with groups enabled, 2 without.
        return SelfDataHandler.getIns().getSelfData().isGroupEnable() ? selectImagesGroup.length
                : selectImages.length;
    }
    
    /**
     * Does not redraw; callers must call notifyDataSetChanged to show the new highlight.
     */
    public void setmHightPosition(int mHightPosition)
    {
        this.mHightPosition = mHightPosition;
    }
    
    /**
     * With groups enabled: 0 maps to bg1, 1 to bg2 and 2 to bg1. Without groups: 0 maps to bg3 and
     * 1 to bg1. Any other position keeps the bg1 default.
     */
    private int getLayoutBackgroundResource(int position)
    {
        int drawableId = R.drawable.hide_grid_item_bg1;
        
        switch (position)
        {
            case 0:
                if (SelfDataHandler.getIns().getSelfData().isGroupEnable())
                {
                    drawableId = R.drawable.hide_grid_item_bg1;
                }
                else
                {
                    drawableId = R.drawable.hide_grid_item_bg3;
                }
                break;
            case 1:
                if (SelfDataHandler.getIns().getSelfData().isGroupEnable())
                {
                    drawableId = R.drawable.hide_grid_item_bg2;
                }
                else
                {
                    drawableId = R.drawable.hide_grid_item_bg1;
                }
                break;
            case 2:
                drawableId = R.drawable.hide_grid_item_bg1;
                break;
        }
        return drawableId;
    }
    
    private static class TeamViewHolder extends ViewHolder
    {
        private ImageView image;
        
        private ImageView selectTagImage;
    }
    
}
