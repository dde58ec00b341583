/*
 * Feeds a list view of group members sorted by pinyin, with header rows for the creator section,
 * the members section and each index letter, and handles picking members for removal. setData
 * copies the incoming members, and calcIndexGroupMemData builds mIndexedAllMembers, the row list
 * that getCount, getItem and getView read; indexPositions maps a letter to the row where its
 * header was inserted. Header rows are plain ConstGroupContact objects with id "0" and a non-empty
 * name, and getView and the click listener both test for that shape. In edit mode a row click
 * toggles the member's deleting flag, recounts flagged members from groupLogic into
 * shouldDeleteMembers and sends the count to the parent handler; doDeleteGroupMember then kicks
 * each of them.
 */
package com.huawei.espace.module.chat.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.group.logic.GroupLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espacev2.R;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;
import com.huawei.widget.FluentAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter for group member list view.
 */
public class GroupMemListAdapter extends FluentAdapter {

    private BaseActivity context;

    private ContactHeadFetcher fetcher;

    private LayoutInflater inflater;

    /**
     * Members flagged for removal, rebuilt from groupLogic's members on every toggle and emptied
     * by doDeleteGroupMember after kicking them.
     */
    List<ConstGroupContact> shouldDeleteMembers = new ArrayList<ConstGroupContact>();
    /**
     * Last list passed to setData, kept unsorted so the next call can tell whether anything
     * changed.
     */
    List<ConstGroupContact> mAllMembers = new ArrayList<ConstGroupContact>();
    /**
     * Rows actually shown: the sorted members plus header entries; every position-based method
     * indexes into this list, not mAllMembers.
     */
    List<ConstGroupContact> mIndexedAllMembers = new ArrayList<ConstGroupContact>();

    private GroupLogic groupLogic;
    /**
     * When true, rows show the selection icon and a row click toggles removal instead of opening
     * contact details.
     */
    private boolean editToDeleting = false;
    /**
     * Receives a message with what 0 and arg1 set to the number of members currently flagged for
     * removal.
     */
    private Handler parentHandle;
    /**
     * Filled by calcIndexGroupMemData as each letter header is inserted, and read by
     * getIndexPosition.
     */
    private Map<String, Integer> indexPositions;

    /**
     * init needs context set first because both the inflater and the head fetcher are built from
     * it.
     */
    GroupMemListAdapter(BaseActivity context, Handler handler, GroupLogic groupLogic) {
        this.context = context;
        this.groupLogic = groupLogic;
        this.parentHandle = handler;
        init();
        indexPositions = new HashMap<String, Integer>();
    }

    /**
     * Takes effect on rows as getView rebinds them; the click listener also reads the flag at
     * click time.
     */
    public void setIsEditingGroupMember(boolean isEditing) {
        this.editToDeleting = isEditing;
    }

    public void setData(List<ConstGroupContact> members) {
        // The data is rebuilt only when the member list changes.
        if (mAllMembers.equals(members)) {
            return;
        }
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // object do not alter the stored snapshot.
        mAllMembers.clear();
        mAllMembers.addAll(members);
        calcIndexGroupMemData();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        fetcher = new ContactHeadFetcher(context);
    }

    protected View inflate(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    /**
     * Returns -1 when no header was recorded for that letter.
     */
    public int getIndexPosition(String index) {
        Integer p = indexPositions.get(index);
        return p == null ? -1 : p;
    }

    @Override
    public int getCount() {
        return mIndexedAllMembers.size();
    }

    @Override
    public ConstGroupContact getItem(int position) {
        return mIndexedAllMembers.get(position);
    }

    /**
     * Row ids are just positions, so they change whenever headers or members shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds a row from mIndexedAllMembers, reusing the Holder stored as the recycled view's tag.
     * Because views are recycled between header and member rows, each branch resets the
     * visibilities, divider and background it depends on instead of relying on layout defaults.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConstGroupContact contact = getItem(position);
        // Null rows get an empty placeholder view that carries no Holder tag.
        if (contact == null) {
            Logger.debug("[group member]", "contact == null");
            return new View(context);
        }
        if (convertView == null) {
            convertView = inflate(R.layout.group_mem_list_item, parent);
            convertView.setTag(new Holder(convertView));
            Logger.debug("[group member]", " ---> new holder,position = " + position + ", name = "
                    + contact.getName());
        }
        Logger.debug("[group member]", "position = " + position + ", name = " + contact.getName());
        Holder holder = (Holder) convertView.getTag();
        // The contact is stored on the root under its own id so the click listener can tell header
        // rows from members when not in edit mode.
        holder.itemRootArea.setOnClickListener(listener);
        holder.itemRootArea.setTag(R.id.item_root_area, contact);
        Logger.debug("[group member]", "position = " + position + ", name = " + contact.getName()
                + ", holder = " + holder.toString());
        // Header rows are recognised by a non-empty name and id "0", the shape
        // calcIndexGroupMemData gives the creator, member and letter headers.
        if ((!contact.getName().isEmpty() && !TextUtils.isEmpty(contact.getId()))
                && contact.getId().equals("0")) {
            holder.itemHeadIv.setVisibility(View.GONE);
            holder.itemLabelTv.setVisibility(View.GONE);
            holder.itemSelectIv.setVisibility(View.GONE);
            // Clearing the tag makes an edit-mode click on a header end in the warning path of
            // setDeleteGroupMemberItemBtn.
            holder.itemSelectIv.setTag(null);
            holder.itemLabelAlphaBate.setText(contact.getName());
            holder.itemLabelAlphaBate.setVisibility(View.VISIBLE);
            Logger.debug("[group member]", "position = " + position 
                + ", name = " + contact.getName() 
                + ", holder = " + holder.toString());
            // Headers drop the minimum height, divider and item selector background that member
            // rows use.
            convertView.setMinimumHeight(0);
            holder.itemRootArea.setMinimumHeight(0);
            holder.itemRootArea.setShowLine(false);
            holder.itemRootArea.setBackgroundResource(0);
        } else {
            
            holder.itemHeadIv.setVisibility(View.VISIBLE);
            holder.itemLabelTv.setVisibility(View.VISIBLE);
            holder.itemSelectIv.setVisibility(View.INVISIBLE);
            holder.itemLabelAlphaBate.setVisibility(View.INVISIBLE);
            holder.itemRootArea.setShowLine(true);
            holder.itemRootArea.setBackgroundResource(R.drawable.bg_item_selector);
            String number = contact.getEspaceNumber();
            fetcher.loadHead(number, holder.itemHeadIv, false);
            // A cached contact's name takes precedence over the name carried by the group member
            // record.
            PersonalContact pc = ContactCache.getIns().getContactByAccount(number);
            if (pc != null) {
                holder.itemLabelTv.setText(pc.getContactName(false));
            } else {
                holder.itemLabelTv.setText(contact.getContactName(false));
            }
            // modify the visible of del icon
            if (this.editToDeleting == true) {
                // The tag links the icon to its contact so a later click can flip that contact's
                // deleting flag.
                holder.itemSelectIv.setTag(contact);
                if (contact.isDeletingGroupMember() == true) {
                    holder.itemSelectIv.setSelected(true); // choosed delete
                } else {
                    holder.itemSelectIv.setSelected(false); // not choosed
                }
    
                // the owner, when it is the current user, cannot be selected
                String owner = groupLogic.getOwner();
                if (!TextUtils.isEmpty(owner) 
                        && PersonalContact.isSelf(owner) 
                        && owner.equals(contact.getEspaceNumber())) {
                    holder.itemSelectIv.setVisibility(View.GONE);
                } else {
                    holder.itemSelectIv.setVisibility(View.VISIBLE);
                }
            } else {
                // Outside edit mode the icon is hidden and its selection and tag are cleared so a
                // recycled view carries no stale state.
                holder.itemSelectIv.setVisibility(View.GONE);
                holder.itemSelectIv.setSelected(false);
                holder.itemSelectIv.setTag(null);
            }
        }
        return convertView;
    }

    /**
     * Handles taps on the whole row. In edit mode it reaches the selection icon through the tag
     * the Holder put on the root; otherwise it opens the contact detail screen, skipping header
     * rows.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.item_root_area == view.getId()) {
                if (editToDeleting == true) {
                    // The Holder constructor tags the root with its icon under this id, so this is
                    // the same icon getView configured.
                    Object obj = view.getTag(R.id.item_select_iv);
                    setDeleteGroupMemberItemBtn((ImageView) obj);
                } else {
                    Object tag = view.getTag(R.id.item_root_area);
                    if (!(tag instanceof ConstGroupContact)) {
                        return;
                    }
                    ConstGroupContact contact = (ConstGroupContact) tag;
                    if ((!contact.getName().isEmpty() && !TextUtils.isEmpty(contact.getId()))
                            && contact.getId().equals("0")) {
                        return;
                    }
                    ContactDetailLogic.goToContactDetailActivity(context, contact);
                }
            }
        }
    };

    /**
     * Caches the row's child views; the constructor also tags the root with the selection icon so
     * the click listener can reach it from the root view alone.
     */
    private static class Holder {
        final BottomLineLayout itemRootArea;
        final ImageView itemHeadIv;
        final TextView itemLabelTv;
        final TextView itemLabelAlphaBate;
        final ImageView itemSelectIv;

        Holder(View view) {
            itemRootArea = (BottomLineLayout) view.findViewById(R.id.item_root_area);
            itemHeadIv = (ImageView) view.findViewById(R.id.item_head_iv);
            itemLabelTv = (TextView) view.findViewById(R.id.item_label_tv);
            itemLabelAlphaBate = (TextView) view.findViewById(R.id.item_label_alphabate);
            itemSelectIv = (ImageView) view.findViewById(R.id.item_select_iv);
            itemRootArea.setTag(R.id.item_select_iv, itemSelectIv);
        }
    }

    // ////////////////////////////////delete Group Member
    // operation/////////////////////////////////////

    private void setDeleteGroupMemberItemBtn(ImageView view) {
        // Toggles one member's removal flag using the contact tagged on the icon, then reports the
        // new total.
        Logger.debug("eSpaceApp", "[groupmemlist] get GroupList_CanEditGroupMemItem  ...");
        Object obj = view.getTag();
        // Only member rows bound in edit mode carry a contact tag; header rows and rows bound
        // outside edit mode have null and stop here.
        if (obj instanceof ConstGroupContact) {
        } else {
            Logger.warn("eSpaceApp", "[groupmemlist] is not ConstGroupContact...");
            return;
        }

        ConstGroupContact cgc = (ConstGroupContact) obj;
        // the owner, when it is the current user, cannot be selected
        String owner = groupLogic.getOwner();
        if (!TextUtils.isEmpty(owner) 
                && PersonalContact.isSelf(owner) 
                && owner.equals(cgc.getEspaceNumber())) {
            return;
        }

        // modify the group member is deleting
        boolean selected = view.isSelected();
        // The flag lives on the contact object, which getView reads to show the icon as selected
        // after the row is rebound.
        cgc.setIsDeletingGroupMember(!selected);
        view.setSelected(!selected);

        // modify the count of delete group member
        int count = 0;
        // rebuild the list of members to delete
        shouldDeleteMembers.clear();
        // Counts over groupLogic's member list rather than the adapter rows; with three members of
        // which two are flagged, count is 2 and both go into shouldDeleteMembers.
        List<ConstGroupContact> con = groupLogic.getMembers();
        for (ConstGroupContact item : con) {
            if (item.isDeletingGroupMember() == true) {
                ++count;
                shouldDeleteMembers.add(item);
            }
        }

        // what 0 identifies the count update; arg1 carries the count, for example 2 when two
        // members are flagged.
        Message message = new Message();
        message.what = 0;
        message.arg1 = count;
        parentHandle.sendMessage(message);
    }

    /**
     * Kicks every flagged member through groupLogic, clearing each flag first, then empties the
     * pending list; always returns true.
     */
    public boolean doDeleteGroupMember() {
        // delete group member
        for (ConstGroupContact ac : shouldDeleteMembers) {
            ac.setIsDeletingGroupMember(false);
            groupLogic.kickFromGroup(ac);
        }
        shouldDeleteMembers.clear();
        return true;
    }

    /**
     * Clears the flag on each of groupLogic's members so rebound rows show every icon unselected.
     */
    public void initDeleteGroupMemberItemBtn() {
        // clear the all delete status
        List<ConstGroupContact> con = groupLogic.getMembers();
        for (int i = 0; i < con.size(); i++) {
            con.get(i).setIsDeletingGroupMember(false);
        }
    }

    /**
     * Picks the display name used for sorting and indexing. A one-character name with no eSpace
     * number is returned as is, which is how letter header rows resolve to their own letter;
     * otherwise a cached contact's name wins over the member's own contact name.
     */
    private String getGroupMemName(ConstGroupContact member) {
        String espaceNumber = member.getEspaceNumber();

        if (espaceNumber == null || espaceNumber.equals("")) {
            if (member.getName().length() == 1) {
                return member.getName();
            }
        }
        // 查看是否在通讯录中
        PersonalContact pc = ContactCache.getIns().getContactByAccount(espaceNumber);
        if (pc != null) {
            return pc.getContactName(false);
        }

        return member.getContactName(false);
    }

    /**
     * Builds the displayed rows from mAllMembers: sorts a copy, adds the creator and member
     * headers at rows 0 and 1, then walks the members, moving the owner to row 1 and inserting a
     * letter header wherever a member's index differs from the row above it.
     */
    private List<ConstGroupContact> calcIndexGroupMemData() {
        List<ConstGroupContact> mCopyAllMembers = new ArrayList<ConstGroupContact>(mAllMembers);
        try {
            // If the sort throws IllegalArgumentException, the error is logged and the copy is
            // used in whatever order it was left.
            Collections.sort(mCopyAllMembers, comparator);
        } catch (IllegalArgumentException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }

        mIndexedAllMembers.clear();
        mIndexedAllMembers.addAll(mCopyAllMembers);

        // Both section headers use id "0" so getView and the click listener treat them as headers.
        ConstGroupContact constGroupContactCreator = new ConstGroupContact();
        constGroupContactCreator.setName(context.getString(com.huawei.R.string.group_creator));
        constGroupContactCreator.setId(String.valueOf(0));
        mIndexedAllMembers.add(0, constGroupContactCreator);
        ConstGroupContact constGroupContactMyset = new ConstGroupContact();
        constGroupContactMyset.setName(context.getString(com.huawei.R.string.group_member));
        constGroupContactMyset.setId(String.valueOf(0));
        mIndexedAllMembers.add(1, constGroupContactMyset);
        // Starts at 2 to skip the two section headers.
        for (int i = 2; i < mIndexedAllMembers.size(); i++) {

            String name = getGroupMemName(mIndexedAllMembers.get(i));
            if (mIndexedAllMembers.get(i).getEspaceNumber() != null
                    && mIndexedAllMembers.get(i).getEspaceNumber().equals(groupLogic.getOwner())) {
                // Removing at i and inserting at 1 shifts rows 1 to i-1 down by one, so the next
                // index still reaches the first unvisited member. Example: [creator, member, A,
                // A1, O, B1] with owner O at 4 becomes [creator, O, member, A, A1, B1], and the
                // loop resumes at B1 in row 5.
                ConstGroupContact cgc = mIndexedAllMembers.remove(i);
                mIndexedAllMembers.add(1, cgc);
                continue;
            }
            String spell = getPinYin(name);
            String index = StringUtil.getIndex(spell);
            if (0 == i) {
                ConstGroupContact constGroupContact = new ConstGroupContact();
                constGroupContact.setName(String.valueOf(index));
                constGroupContact.setId(String.valueOf(0));
                mIndexedAllMembers.add(i, constGroupContact);
                indexPositions.put(index, i);
                i += 1;
            } else {
                String name1 = getGroupMemName(mIndexedAllMembers.get(i - 1));
                String spell1 = getPinYin(name1);
                String index1 = StringUtil.getIndex(spell1);
                // The row above may be a header, the owner or a member. With A1 above B1, index B
                // differs from A, so a B header goes in at B1's row; a following B2 matches B1 and
                // gets none.
                if (!TextUtils.isEmpty(index) && !index.equals(index1)) {
                    ConstGroupContact constGroupContact = new ConstGroupContact();
                    constGroupContact.setName(String.valueOf(index));
                    constGroupContact.setId(String.valueOf(0));
                    mIndexedAllMembers.add(i, constGroupContact);
                    indexPositions.put(index, i);
                    // Skips the header just inserted so the next pass looks at the member after
                    // this one.
                    i += 1;
                }
            }
        }
        return mIndexedAllMembers;
    }
    /**
     * Orders members by index, with a "#" index after all others; members under the same index
     * compare by their raw display names, others by lowercase pinyin. Example: spellings "li" and
     * "wang" put li first, and a name whose index is "#" sorts after both.
     */
    private Comparator<ConstGroupContact> comparator = new Comparator<ConstGroupContact>() {
        @Override
        public int compare(ConstGroupContact lhs, ConstGroupContact rhs) {
            String name1 = getGroupMemName(lhs);
            String name2 = getGroupMemName(rhs);
            String spell1 = getPinYin(name1).toLowerCase(Locale.ENGLISH);
            String spell2 = getPinYin(name2).toLowerCase(Locale.ENGLISH);
            String index1 = StringUtil.getIndex(spell1);
            String index2 = StringUtil.getIndex(spell2);
            if (index1.equals(index2)) {
                return name1.compareTo(name2);
            } else {
                if ("#".equals(StringUtil.getIndex(spell1))) {
                    return 1;
                } else if ("#".equals(StringUtil.getIndex(spell2))) {
                    return -1;
                } else {
                    return spell1.compareTo(spell2);
                }
            }
        }
    };

    /**
     * Accepts any object but converts only non-empty strings; anything else yields an empty
     * string.
     */
    private String getPinYin(Object str) {
        String spell = "";
        if (str instanceof String) {
            String s = (String) str;
            if (!TextUtils.isEmpty(s)) {
                spell = HanYuPinYin.getPinyin(s);
            }
        }
        return spell;
    }
}
