/*
 * Adapter for a member grid that shows at most the first nine members followed by one "add" cell.
 * The list passed to the constructor or to setConferenceMemberList is cut to nine before it is
 * stored, and getCount always adds one for the add cell. Tapping the add cell sends empty message
 * 1 to the handler. That handler is a plain Handler created with the adapter until setHandler
 * replaces it.
 */
package com.huawei.espace.module.conference.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;

import java.util.List;

public class ConferenceMemberAdapter extends BaseAdapter
{
    /**
     * Example: with 12 members, only members 0 to 8 are kept and getCount returns 10.
     */
    private static final int NUM_OF_DISPLAY_MEMBER = 9;

    private List<ConferenceMemberEntity> conferenceMemberList;

    private ContactHeadFetcher headFetcher;

    private LayoutInflater inflater;

    private Handler handler = new Handler();

    public ConferenceMemberAdapter(Context context, List<ConferenceMemberEntity> conferenceMemberList)
    {
        this.conferenceMemberList = selectPreviousEntities(conferenceMemberList);
        inflater = LayoutInflater.from(context);
        headFetcher = new ContactHeadFetcher(context);
    }

    public void setConferenceMemberList(List<ConferenceMemberEntity> conferenceMemberList)
    {
        this.conferenceMemberList =selectPreviousEntities(conferenceMemberList);
    }

    /**
     * For longer lists, subList returns a view backed by the caller's list, not a copy.
     */
    private List<ConferenceMemberEntity> selectPreviousEntities(List<ConferenceMemberEntity> conferenceMemberList)
    {
        if (conferenceMemberList.size() <= NUM_OF_DISPLAY_MEMBER)
        {
            return conferenceMemberList;
        }
        return conferenceMemberList.subList(0, NUM_OF_DISPLAY_MEMBER);
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    @Override
    public int getCount()
    {
        // An empty member list still yields 1, so only the add cell is shown.
        return conferenceMemberList.size() + 1;
    }

    @Override
    public ConferenceMemberEntity getItem(int position)
    {
        // Valid only for member positions; getView reads the last position as the add cell without
        // calling this.
        return conferenceMemberList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_conference_members, parent, false);
            holder = new ViewHolder();
            holder.roundCornerPhotoAvatar = (RoundCornerPhotoView) convertView
                    .findViewById(R.id.round_corner_photo_avatar);
            holder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last position is always the add cell, because getCount reserves it.
        if (position == getCount() - 1)
        {
            // 添加成员
            holder.roundCornerPhotoAvatar.setImageResource(R.drawable.group_detail_add_btn);
            holder.tvMemberName.setText("");
            holder.roundCornerPhotoAvatar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Sent to the current handler field, which is read at click time, so a later
                    // setHandler also affects existing cells.
                    handler.sendEmptyMessage(1);
                }
            });
        }
        else
        {
            ConferenceMemberEntity member = getItem(position);
            // The avatar key prefers the member's account, then the espace number of its contact
            // index, and is null when neither is present.
            String loadValue = null;
            if (member.getAccount() != null)
            {
                loadValue = member.getAccount();
            }
            else if (member.getContactIndex() != null)
            {
                loadValue = member.getContactIndex().getEspaceNumber();
            }
            headFetcher.loadHead(loadValue, holder.roundCornerPhotoAvatar);
            holder.roundCornerPhotoAvatar.setClickable(false);
            holder.tvMemberName.setText(member.getDisplayName());
        }

        return convertView;
    }

    static class ViewHolder
    {
        RoundCornerPhotoView roundCornerPhotoAvatar;

        TextView tvMemberName;
    }

}
