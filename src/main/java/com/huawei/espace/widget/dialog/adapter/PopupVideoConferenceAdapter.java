/*
 * Turns a list of conference members into popup rows that show a name, a host logo, a video icon
 * and a rounded background. For each row, getView looks up the member's conference through
 * ConferenceDataHandler to tell MCU6, MCU and other conferences apart. It then works out whether
 * the row is enabled, and that flag drives the text colour, the video area and the background. The
 * row whose position equals the position given at construction is marked as the one playing video.
 * Row views are recycled through a ViewHolder stored in the view tag.
 */
package com.huawei.espace.widget.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espacev2.R;

import java.util.List;

public class PopupVideoConferenceAdapter extends BaseAdapter {
    private List<ConferenceMemberEntity> data;
    private LayoutInflater inflater;
    /**
     * Position of the member whose video shows as playing; a negative value marks no row. Only the
     * constructor sets it.
     */
    private int currNamePos;

    public PopupVideoConferenceAdapter(Context context, List<ConferenceMemberEntity> list, int position) {
        data = list;
        currNamePos = position;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list without notifying observers, so the caller must call
     * notifyDataSetChanged before the list redraws with the new members.
     */
    public void setData(List<ConferenceMemberEntity> memList) {
        data = memList;
    }

    public int getCount() {
        // A null or empty list gives zero rows.
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    @Override
    public ConferenceMemberEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and caches its child views in a ViewHolder kept as the
        // tag; a recycled row reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.popup_video_list_item, parent, false);
            viewHolder.memberName = (TextView) convertView.findViewById(R.id.popup_name);
            viewHolder.hostTag = (ImageView) convertView.findViewById(R.id.host_logo);
            viewHolder.selectedTag = (ImageView) convertView.findViewById(R.id.popup_imageview1);
            viewHolder.videoTag = (ImageView) convertView.findViewById(R.id.popup_imageview2);
            viewHolder.videoArea = (ViewGroup) convertView.findViewById(R.id.popup_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConferenceMemberEntity item = getItem(position);
        boolean isEnable = false;
        boolean isMcuConference = isMcuConference(item.getConfId());
        // MCU6 conferences hide the video icon and take the enabled state straight from the
        // member's select-site flag, so the own-account check in isClickEnable is not applied to
        // them.
        if (isMcu6Conference(item.getConfId())) {
            viewHolder.videoTag.setVisibility(View.INVISIBLE);
            isEnable = item.isSelectSiteEnable();
        } else {
            isEnable = isClickEnable(item, isMcuConference);
        }
        viewHolder.memberName.setText(item.getDisplayName());
        setNameColor(viewHolder, isEnable);
        // 设置主持人logo
        viewHolder.hostTag.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // The selection mark is always hidden in this list.
        viewHolder.selectedTag.setVisibility(View.GONE);
        // In MCU conferences the video area shows only on enabled rows. Otherwise it shows
        // whenever the member reports any video device info, whether or not a device is open.
        if (isMcuConference) {
            if (isEnable) {
                viewHolder.videoTag.setImageResource(R.drawable.conf_open_video);
                viewHolder.videoArea.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoArea.setVisibility(View.INVISIBLE);
            }
        } else {
            if (!item.isVideoDeviceInfoEmpty()) {
                viewHolder.videoArea.setVisibility(View.VISIBLE);
                updateVideoTag(position, viewHolder, item);
            } else {
                viewHolder.videoArea.setVisibility(View.INVISIBLE);
            }

        }
        // Only enabled rows get the background shaped by their place in the list; disabled rows
        // stay translucent.
        if (isEnable) {
            convertView.setBackgroundResource(getBackgroundId(position));
        } else {
            convertView.setBackgroundResource(com.huawei.R.drawable.translucent);
        }
        return convertView;
    }

    /**
     * Picks the video icon. No opened device gives the no-video icon, an opened device on the row
     * at currNamePos gives the playing icon, and any other opened device gives the open icon. With
     * currNamePos at -1, no row shows as playing.
     */
    void updateVideoTag(int position, ViewHolder viewHolder, ConferenceMemberEntity item) {
        if (item.getOpenedVideoDevice() == null) {
            // 非mcu会议，无视频镜像
            viewHolder.videoTag.setImageResource(R.drawable.conf_no_open_video);
        } else {
            if (currNamePos > -1 && currNamePos == position) {
                viewHolder.videoTag.setImageResource(R.drawable.conf_playing_video);
            } else {
                viewHolder.videoTag.setImageResource(R.drawable.conf_open_video);
            }
        }
    }

    /**
     * A member whose number equals the logged-in account is never clickable. For anyone else, MCU
     * conferences use the select-site flag, and other conferences require an opened video device.
     */
    boolean isClickEnable(ConferenceMemberEntity entity, boolean isMcuConference) {
        // 自己不需要播放视频
        if (CommonVariables.getIns().getUserAccount().equals(entity.getConfMemEspaceNumber())) {
            return false;
        }
        if (isMcuConference) {
            return entity.isSelectSiteEnable();
        }
        return (entity.getOpenedVideoDevice() != null);
    }

    /**
     * Looks the conference up by id; an id with no stored conference counts as not MCU.
     */
    boolean isMcuConference(String confId) {
        ConferenceEntity conference = ConferenceDataHandler.getIns().getConference(confId);
        if (conference != null) {
            return conference.isMcu();
        }
        return false;
    }

    /**
     * Same lookup as isMcuConference but reads the MCU6 flag; an unknown id gives false.
     */
    boolean isMcu6Conference(String confId) {
        ConferenceEntity conference = ConferenceDataHandler.getIns().getConference(confId);
        if (conference != null) {
            return conference.isMcu6();
        }
        return false;
    }

    private void setNameColor(ViewHolder viewHolder, boolean isEnable) {
        if (!isEnable) {
            viewHolder.memberName.setTextColor(Color.GRAY);
        } else {
            viewHolder.memberName.setTextColor(Color.BLACK);
        }
    }

    /**
     * Chooses a background by row place so the rows form one rounded block. With three rows, row 0
     * gets the top shape, row 1 the middle and row 2 the bottom. A single row gets the standalone
     * shape, and an empty list keeps translucent.
     */
    private int getBackgroundId(int position) {
        int resourceId = com.huawei.R.drawable.translucent;
        int count = getCount();
        if (count > 1) {
            if (position == 0) {
                resourceId = R.drawable.select_contact_number_dialog_top;
            } else if (position == getCount() - 1) {
                resourceId = R.drawable.select_contact_number_dialog_bottom;
            } else {
                resourceId = R.drawable.select_contact_number_dialog_other;
            }
        } else {
            if (count == 1) {
                resourceId = R.drawable.select_contact_number_dialog;
            }
        }
        return resourceId;
    }

    private static class ViewHolder {
        public TextView memberName;
        public ImageView hostTag;
        public ImageView selectedTag;
        public ImageView videoTag;
        public ViewGroup videoArea;
    }
}
