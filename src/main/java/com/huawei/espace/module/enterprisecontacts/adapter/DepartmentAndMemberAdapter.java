/*
 * Feeds an expandable list with two fixed groups: sub-departments at group 0 and member contacts
 * at group 1, both read from the lists given to the constructor. Group headers show a label and an
 * expand arrow. Each child row inflates one of two layouts, chosen by its group position, and
 * keeps a view holder in the row's tag. Member rows also get a head photo from the shared fetcher
 * and a status icon. The adapter stores the caller's lists themselves, not copies, so those are
 * the lists it reads on every count and bind.
 */
package com.huawei.espace.module.enterprisecontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.enterprisecontacts.entity.DepartmentEntity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * 显示子部门和部门成员的Adapter
 */
public class DepartmentAndMemberAdapter extends BaseExpandableListAdapter {

    /**
     * Children of group 0. Every count and bind reads it directly, so it must not be null.
     */
    private List<DepartmentEntity> departmentList;
    /**
     * Children of group 1, under the same non-null rule.
     */
    private List<PersonalContact> memberList;
    private Context context;

    /**
     * Created once per adapter and reused for every member row's head photo.
     */
    private ContactHeadFetcher headFetcher;

    private LayoutInflater inflater;

    public DepartmentAndMemberAdapter(Context context, List<DepartmentEntity> departmentList, List<PersonalContact> memberList){
        this.departmentList = departmentList;
        this.memberList = memberList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.headFetcher = new ContactHeadFetcher(context);
    }

    @Override
    public int getGroupCount() {
        // There are always two groups, even when a list is empty; an empty group gets a blank
        // header in getGroupView.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The child view type equals the group index (0 for a department row, 1 for a member row).
        // The list therefore only recycles a row within its own group, which keeps the tag casts
        // in getChildView matching.
        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Must agree with getChildType, whose values are 0 and 1.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 gives the department count; any other position gives the member count.
        return groupPosition == 0 ? departmentList.size() : memberList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition == 0 ? departmentList : memberList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? departmentList.get(childPosition) : memberList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the index within the group, so the two groups share ids 0, 1, 2 and so
        // on.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //空分组不显示标题
        if(groupPosition ==0 && departmentList.isEmpty() || groupPosition ==1 && memberList.isEmpty()) {
            // A bare FrameLayout with no tag hides the header of an empty group. Because it
            // carries no tag, the check below inflates a fresh header if this frame is later
            // handed back as convertView.
            return new FrameLayout(context);
        }
        ViewHolderGroup holder;
        // The tag is checked as well as null, so a recycled view with no holder, such as the blank
        // frame, is never cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_head, parent, false);
            holder = new ViewHolderGroup();
            holder.labelTv = convertView.findViewById(R.id.tv_label);
            holder.indicatorIv = convertView.findViewById(R.id.iv_group_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        if (groupPosition == 0) {
            holder.labelTv.setText(com.huawei.R.string.department_list);
        } else {
            holder.labelTv.setText(com.huawei.R.string.department_member);
        }
        // The arrow points down when the group is expanded and right when it is collapsed.
        if (isExpanded) {
            holder.indicatorIv.setImageResource(R.drawable.arrow_blue_down);
        } else {
            holder.indicatorIv.setImageResource(R.drawable.arrow_blue_right);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        ViewHolderDepartment holderDepartment = null;
        ViewHolderMember holderMember = null;
        // A recycled convertView has the same child type as this row, so its tag is the holder
        // type that matches groupPosition.
        if (convertView == null) {
            if (groupPosition == 0) {
                convertView = inflater.inflate(R.layout.item_department, parent, false);
                holderDepartment = new ViewHolderDepartment();
                holderDepartment.nameTv = convertView.findViewById(R.id.tv_department_name);
                convertView.setTag(holderDepartment);
            } else {
                convertView = inflater.inflate(R.layout.item_member, parent, false);
                holderMember = new ViewHolderMember();
                holderMember.nameTv = convertView.findViewById(R.id.tv_member_name);
                holderMember.departmentNameTv = convertView.findViewById(R.id.tv_department_name);
                holderMember.roundCornerPhotoAvatar = convertView.findViewById(R.id.rcpv_member_avatar);
                holderMember.statusIv = convertView.findViewById(R.id.espace_status_image);
                convertView.setTag(holderMember);
            }
        } else {
            if (groupPosition == 0) {
                holderDepartment = (ViewHolderDepartment) convertView.getTag();
            } else {
                holderMember = (ViewHolderMember) convertView.getTag();
            }
        }
        // Exactly one of the two holders is non-null here, the one that matches groupPosition.
        if (groupPosition == 0) {
            DepartmentEntity departmentEntity = departmentList.get(childPosition);
            holderDepartment.nameTv.setText(departmentEntity.getName());
        } else {
            PersonalContact member = memberList.get(childPosition);
            holderMember.nameTv.setText(member.getName());
            holderMember.departmentNameTv.setText(member.getDepartmentName());
            // The photo and status icon are set on every bind, because a recycled row may still
            // show another member's.
            headFetcher.loadHead(member, holderMember.roundCornerPhotoAvatar, false);
            ContactUtil.handleStatusView(member, holderMember.statusIv, true, true);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows in both groups can be selected.
        return true;
    }

    /**
     * Holders are stored in each row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolderGroup{
        TextView labelTv;
        ImageView indicatorIv;
    }

    private static class ViewHolderDepartment{
        TextView nameTv;
    }

    private static class ViewHolderMember{
        TextView nameTv;
        TextView departmentNameTv;
        RoundCornerPhotoView roundCornerPhotoAvatar;
        ImageView statusIv;
    }
}
