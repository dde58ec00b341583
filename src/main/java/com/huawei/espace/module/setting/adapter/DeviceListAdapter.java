/*
 * Backs a list of previously used devices. setData copies the caller's list into the adapter's own
 * list, and getView binds each entry to a recycled row showing the device name, a last-login time
 * converted from seconds, a current-device marker and a delete button. Row 0 is treated as the
 * current device, so it shows the marker and never the delete button. setShowDeleteButton switches
 * delete mode for the other rows and refreshes the list. A tap on a row's button is passed to the
 * registered DeleteListener by position.
 */
package com.huawei.espace.module.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.data.UsedDeviceData;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espacev2.R;
import com.huawei.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Activity activity;

    private DeleteListener listener;

    private boolean showDeleteButton = false;

    /**
     * The adapter owns this list. setData replaces its contents but keeps the same object, so
     * getData returns this live list.
     */
    private List<UsedDeviceData> usedDeviceDatas = new ArrayList<UsedDeviceData>();

    public DeviceListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the list and then refills it from the argument, so later changes to the caller's list
     * are not seen here. It does not call notifyDataSetChanged, so the caller must refresh the
     * view afterwards.
     */
    public void setData(List<UsedDeviceData> usedDeviceDatas) {
        this.usedDeviceDatas.clear();
        this.usedDeviceDatas.addAll(usedDeviceDatas);
    }

    public List<UsedDeviceData> getData() {
        return usedDeviceDatas;
    }

    /**
     * notifyDataSetChanged makes visible rows run getView again, so the new button visibility
     * shows at once.
     */
    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    public boolean isShowDeleteButton() {
        return showDeleteButton;
    }

    @Override
    public int getCount() {
        return usedDeviceDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return usedDeviceDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView deviceNameTV;
        TextView currentDeviceTV;
        TextView lastLoginTimeTV;
        Button deleteButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final UsedDeviceData u = usedDeviceDatas.get(position);

        // A new row is inflated with attachToRoot false so the list attaches it. Otherwise the
        // holder stored in the recycled row's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.used_device_item, parent, false);
            holder = new ViewHolder();
            holder.deviceNameTV = (TextView) convertView
                    .findViewById(R.id.device_name);
            holder.currentDeviceTV = (TextView) convertView
                    .findViewById(R.id.current_device);
            holder.lastLoginTimeTV = (TextView) convertView
                    .findViewById(R.id.last_login_time);
            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.deviceNameTV.setText(u.getDeviceName());
        holder.lastLoginTimeTV.setText(parseTime(u.getLastLoginTime()));
        // Visibility is set on every bind because a recycled row keeps whatever state it last had.
        holder.currentDeviceTV.setVisibility(position == 0 ? View.VISIBLE
                : View.GONE);
        // For example, with three devices in delete mode, rows 1 and 2 show the button and row 0
        // does not.
        holder.deleteButton.setVisibility(showDeleteButton && position != 0 ? View.VISIBLE
                : View.GONE);
        // A new listener replaces the recycled row's old one, so the click reports this row's
        // position. The listener field is read at click time, so one set after binding still
        // receives the call.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    // lastLoginTime is in seconds
    private String parseTime(int lastLoginTime) {
        // The seconds are widened to long before multiplying by 1000 so the product cannot
        // overflow int; for example, 1000000000 seconds becomes 1000000000000 milliseconds.
        Long longValue = Long.valueOf(lastLoginTime);
        Date date = new Date(longValue * 1000L);
        return DateUtil.getTimeStringDate(LocContext.getResources(), date, false);
    }

    /**
     * The position passed in is an index into getData().
     */
    public interface DeleteListener {
        void onDelete(int position);
    }
}
