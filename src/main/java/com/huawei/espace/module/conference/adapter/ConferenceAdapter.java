/*
 * Adapter that lists conferences through MultipleGroupAdapter, with one row per ConferenceEntity.
 * The base class receives a private copy of the list (or null when the list is empty), calls
 * getItemHolder to bind views, and then calls loadItemData for each row. Each row shows the
 * subject, start time and chairperson, and its background, icon and text colours are chosen from
 * the conference state and the server type. States 0 and 2 get extra handling: state 0 replaces
 * the time and chairperson with a prompt and a blank, and state 2 shows the back image.
 */
package com.huawei.espace.module.conference.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.util.ResourceIndexUtil;
import com.huawei.espacev2.R;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.DateUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConferenceAdapter extends MultipleGroupAdapter
{
    private static class ConfViewHolder extends ViewHolder
    {
        public RelativeLayout confItem;
        
        public ImageView confIcon;
        
        public ImageView meetingBack;
        
        public TextView confSubject, confTime, confEmcee;
        
    }
    
    public ConferenceAdapter(Context context, List<ConferenceEntity> conferenceList)
    {
        // A null or empty list is passed as null; otherwise a copy is passed, so later changes to
        // the caller's list are not reflected in the rows.
        super(context, R.layout.main_conference_item, ConferenceEntity.class,
                (conferenceList == null || conferenceList.isEmpty()) ? null
                        : new ArrayList<ConferenceEntity>(conferenceList));
    }
    
    /**
     * Fallback order: the cached contact's name for the host account, then the host member's
     * display name, then the raw host account. The prefix is added only when one of these is
     * non-empty, otherwise "" is returned.
     */
    public String getEmcee(ConferenceEntity conf)
    {
        String emcee = ContactTools.getDisplayName(ContactCache.getIns()
                .getContactByAccount(conf.getHostAccount()), null, null);
        if (TextUtils.isEmpty(emcee))
        {
            ConferenceMemberEntity entity = conf.getHostMemEntity();
            if (entity != null)
            {
                emcee = entity.getDisplayName();
            }

            if (TextUtils.isEmpty(emcee))
            {
                emcee = conf.getHostAccount();
            }
        }

        if (TextUtils.isEmpty(emcee))
        {
            return "";
        }
        
        return LocContext.getString(com.huawei.R.string.conf_main_item_emcee_prefix).concat(emcee);

    }
    
    /**
     * Takes colour resource ids, not colour values; the time and chairperson texts share
     * otherText.
     */
    private void setColor(int subj, int otherText, ConfViewHolder holder)
    {
        int timeColorResourceId = otherText;
        holder.confTime.setTextColor(LocContext.getResources().getColor(timeColorResourceId));
        holder.confEmcee.setTextColor(LocContext.getResources().getColor(timeColorResourceId));
        holder.confSubject.setTextColor(LocContext.getResources().getColor(subj));
    }
    
    @Override
    public ViewHolder getItemHolder(View convertView, int position)
    {
        ConfViewHolder holder = new ConfViewHolder();
        holder.confItem = (RelativeLayout) convertView.findViewById(R.id.conf_item);
        holder.confIcon = (ImageView) convertView.findViewById(R.id.conf_icon);
        holder.confSubject = (TextView) convertView.findViewById(R.id.conf_name);
        holder.confTime = (TextView) convertView.findViewById(R.id.conf_time);
        holder.confEmcee = (TextView) convertView.findViewById(R.id.conf_emcee);
        holder.meetingBack = (ImageView) convertView.findViewById(R.id.meeting_back);
        return holder;
    }
    
    @Override
    public void loadItemData(Object itemData, ViewHolder holder, int p, int position)
    {
        // Holders created by getItemHolder are always ConfViewHolder, so this only skips holders
        // made elsewhere.
        if (!(holder instanceof ConfViewHolder))
        {
            return;
        }
        ConfViewHolder holder2 = (ConfViewHolder)holder;
        ConferenceEntity conf = (ConferenceEntity) getItem(position);
        holder2.confSubject.setText(conf.getSubject());

        // When the begin time formats to an empty string, the current time is shown instead.
        String time = DateUtil.getStringDate(conf.getBeginTime(), true);
        if (TextUtils.isEmpty(time))
        {
            time = DateUtil.getStringDate(new Timestamp(new Date().getTime()), true);
        }
        holder2.confTime.setText(time);
        holder2.confEmcee.setText(getEmcee(conf));

        int status = conf.getState();

        // Background, icon and text colour are all indexed by the same state value.
        holder2.confItem.setBackgroundResource(ResourceIndexUtil.getBackgroundId(status));
        
        // UPORTAL servers use their own icon table, keyed by type and state like the other table.
        if (NetworkInfoManager.AutServerType.UPORTAL == NetworkInfoManager.getIns()
                .getAutServerType())
        {
            holder2.confIcon.setImageResource(ResourceIndexUtil.getUportalIconId(conf.getType(),
                    status));
        }
        else
        {
            holder2.confIcon.setImageResource(ResourceIndexUtil.getIconId(conf.getType(), status));
        }

        int txtColor = ResourceIndexUtil.getTxtColorId(status);
        setColor(txtColor, txtColor, holder2);
        // Reset before the switch, so a recycled row shows the back image only when its state is
        // 2.
        holder2.meetingBack.setVisibility(View.GONE);

        // State 0 overwrites the time and chairperson set above; every other state keeps them.
        switch (status)
        {
            case 0:
                holder2.confTime.setText(LocContext.getResources().getString(
                                com.huawei.R.string.conf_create_prompt));
                holder2.confEmcee.setText("");
                break;
            case 2:
                holder2.meetingBack.setVisibility(View.VISIBLE);
                break;
        
            default:
                break;
        }
    }
}
