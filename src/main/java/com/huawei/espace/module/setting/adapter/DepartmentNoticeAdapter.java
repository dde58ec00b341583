/*
 * Shows department notice messages as rows with a title and a date. Clicking a row copies the
 * message into a DepartmentNotice and opens DepartmentNoticeActivity. refreshList only ever adds
 * messages, and getItem and getView read from the same list.
 */
package com.huawei.espace.module.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.data.Message;
import com.huawei.data.entity.DepartmentNotice;
import com.huawei.espace.module.main.ui.DepartmentNoticeActivity;
import com.huawei.espacev2.R;
import com.huawei.utils.DateUtil;

import java.util.Date;
import java.util.List;

public final class DepartmentNoticeAdapter extends BaseAdapter {

    private static final class ViewHolder {
        
        public TextView title;
        
        public TextView time;
    }
    
    private LayoutInflater inflater;
    
    private Context context;

    private List<Message> messages;

    public DepartmentNoticeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty input is ignored, so this method cannot clear the list. The first non-empty
     * list is adopted by reference, and later batches are appended to it, which also changes the
     * caller's first list.
     */
    public void refreshList(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        if (this.messages == null) {
            this.messages = messages;
        }
        else {
            this.messages.addAll(messages);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.messages != null ? this.messages.size() : 0;
    }

    @Override
    public Message getItem(int position) {
        // Returns null while no messages are loaded; callers check for null before using the
        // result.
        if (this.messages == null || this.messages.isEmpty()) {
            return null;
        }
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (null == convertView) {
            // Inflated without a parent, so the layout's root layout parameters are not applied
            // from a parent.
            view = this.inflater.inflate(R.layout.department_notice_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.more_options_textview);
            holder.time = (TextView) view.findViewById(R.id.recent_im_time_text);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Message message = getItem(position);
        if (message != null) {
            String title = message.getTitle();
            // A missing title falls back to the localized "no title" text.
            holder.title.setText(title == null ? context.getString(com.huawei.R.string.no_title) : title);
            Date messageDate = message.getDateTime();
            if(null != messageDate){
                // Formats the date as year/month/day, for example 2020/01/31.
                holder.time.setText(DateUtil.format(messageDate, "yyyy/MM/dd"));
            }
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is re-read when the click happens, so the message opened is
                // whatever sits at that index then.
                jumpToDepartmentNoticeActivity(position);
            }
        });
        return view;
    }

    private void jumpToDepartmentNoticeActivity(int position) {
        Message message = getItem(position);
        if (message != null) {
            DepartmentNotice notice = new DepartmentNotice();
            notice.setContent(message.getBody());
            Date messageDate = message.getDateTime();
            if(null != messageDate){
                // The notice's end time is set only when the message has a date; otherwise it
                // keeps its default.
                notice.setEndTime(message.getDateTime().getTime());
            }
            notice.setEspaceNumber(message.getFrom());
            notice.setTitle(message.getTitle());
            notice.setNickname(message.getNickname());
            Intent intent = new Intent();
            intent.putExtra("department_notice", notice);
            intent.setClass(this.context, DepartmentNoticeActivity.class);
            // Marks the notice as server-sourced for the receiving activity.
            intent.putExtra("isfromserver", true);
            this.context.startActivity(intent);
        }
    }
}
