/*
 * Draws each bulletin in the given list as a row with its title, formatted time and a read or
 * unread dot. Rows reuse their inflated views through a ViewHolder kept in the view's tag. A tap
 * on a row calls BulletinActivity.requestContents with the row's position. The list is held by
 * reference, so the activity only calls notifyDataSetChanged after changing it.
 */
package com.huawei.espace.module.bulletin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.data.entity.BulletinUnits;
import com.huawei.espacev2.R;
import com.huawei.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * bulletin adapter.
 * 
 */
public class BulletinAdapter extends BaseAdapter {
    /**
     * ViewHolder
     */
    private static class ViewHolder {

        /**
         * more relativelayout
         */
        RelativeLayout layout;
        /**
         * more options iamgeview
         */
        ImageView icon;
        /**
         * more options textview
         */
        TextView title;
        /**
         * more options time textview
         */
        TextView time;
    }
    /**
     * List
     */
    private final List<BulletinUnits> items;

    /**
     * Context
     */
    private final BulletinActivity mContext;

    /**
     * mInflater
     */
    private final LayoutInflater mInflater;

    /**
     * 
     * more option constructor
     * 
     * @param context
     *            bulletinActivity
     * @param items
     *            bulletinUnits
     */
    public BulletinAdapter(BulletinActivity context,
            List<BulletinUnits> items) {
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the four findViewById lookups happen only for new rows. Recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.bulletin_item, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.more_options_icon_iamgeview);
            holder.title = (TextView) convertView
                    .findViewById(R.id.more_options_textview);
            holder.time = (TextView) convertView
                    .findViewById(R.id.more_options_time_textview);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.more_relativelayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getTitle());

        String date;
        // The item time is read as milliseconds since the epoch and shown to the minute in
        // yyyy/MM/dd HH:mm form.
        date = DateUtil.format(new Date(items.get(position).getTime()),
                "yyyy/MM/dd HH:mm");

        holder.time.setText(date);

        // A new listener is set on every bind, so a recycled row always reports its current
        // position.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mContext.requestContents(position);
            }
        });
        
        // status 1 means the bulletin has been read
        if (1 == items.get(position).getStatus()) {
            holder.icon.setBackgroundResource(R.drawable.icon_dot_read_selector);
            holder.title.setTextColor(mContext.getResources()
                    .getColorStateList(R.color.text_primary_selector));
        } else {
            holder.icon.setBackgroundResource(R.drawable.icon_dot_unread_selector);
            holder.title.setTextColor(mContext.getResources()
                    .getColorStateList(R.color.text_unread_selector));
        }
        return convertView;
    }
}
