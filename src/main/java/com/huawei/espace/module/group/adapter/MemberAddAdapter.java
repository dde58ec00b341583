/*
 * Adapts a list of contacts into square head images for a grid. Views are recycled: an ImageView
 * is made only when none is passed in, and each bind loads the head through one shared fetcher and
 * replaces the click listener with one for the new position. The list is held by reference, so the
 * owner's changes show after notifyDataSetChanged.
 */
package com.huawei.espace.module.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.contacts.PersonalContact;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.util.SizeUtil;

import java.util.List;

/**
 * The heads of the contacts chosen so far, one a grid cell; a click on a head reports its
 * position, so that the screen can take that contact out again.
 */
public class MemberAddAdapter extends BaseAdapter {
    /**
     * Edge length of a head in dp, turned into pixels when a cell is made.
     */
    private static final float HEAD_SIZE = 48f;

    /**
     * Click on a chosen contact.
     */
    public interface OnMemberClickListener {
        void onMemberClick(int position);
    }

    private final Context context;

    private final List<PersonalContact> members;

    private final ContactHeadFetcher headFetcher;

    private OnMemberClickListener onMemberClickListener;

    public MemberAddAdapter(Context context, List<PersonalContact> members) {
        this.context = context;
        this.members = members;
        // One fetcher for the adapter, shared by every cell.
        headFetcher = new ContactHeadFetcher(context);
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        onMemberClickListener = listener;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a member is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView head = (ImageView) convertView;
        if (head == null) {
            int size = SizeUtil.dipToPx(HEAD_SIZE);
            head = new ImageView(context);
            head.setLayoutParams(new AbsListView.LayoutParams(size, size));
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // With checkNew false, a missing file for this exact head id does not by itself force a
        // server request.
        headFetcher.loadHead(members.get(position), head, false);
        // A new listener on each bind, since a recycled view would otherwise report the position
        // it had before.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMemberClickListener != null) {
                    onMemberClickListener.onMemberClick(position);
                }
            }
        });
        return head;
    }
}
