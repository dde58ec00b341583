/*
 * Feeds a grid of contact teams, padding the count up to a multiple of three so the last row is
 * always full. getCount computes the padded size and records in curType how many blank cells were
 * added. getView and isEnabled then read that state: blank cells get empty text and are disabled.
 * One highlighted position gets a different text colour, and cell backgrounds follow position
 * modulo three.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends BaseAdapter
{
    /**
     * Starts as an empty list, so a null constructor argument still gives a usable adapter with no
     * cells.
     */
    private List<ContactTeam> groups = new ArrayList<ContactTeam>();
    
    private int mHightPosition = 0;
    
    /**
     * A single field reused by every getView call; it holds only the holder of the cell being
     * bound.
     */
    private ViewHolder holder;
    
    private LayoutInflater mInflater = null;
    
    /**
     * EMPTY_TYPE_FIR means one blank cell was appended and EMPTY_TYPE_SEC means two; -1 means
     * none.
     */
    public static final int EMPTY_TYPE_FIR = 1;
    
    public static final int EMPTY_TYPE_SEC = 2;
    
    private Context mContext;
    
    /**
     * Set by getCount; getView and isEnabled rely on getCount having run since the data last
     * changed.
     */
    private int curType = -1;
    
    private int tempSize;
    
    public TeamAdapter(Context context, List<ContactTeam> groups)
    {
        if (groups != null)
        {
            this.groups = groups;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        
    }
    
    /**
     * Moves the highlighted cell and redraws at once.
     */
    public void setHightPosition(int hightPosition)
    {
        mHightPosition = hightPosition;
        notifyDataSetChanged();
    }
    
    /**
     * A null list is ignored and the previous data kept.
     */
    public void setDataSource(List<ContactTeam> data)
    {
        if (data != null)
        {
            groups = data;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.hide_grid_item, null);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.textView = (TextView) convertView.findViewById(R.id.name_text);
        ContactTeam group = null;
        // For example, 7 teams give a count of 9 and curType EMPTY_TYPE_SEC, so positions 7 and 8
        // stay blank and positions 0 to 6 map to teams.
        if (curType == EMPTY_TYPE_SEC)
        {
            if (position != getCount() - 1 && position != getCount() - 2)
            {
                group = groups.get(position);
            }
        }
        else if (curType == EMPTY_TYPE_FIR)
        {
            if (position != getCount() - 1)
            {
                group = groups.get(position);
            }
        }
        else
        {
            group = groups.get(position);
        }
        // Blank padding cells get empty text.
        if (group == null)
        {
            holder.textView.setText("");
        }
        else
        {
            holder.textView.setText(group.getName());
            holder.textView.setTextColor(Color.WHITE);
        }
        
        holder.layout = (RelativeLayout) convertView
                .findViewById(R.id.hide_grid_item_layout);
        holder.layout
                .setBackgroundResource(getLayoutBackgroundResource(position));
        // The highlight colour is applied after the white text, so it wins for the highlighted
        // team.
        if (position == mHightPosition)
        {
            holder.textView
                    .setTextColor(mContext.getResources().getColor(
                            R.color.recent_hide_item_text));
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
        
        // Only positions below groups.size() are real teams; padded positions have no entry in the
        // list.
        return groups.get(position);
        
    }
    
    @Override
    public int getCount()
    {
        tempSize = groups.size();
        
        // For example, 5 teams give 5 % 3 = 2, so one blank cell is added for a count of 6. With 6
        // teams the remainder is 0, the count stays 6 and curType resets to -1.
        switch (tempSize % 3)
        {
            case 0:
                curType = -1;
                tempSize = groups.size();
                break;
            case 1:
                curType = EMPTY_TYPE_SEC;
                tempSize += 2;
                break;
            case 2:
                curType = EMPTY_TYPE_FIR;
                tempSize += 1;
                break;
        }
        return tempSize;
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        
        if (curType == EMPTY_TYPE_SEC)
        {
            // Blank cells are the last one or two positions of the padded count and are reported
            // disabled, so they ignore taps.
            if (position == tempSize - 1 || position == tempSize - 2)
            {
                return false;
            }
        }
        else if (curType == EMPTY_TYPE_FIR)
        {
            if (position == tempSize - 1)
            {
                return false;
            }
            
        }
        return true;
    }
    
    private int getLayoutBackgroundResource(int position)
    {
        int drawableId = R.drawable.hide_grid_item_bg1;
        
        // The middle cell of each group of three uses bg2 and the first and third use bg1; for
        // example, position 4 gives 4 % 3 = 1, so bg2.
        switch (position % 3)
        {
            case 0:
                drawableId = R.drawable.hide_grid_item_bg1;
                break;
            case 1:
                drawableId = R.drawable.hide_grid_item_bg2;
                break;
            case 2:
                drawableId = R.drawable.hide_grid_item_bg1;
                break;
        }
        return drawableId;
    }
    
    /**
     * Reflects the padding from the most recent getCount call.
     */
    public int getCurType()
    {
        return curType;
    }
    
}
