/*
 * A list adapter that shows the call records for one number. Each row shows the start day, the
 * start time, the duration, a direction icon and a call-type label. Callers fill the shared
 * records list through reset, add or addAll, and set the shown number with setNumber. getView
 * reuses rows through a holder stored in the view tag, then loadItemInfo fills them. The day label
 * appears on the first row and on any row whose month-day differs from the row above, so records
 * read best grouped by day. When fromServer is true, the call-type label is hidden instead.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;
import com.huawei.utils.DateUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter extends BaseAdapter {
    /**
     * Values of a record's callState that getCallStateText maps to labels.
     */
    private static final int LOCAL_CALL = 1;

    private static final int CTD_CALL = 2;

    private static final int VOIP_CALL = 3;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Backs every row; it is package-visible and is changed in place by reset, add and addAll.
     */
    final List<RecentCallContact> records;
    
    /**
     * When true, loadItemInfo hides the state label instead of filling it.
     */
    private boolean fromServer = false;
    
    /**
     * Written into every row unchanged; it stays empty until setNumber is called.
     */
    private String number = "";
    
    public CallLogAdapter(Context context, boolean fromServer) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        records = new ArrayList<>();
        this.fromServer = fromServer;
    }

    private View inflate(int res, ViewGroup root) {
        // attachToRoot is false because the list adds the row itself; root only supplies layout
        // params.
        return inflater.inflate(res, root, false);
    }

    public void reset(List<RecentCallContact> collection) {
        // Clears the list in place, so a null collection throws from addAll after the old records
        // are already gone.
        records.clear();
        records.addAll(collection);
    }

    public RecentCallContact first() {
        // Throws IndexOutOfBoundsException when no records are loaded.
        return records.get(0);
    }

    public void add(RecentCallContact cl) {
        records.add(cl);
    }

    public void addAll(List<RecentCallContact> collection) {
        records.addAll(collection);
    }

    public void setNumber(String number) {
        this.number = number;
    }
    
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public RecentCallContact getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay stable across reset.
        return position;
    }
    /**
     * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
     */
    private static final class ClHolder {
        final TextView startDay;
        
        final TextView startSecond;
        
        final TextView timeSumTv;
        
        final TextView number;
        
        final TextView stateTv;
        
        final ImageView flagIv;

        ClHolder(View view) {
            startDay = (TextView) view.findViewById(R.id.start_day);
            startSecond = (TextView) view.findViewById(R.id.start_second);
            timeSumTv = (TextView) view.findViewById(R.id.timesum);
            number = (TextView) view.findViewById(R.id.number);
            stateTv = (TextView) view.findViewById(R.id.calllog_state);
            flagIv = (ImageView) view.findViewById(R.id.callflag);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowview = view;
        ClHolder holder;
        // A null view means nothing can be reused, so a fresh row gets a holder; recycled rows
        // read it back from the tag.
        if (null == rowview) {
            rowview = inflate(R.layout.calllogitem, parent);
            holder = new ClHolder(rowview);
            rowview.setTag(holder);
        }
        else {
            holder = (ClHolder) rowview.getTag();
        }
        boolean showStartDay = false;
        // Row 0 has no row above it, so its day always shows.
        if (position == 0) {
            showStartDay = true;
        }
        else if (position > 0) {
            showStartDay = isShowStartDay(position);
        }
        loadItemInfo(getItem(position), holder, showStartDay);
        return rowview;
    }

    // The day is shown only when it differs from the previous record's day.
    private boolean isShowStartDay(int position) {
        String startDayPrev =
                DateUtil.getMMdd(getItem(position - 1).getStartTime());
        String startDayNow =
                DateUtil.getMMdd(getItem(position).getStartTime());
        return !startDayNow.equals(startDayPrev);
    }

    /**
     * A null type throws NullPointerException when the switch unboxes it; an unknown value leaves
     * the text empty.
     */
    private String getCallStateText(Integer type, String callType) {
        String text = "";
        switch (type) {
        case LOCAL_CALL:
            text = context.getString(com.huawei.R.string.dial_mobile);
            break;
        case CTD_CALL:
            // The click-to-dial label depends on whether ATS is deployed for the current user.
            text = ContactLogic.getIns().getMyOtherInfo().isATSDeploy() ?
                    context.getString(com.huawei.R.string.dial_ctd_replace) :
                    context.getString(com.huawei.R.string.cdt_call);
            break;
        case VOIP_CALL:
            text = context.getString(com.huawei.R.string.dial_voip);
            break;
        default:
            break;
        }
        // callType "2" overrides any callState label with the missed-call text.
        if ("2".equals(callType)) {
            text = context.getString(com.huawei.R.string.missed_call);
        }
        return text;
    }

    private void loadItemInfo(RecentCallContact cl, ClHolder holder,
            boolean ifShowStartDay) {
        Timestamp startTime = cl.getStartTime();
        holder.number.setText(number);
        holder.startDay.setVisibility(ifShowStartDay ? View.VISIBLE : View.INVISIBLE);
        // Stays null when there is no start time, which later hides the duration view.
        String timeSum = null;
        if (startTime != null) {
            Timestamp endTime = cl.getEndTime();
            // A missing end time gives a zero-length duration.
            if (endTime == null) {
                endTime = startTime;
            }
            // Millisecond difference divided down to whole seconds; an end 95,500 ms after the
            // start gives 95.
            int call_time = (int) (endTime.getTime() - startTime.getTime());
            timeSum = DateUtil.getCallTime(LocContext.getResources(), call_time / 1000);
            holder.startDay.setText(DateUtil.getMMdd(startTime));
            
            holder.startSecond.setText(DateUtil.getHHmm(startTime));
            
            holder.timeSumTv.setText(timeSum);
        }
        else {
            // Without a start time the date and duration views are not written; the record is only
            // logged.
            Logger.info("Hw_CallLog", "record#" + cl);
        }
        
        String statusTypeString = cl.getCallType();
        
        Integer callState = cl.getCallState();
        
        holder.flagIv.setBackgroundResource(getDrawableByCallType(statusTypeString));
        // Duration is hidden for missed calls (type "2"), when there is no duration text, or when
        // callState is 1 or 2.
        if ("2".equals(statusTypeString) || TextUtils.isEmpty(timeSum)
                || 2 == callState || 1 == callState ) {
            holder.timeSumTv.setVisibility(View.INVISIBLE);
        }
        else {
            holder.timeSumTv.setVisibility(View.VISIBLE);
        }
        
        if (fromServer) {
            // GONE, unlike INVISIBLE, also frees the label's space in the row.
            holder.stateTv.setVisibility(View.GONE);
        }
        else {
            holder.stateTv.setText(getCallStateText(callState,
                    statusTypeString));
        }
        
    }

    /**
     * "1" and "0" pick their own drawables; any other value, null included, falls to the third.
     */
    private int getDrawableByCallType(String type) {
        if ("1".equals(type)) {
            return R.drawable.ic_recent_in_call;
        }
        else if ("0".equals(type)) {
            return R.drawable.ic_recent_out_call;
        }
        else{
            return R.drawable.call_im_mis;
        }
    }
}
