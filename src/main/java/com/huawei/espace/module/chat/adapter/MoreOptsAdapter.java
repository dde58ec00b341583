/*
 * Feeds a chat "more options" panel: each position holds a button code that getView turns into a
 * label and icon through the MOREBTNRES table, or into a blank cell when the code is -1. By
 * default the panel shows the nine coded buttons in order. setMoreBtnArray replaces that order,
 * and getCount, getItem and getView all read the current array, so the list must be refreshed
 * after a change. Labels are resolved through LocContext each time a cell is bound.
 */
package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.res.LocContext;

public class MoreOptsAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    // 面板键的角标
    public static final int MORE_BTN_EMOTICAN = 0;
    public static final int MORE_BTN_QUICKREPLY = 1;
    public static final int MORE_BTN_CALL = 2;
    public static final int MORE_BTN_VIDEOCALL = 3;
    public static final int MORE_BTN_GALLERY = 4;
    public static final int MORE_BTN_VIDEO = 5;
    public static final int MORE_BTN_DOODLE = 6;
    public static final int MORE_BTN_CTC = 7;
    public static final int MORE_BTN_LOCATION = 8;

    // 各个按钮对应的文字和图片，注意和上面的面板键对应
    private static final int[][] MOREBTNRES = new int[][] {
                    new int[] {R.string.um_emotican, com.huawei.espacev2.R.drawable.selector_icon_more_smile},
                    new int[] {R.string.um_shortcut, com.huawei.espacev2.R.drawable.selector_icon_more_quickreply},
                    new int[] {R.string.um_call, com.huawei.espacev2.R.drawable.selector_icon_more_call},
                    new int[] {R.string.um_video_call, com.huawei.espacev2.R.drawable.selector_icon_more_videochat},
                    new int[] {com.huawei.media.R.string.media_picture, com.huawei.espacev2.R.drawable.selector_icon_more_picture},
                    new int[] {com.huawei.media.R.string.media_video, com.huawei.espacev2.R.drawable.selector_icon_more_video},
                    new int[] {R.string.um_doodle, com.huawei.espacev2.R.drawable.selector_icon_more_sketch},
                    new int[] {R.string.conference_call, com.huawei.espacev2.R.drawable.selector_icon_more_ctc},
                    new int[] {R.string.map, com.huawei.espacev2.R.drawable.selector_icon_more_location},
                    new int[] {R.string.Meeting, com.huawei.espacev2.R.drawable.selector_icon_more_ctc}};

    /**
     * Button codes in display order, each a row index into MOREBTNRES or -1. For example, position
     * 4 holds MORE_BTN_GALLERY (4), which selects the picture label and picture icon.
     */
    private int[] moreBtnArray = new int[] {MORE_BTN_EMOTICAN, MORE_BTN_QUICKREPLY, MORE_BTN_CALL,
            MORE_BTN_VIDEOCALL, MORE_BTN_GALLERY, MORE_BTN_VIDEO, MORE_BTN_DOODLE,
            MORE_BTN_CTC, MORE_BTN_LOCATION};

    public MoreOptsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int param, View convertView, ViewGroup group) {
        ViewHolder holder = null;
        // A recycled cell carries its ViewHolder in the view tag, so findViewById runs once per
        // inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(com.huawei.espacev2.R.layout.item_more_opts_chat, group, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.optImage = (ImageView) convertView.findViewById(com.huawei.espacev2.R.id.item_image);
            holder.optDesc = (TextView) convertView.findViewById(com.huawei.espacev2.R.id.item_desc);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // -1 marks an empty placeholder slot
        if (moreBtnArray[param] == -1) {
            holder.optImage.setImageResource(com.huawei.espacev2.R.drawable.icon_more_transparent);
            // The label is cleared explicitly because a recycled cell may still show an earlier
            // button's text.
            holder.optDesc.setText("");
            return convertView;
        }
        // Column 0 is the string resource and column 1 the drawable, so the row must match the
        // code's meaning.
        int[] tempRes = MOREBTNRES[moreBtnArray[param]];
        holder.optDesc.setText(LocContext.getString(tempRes[0]));
        holder.optImage.setImageResource(tempRes[1]);
        return convertView;
    }

    @Override
    public int getCount() {
        // After setMoreBtnArray(null) the panel is simply empty.
        return moreBtnArray == null ? 0 : moreBtnArray.length;
    }

    @Override
    public Object getItem(int param) {
        // Yields the boxed button code at that position, not its resource row.
        return moreBtnArray[param];
    }

    public int[] getMoreBtnArray() {
        // Returns a copy, so edits by the caller do not change the panel.
        return moreBtnArray == null ? null : moreBtnArray.clone();
    }

    public void setMoreBtnArray(int[] array) {
        // Stores a copy, so later edits to the caller's array are not seen until the setter is
        // called again.
        moreBtnArray = array == null ? null : array.clone();
    }

    @Override
    public long getItemId(int param) {
        return param;
    }

    private static class ViewHolder {
        public ImageView optImage;
        public TextView optDesc;
    }
}
