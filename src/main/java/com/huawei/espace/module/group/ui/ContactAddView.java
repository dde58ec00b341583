/*
 * Shows a searchable contact list for picking people to add to a discussion group and collects the
 * picks in contactsToAdd. queryData loads contacts on a pool thread, drops those without an eSpace
 * number while showCustomContact is false, groups them by index, and hands them to UiHandler,
 * which builds the list on the UI side. SearchBuildDataView binds each row, and a tap toggles the
 * contact between addMember and remove. addMember refuses self, existing members, duplicates and
 * picks past capacity, and allows only one pick without discussion permission. Changes reach the
 * handler passed to setHandler as message 1008 for an add and 1016 for a removal, plus
 * CHOOSE_GROUP_EVENT from the choose-group row.
 */
package com.huawei.espace.module.group.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.group.adapter.ContactAddAdapter;
import com.huawei.espace.module.group.logic.GroupLogic;
import com.huawei.espace.module.main.logic.EspaceContactLogic;
import com.huawei.espace.module.search.adapter.SearchAdapter;
import com.huawei.espace.module.search.entity.ChooseButton;
import com.huawei.espace.module.search.ui.BaseBuildDataView;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.search.ui.IBuildDataView;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactAddView extends BaseSearchView {
    private EspaceContactLogic contactLogic = new EspaceContactLogic();
    /**
     * Picks are compared by eSpace number, not by equals. getContactsToAdd returns this list
     * itself, so callers see and can change it.
     */
    private List<PersonalContact> contactsToAdd = new ArrayList<PersonalContact>();
    /**
     * isMember treats a contact with this number as already a member.
     */
    private String eSpaceNumber;
    /**
     * External receiver for the change codes and CHOOSE_GROUP_EVENT; it may stay null, and then
     * nothing is sent.
     */
    private Handler handler;
    private boolean needSelectGroup = false;

    private UiHandler uiHandler = new UiHandler();
    private boolean mIncludeSelf = false;

    private GroupLogic groupLogic;

    private boolean showCustomContact;

    @Override
    protected SearchAdapter buildAdapter() {
        return new ContactAddAdapter(context, getDataList(),
                searchEntpriseHandler, getBuildDataView());
    }

    // ////////////////////////////
    // 用于区分联系人的显示样式
    // //////////////////////////
    public final static int HAS_LINE_ITEM = -96;
    public final static int NO_LINE_ITEM = -48;

    public static final int CHOOSE_GROUP_EVENT = 2000;

    private class UiHandler extends Handler {
        /**
         * queryData writes this field on the pool thread just before it posts the message that
         * makes handleMessage read it.
         */
        private List<Object> indexCl;

        @Override
        public void handleMessage(Message msg) {
            if ((indexCl == null) || indexCl.isEmpty()) {
                hideIndex();
            }
            else {
                showIndex();
            }
            buildDataList(-1, indexCl);

            if ((indexCl == null) || indexCl.isEmpty()) {
                // An empty result shows the no-contact placeholder instead of refreshing the
                // adapter.
                setEmpty(com.huawei.espacev2.R.drawable.ic_no_contact, R.string.no_person_contact);
            }
            else {
                notifyAdapter();
            }
        }
    }

    private class SearchBuildDataView extends BaseBuildDataView {
        SearchBuildDataView() {
        }

        @Override
        public void buildItem(final ContactAddHolder myHolder,
                final PersonalContact contact, int parentType, int position) {
            // Rows are recycled, so the image, visibility and listener are reset before the
            // per-contact state is applied.
            myHolder.relationIv.setImageResource(com.huawei.espacev2.R.drawable.contact_add_selector); // 设置添加按钮背景选择器
            myHolder.relationIv.setVisibility(View.VISIBLE);
            myHolder.lineLayout.setOnClickListener(null);

            // Contacts without an eSpace number get a grey name and a hidden button; existing
            // members get a grey name and the selected image; all others get the primary colour.
            if (!isAddable(contact)) {
                myHolder.nameTv.setTextColor(getColor(R.color.textSecondary));
                myHolder.relationIv.setVisibility(View.INVISIBLE);
            }
            else if (isMember(contact)) {
                myHolder.nameTv.setTextColor(getColor(R.color.textSecondary));
                myHolder.relationIv
                        .setImageResource(com.huawei.espacev2.R.drawable.contact_add_selected); // 设置选中背景选择器
            }
            else {
                // Only rows that can be picked get the primary colour.
                myHolder.nameTv.setTextColor(getColor(R.color.textPrimary));
            }

            myHolder.lineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myHolder.relationIv.isSelected()) {
                        remove(contact);
                    }
                    else {
                        addMember(contact);
                    }
                }
            });
            myHolder.relationIv.setSelected(isAdd(contact));
            myHolder.nameTv.setText(ContactTools.getDisplayNameForSearch(contact));
            // The info line shows its watermark only when the row sits under the enterprise
            // contacts group.
            boolean showAdWatermark = (parentType == R.string.enterPrisecontact);
            ContactUtil.showInfo(contact, myHolder.infoTv, showAdWatermark);
            headFetcher.loadHead(contact, myHolder.headIv, true);
            ContactUtil.handleStatusView(contact, myHolder.stateIv, true, true);

            // 每组列表的最后一个item不显示底部下划线
            if (getType(position) == NO_LINE_ITEM) {
                myHolder.lineLayout.setShowLine(false);
            }
            else {
                myHolder.lineLayout.setShowLine(true);
            }
        }

        @Override
        public void buildItem(ViewHolder holder, ChooseButton chooseButton) {
            // Only the empty-data row is relabelled, and only when the view was built to offer
            // group selection.
            if (needSelectGroup && holder instanceof SearchAdapter.NullDataViewHolder) {
                ((SearchAdapter.NullDataViewHolder) holder).textView.setText(LocContext
                        .getString(R.string.group_select));
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before setHandler is called, the tap does nothing.
                        if (ContactAddView.this.handler != null) {
                            ContactAddView.this.handler
                                    .sendEmptyMessage(CHOOSE_GROUP_EVENT);
                        }
                    }
                });
            }
        }
    }

    public ContactAddView(Context context, GroupLogic groupLogic,
            boolean needSelectGroup) {
        super(context);
        this.groupLogic = groupLogic;
        this.showCustomContact = false;
        this.needSelectGroup = needSelectGroup;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;

    }

    @Override
    protected void initDataList() {
        // The searching placeholder stays until UiHandler replaces it with the result or with the
        // empty state.
        setEmptyDataView(R.string.searching);
        queryData();
    }

    @Override
    public View buildView() {
        View buildView = super.buildView();
        this.setSearchHint();
        return buildView;
    }

    /**
     * 设置联系人列表是否包含自己，默认为false。
     * 
     * @param can
     */
    public void setIncludeSelf(boolean can) {
        mIncludeSelf = can;
    }

    public boolean includeSelf() {
        return mIncludeSelf;
    }

    @Override
    protected IBuildDataView getBuildDataView() {
        return new SearchBuildDataView();
    }

    private void queryData() {
        // Contacts load off the UI thread, and the results reach the UI only through uiHandler.
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                List<PersonalContact> contacts;
                if (includeSelf()) {
                    contacts = contactLogic.getContactsIncludeSelf();
                }
                else {
                    contacts = contactLogic.getContacts();
                }

                if (!showCustomContact) {
                    // 隐藏没有eSpace号码的联系人
                    for (int i = 0; i < contacts.size(); i++) {
                        PersonalContact personalContact = contacts.get(i);
                        if (personalContact.isEspaceNumberEmpty()) {
                            contacts.remove(personalContact);
                            i -= 1;
                        }
                    }
                }

                uiHandler.indexCl = contactLogic.getIndexContacts(contacts);
                if (needSelectGroup) {
                    // The ChooseButton goes in at index 0, so the choose-group row heads the list
                    // ahead of every index section.
                    uiHandler.indexCl.add(0, new ChooseButton());
                }
                positionIndex = contactLogic.getIndexPositions();
                // Any positionIndex and indexCl values are set before this message is posted, so
                // the handler builds from the finished query.
                uiHandler.sendMessage(new Message());
            }
        });
    }

    /**
     * Returns NO_LINE_ITEM only for a contact followed by a String header; the final row has no
     * next item and gets HAS_LINE_ITEM. For [A, c1, c2, B, c3], c2 has no line while c1 and c3
     * keep theirs.
     */
    private int getType(int positon) {
        Object object = getItem(positon);
        Object nextObject;
        if (++positon < getDataList().size()) {
            nextObject = getItem(positon);
        }
        else {
            nextObject = null;
        }

        if (object instanceof PersonalContact && nextObject instanceof String) {
            return NO_LINE_ITEM;
        }
        else {
            return HAS_LINE_ITEM;
        }
    }

    private boolean isSelf(PersonalContact contact) {
        return PersonalContact.isSelf(contact.getEspaceNumber());
    }

    /**
     * A contact without an eSpace number is never a member; otherwise it is a member when it
     * matches eSpaceNumber or any member of groupLogic.
     */
    private boolean isMember(PersonalContact contact) {
        if (contact == null) {
            return false;
        }
        String espaceNumber = contact.getEspaceNumber();

        if (TextUtils.isEmpty(espaceNumber)) {
            return false;
        }
        if (espaceNumber.equals(eSpaceNumber)) {
            return true;
        }
        if (groupLogic == null) {
            return false;
        }
        List<ConstGroupContact> members = groupLogic.getMembers();
        for (ConstGroupContact member : members) {
            if (espaceNumber.equals(member.getEspaceNumber())) {
                return true;
            }
        }
        return false;
    }

    public void setContactAddEspaceNumber(String eSpaceNumber) {
        this.eSpaceNumber = eSpaceNumber;
    }

    public void addMember(String account) {
        addMember(ContactCache.getIns().getContactByAccount(account));
    }

    public void addMember(String account, boolean c) {
        addMember(ContactCache.getIns().getContactByAccount(account), c);
    }

    public void addMemberByEmail(String email) {
        addMember(ContactCache.getIns().getContactByEmail(email));
    }

    private void addMember(PersonalContact contact) {
        if (contact != null) {
            // Picking yourself is allowed only when the self file-transfer setting is on.
            if (isSelf(contact) && !ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans()) {
                DialogUtil.showToast(this.context, R.string.discussion_added_tip); // 不能添加自己至讨论组
                return;
            }
            if (isMember(contact)) {
                DialogUtil.showToast(this.context, R.string.discussion_exist_tip); // 该联系人已是讨论组成员
                return;
            }
            else if (isAdd(contact)) {
                DialogUtil.showToast(this.context, R.string.discussion_added_tip); // 该联系人已添加至讨论组
                return;
            }
            // Without discussion permission, exactly one contact may be picked; a second pick gets
            // the no-permission toast, and capacity is not checked in this branch.
            if (isDiscussDisable()) { // 无讨论组权限
                if (contactsToAdd.size() > 0) {
                    DialogUtil.showToast(this.context, R.string.no_discuss_permission);
                }
                else {
                    contactsToAdd.add(contact);
                    sendChangedMessage();
                }
                return;
            }
            if (isGroupFull()) {
                DialogUtil.showToast(this.context, R.string.discussion_full_tip); // 讨论组人数已满，无法添加
            }
            else {
                contactsToAdd.add(contact);
                sendChangedMessage();
            }
        }
    }

    /**
     * The boolean argument replaces the self file-transfer setting when deciding whether you may
     * pick yourself; the other checks match the one-argument version.
     */
    private void addMember(PersonalContact contact, boolean c) {
        if (contact != null) {
            if (isSelf(contact) && !c) {
                DialogUtil.showToast(this.context, R.string.discussion_added_tip); // 不能添加自己至讨论组
                return;
            }
            if (isMember(contact)) {
                DialogUtil.showToast(this.context, R.string.discussion_exist_tip); // 该联系人已是讨论组成员
                return;
            }
            else if (isAdd(contact)) {
                DialogUtil.showToast(this.context, R.string.discussion_added_tip); // 该联系人已添加至讨论组
                return;
            }
            if (isDiscussDisable()) { // 无讨论组权限
                if (contactsToAdd.size() > 0) {
                    DialogUtil.showToast(this.context, R.string.no_discuss_permission);
                }
                else {
                    contactsToAdd.add(contact);
                    sendChangedMessage();
                }
                return;
            }
            if (isGroupFull()) {
                DialogUtil.showToast(this.context, R.string.discussion_full_tip); // 讨论组人数已满，无法添加
            }
            else {
                contactsToAdd.add(contact);
                sendChangedMessage();
            }
        }
    }

    private boolean isDiscussDisable() {
        return !ContactLogic.getIns().getAbility().isDiscussGroupAbility();
    }

    /**
     * The check runs before an add. With capacity 5, three members and one pick, the total is 4,
     * which is below 5, so the add goes ahead; at 5 picks plus members the group is full. Without
     * groupLogic, one seat is counted for yourself, so a capacity of 5 allows four picks.
     */
    private boolean isGroupFull() {
        int currentSize = contactsToAdd.size();
        boolean full = false;
        if (groupLogic != null) {
            int currentMemberCount = currentSize + groupLogic.getMembers().size();
            full = currentMemberCount >= groupLogic.getGroupCapacity();
        }
        else {
            int currentMemberCount = currentSize + 1;
            full = currentMemberCount >= ContactLogic.getIns().getMyOtherInfo().getGroupCapacity();
        }
        return full;
    }

    private boolean isAddable(PersonalContact contact) {
        return !TextUtils.isEmpty(contact.getEspaceNumber());
    }

    /**
     * 通知Adapter
     */
    public void sendChangedMessage() {
        // The adapter is refreshed first so the rows show the new selection, then code 1008 tells
        // the handler.
        notifyAdapter();
        sendMessage(1008);
    }

    public void sendDecreaseMemberMessage() {
        notifyAdapter();
        sendMessage(1016);
    }

    private void sendMessage(int messageCode) {
        if (handler != null) {
            // The code becomes the message's what field.
            Message hdMessage = handler.obtainMessage(messageCode);
            handler.sendMessage(hdMessage);
        }
    }

    /**
     * Matches by eSpace number and removes only the first match; the loop stops right after
     * removing because the list it iterates has just changed.
     */
    public void remove(PersonalContact contact) {
        for (PersonalContact c : contactsToAdd) {
            if (c.getEspaceNumber().equals(contact.getEspaceNumber())) {
                contactsToAdd.remove(c);
                sendDecreaseMemberMessage();
                break;
            }
        }
    }

    /**
     * A contact counts as picked when any pick has the same eSpace number, even if it is a
     * different object.
     */
    private boolean isAdd(PersonalContact contact) {
        for (PersonalContact c : contactsToAdd) {
            if (c.getEspaceNumber().equals(contact.getEspaceNumber())) {
                return true;
            }
        }
        return false;
    }

    public List<PersonalContact> getContactsToAdd() {
        return contactsToAdd;
    }

    @Override
    public int getSearchLayout() {
        return com.huawei.espacev2.R.layout.group_add_contact;
    }

}
