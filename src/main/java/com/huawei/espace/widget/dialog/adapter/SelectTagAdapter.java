/*
 * Renders personal teams as single-choice dialog rows. Each row shows the team name from
 * ContactTools, with a check mark only on the row matching currentItemPosition. The list and the
 * inflater come from SettingBaseAdapter, and the mark moves to whatever position was last set when
 * rows are next bound.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactTools;
import com.huawei.data.PersonalTeam;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * <p>功能描述：选择款数据源适配器</p>
 */
public class SelectTagAdapter extends SettingBaseAdapter {
    /**
     * <p>功能描述：当前选择项</p>
     */
    private int currentItemPosition = -1;

    public SelectTagAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // New rows inflate without a parent and set the selector background once; recycled rows
        // take their holder from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dialog_select_tag, null);
            vh.dialogItemRoot = (RelativeLayout) convertView.findViewById(R.id.relativeLayout01);
            vh.dialogItemRoot.setBackgroundResource(R.drawable.bg_dialog_selector);

            vh.groupName = (TextView) convertView.findViewById(R.id.dialog_item_textview);
            vh.isSelectedImage = (ImageView) convertView.findViewById(R.id.dialog_item_imageview);
            convertView.setTag(vh);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Every element of data must be a PersonalTeam, or this cast throws ClassCastException.
        PersonalTeam team = (PersonalTeam) data.get(position);
        vh.groupName.setText(ContactTools.getPersonalTeamName(team));
        vh.isSelectedImage.setImageResource(R.drawable.btn_gou_white);
        // The starting value of -1 matches no row, so no check mark shows until a position is set.
        vh.isSelectedImage.setVisibility(position == currentItemPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public void setCurrentItemPosition(int currentItemPosition) {
        this.currentItemPosition = currentItemPosition;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    private static class ViewHolder {
        /**
         * <p>功能描述：背景</p>
         */
        public RelativeLayout dialogItemRoot;

        /**
         * <p>功能描述：每行界面显示的数据</p>
         */
        public TextView groupName;

        /**
         * <p>功能描述：是否选择指定款</p>
         */
        public ImageView isSelectedImage;
    }

}
