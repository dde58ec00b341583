/*
 * Keeps its own copy of the item list and draws each row from a recycled or newly inflated layout.
 * The unread badge shows only on the instant-message row, and only while showing is on and the
 * number is not empty.
 */
package com.huawei.espace.module.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话按钮栏“更多”弹出列表：每行一个图标和文字，“即时消息”一行显示未读数
 */
public class MediaMoreItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    /**
     * A private copy, so later changes to the caller's list do not reach the adapter until
     * setViewResource is called again.
     */
    private final List<MediaMoreItemParams> items = new ArrayList<>();

    private boolean showUnread;

    private String unreadNumber;

    public MediaMoreItemAdapter(Context context, List<MediaMoreItemParams> items) {
        inflater = LayoutInflater.from(context);
        setViewResource(items);
    }

    public void setViewResource(List<MediaMoreItemParams> list) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Only stores the values; rows change once the list is redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setUnReadMsgFlay(boolean isShow, String number) {
        showUnread = isShow;
        unreadNumber = number;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaMoreItemParams getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.media_more_item, parent, false);
        }
        MediaMoreItemParams item = getItem(position);
        ((ImageView) view.findViewById(com.huawei.R.id.icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(com.huawei.R.id.text)).setText(item.stringRes);
        TextView unreadTv = (TextView) view.findViewById(R.id.unread_count_tv);
        // Example: setUnReadMsgFlay(true, "3") shows "3" only on the media_instantmsg row; with
        // false or an empty string every row hides the badge.
        if (showUnread && !TextUtils.isEmpty(unreadNumber)
                && item.stringRes == com.huawei.R.string.media_instantmsg) {
            unreadTv.setText(unreadNumber);
            unreadTv.setVisibility(View.VISIBLE);
        } else {
            // Hiding it explicitly matters because a recycled row may still show the badge from
            // its earlier position.
            unreadTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 一行的图标和文字资源
     */
    public static class MediaMoreItemParams {
        private final int icon;

        private final int stringRes;

        public MediaMoreItemParams(int icon, int stringRes) {
            this.icon = icon;
            this.stringRes = stringRes;
        }
    }
}
