/*
 * Lets the user search contacts and pick conference participants, either a contact's phone number
 * or a number typed into the search box, and reports each change of the member list to a
 * caller-supplied handler. The caller first passes its member lists with setMembers, its mode with
 * setAddNewListFlag and its handler with setHandler; every list change then ends in
 * sendUpdateList, which posts the active list. LocalLogic keeps the shared state and picks the
 * list to work on: newMembers when fromBeing is true, selectMembers otherwise. Row listeners and
 * dialogs check for duplicates, number length and the member limit before changing that list.
 */
package com.huawei.espace.module.conference.ui;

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
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.module.conference.logic.AddUtil;
import com.huawei.espace.module.conference.logic.ConferenceAddMemberLogic;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.search.entity.DefContact;
import com.huawei.espace.module.search.ui.BaseBuildDataView;
import com.huawei.espace.module.search.ui.BaseSearchContactView;
import com.huawei.espace.module.search.ui.IBuildDataView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NumberDialog;
import com.huawei.espace.widget.dialog.NumberSelectDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 通讯录联系人选择界面 **/
public class SearchAddMemberView extends BaseSearchContactView {

    /**
     * Holds the caller's lists by reference, so every add and remove here changes the same list
     * objects the caller passed to setMembers.
     */
    LocalLogic logic = new LocalLogic();

    /**
     * Member bookkeeping. Each list operation branches on fromBeing: true edits newMembers and
     * leaves selectMembers read-only, false edits selectMembers.
     */
    static class LocalLogic {
        /**
         * Compared against MAX_MEMBERS in countMax; when it equals 8, the place kept back for the
         * host is given up.
         */
        int addMemberCount = 0;

        ConferenceMemberEntity emcee = null;

        List<ConferenceMemberEntity> newMembers = null;

        List<ConferenceMemberEntity> selectMembers = null;

        /**
         * Set by setAddNewListFlag; chooses the list that every add, remove, get and set goes to,
         * and whether the host counts toward the limit.
         */
        boolean fromBeing;

        static final int MAX_MEMBERS = 8;

        boolean equalsToEmcee(String number) {
            // Compares by number only; a null emcee means no host to clash with.
            return emcee != null && emcee.getNumber().equals(number);
        }

        /**
         * 可选成员上限；新建会议时为主持人预留一个位置
         * 
         * @return 成员上限
         */
        int countMax() {
            // Worked example: a server limit of 20 in a new conference with addMemberCount 5
            // returns 19, while addMemberCount 8 or fromBeing true returns 20.
            int max = ContactLogic.getIns().getMyOtherInfo().getMaxConfMember();
            if (MAX_MEMBERS == addMemberCount) {
                return max;
            }
            if (fromBeing) {
                return max;
            }

            return max - 1;
        }

        /**
         * 成员选择是否溢出
         * 
         * @return 是否溢出
         */
        boolean isOverflow() {
            int num = 0;
            // When adding to a running conference, existing members who have left do not use up a
            // place, so only those with isLeave false are counted.
            if (fromBeing) {
                for (ConferenceMemberEntity entity : selectMembers) {
                    if (!entity.isLeave()) {
                        num++;
                    }
                }
            }
            else {
                num = selectMembers.size();
            }
            // Uses >=, so true already when the list is full, before the next add. Example:
            // fromBeing, 5 existing with 1 left gives 4, plus 3 new gives 7; with a limit of 7
            // that is an overflow.
            return (num + newMembers.size() >= countMax());
        }

        /**
         * Builds a member from a contact and one of its numbers. The eSpace number serves as both
         * the People account and the member account, and the display name comes from ContactTools.
         */
        static ConferenceMemberEntity convert(PhoneNumber pnum, PersonalContact person) {
            String account = person.getEspaceNumber();
            People people =
                    new People(account, person.getContactId(), null);
            ConferenceMemberEntity ret =
                    new ConferenceMemberEntity(people,
                            ContactTools.getDisplayName(person), pnum.getNumber());
            ret.setAccount(account);
            ret.setEmail(person.getEmail());
            ret.setStatus(2);
            return ret;
        }

        /**
         * Both lists must have been set through setMembers; a null list throws here.
         */
        boolean isEmpty() {
            return selectMembers.isEmpty() && newMembers.isEmpty();
        }

        /**
         * index is a position in the active list; it comes from beforeShowDialog and must be in
         * range for that list.
         */
        void setNumber(int index, String number) {
            if (fromBeing) {
                this.newMembers.get(index).setNumber(number);
            }
            else {
                this.selectMembers.get(index).setNumber(number);
            }
        }

        String getNumber(int index) {
            if (fromBeing) {
                return this.newMembers.get(index).getNumber();
            }
            else {
                return this.selectMembers.get(index).getNumber();
            }
        }

        /**
         * A null argument adds nothing and only returns the active list. sendUpdateList relies on
         * this to post the current list after a removal.
         */
        List<ConferenceMemberEntity> add(ConferenceMemberEntity conferenceMemberEntity) {
            if (fromBeing) {
                if (conferenceMemberEntity != null) {
                    this.newMembers.add(conferenceMemberEntity);
                }
                return newMembers;
            }
            else {
                if (conferenceMemberEntity != null) {
                    this.selectMembers.add(conferenceMemberEntity);
                }
                return selectMembers;
            }
        }

        /**
         * 检测是否重复添加
         * 
         * @param number
         * @return 是否已添加
         */
        boolean getSelectNum(String number) {
            if (!fromBeing && equalsToEmcee(number)) {
                return true;// emcee contains
            }

            if (AddUtil.containBy(number, selectMembers)) {
                return true; // in members
            }

            if (fromBeing && !newMembers.isEmpty()) {
                if (AddUtil.containBy(number, newMembers)) {
                    return true; // in added members
                }
            }

            return false;
        }

        /**
         * 去除选择项
         * 
         * @param person
         */
        void removeSelectContact(PersonalContact person) {
            // The match key is the eSpace number, or the contact id when that is empty; with
            // neither, nothing is removed.
            String account = person.getEspaceNumber();
            if (TextUtils.isEmpty(account)) {
                account = person.getContactId();
            }

            if (TextUtils.isEmpty(account)) {
                return;
            }

            PersonalContact temp = null;
            Iterator<ConferenceMemberEntity> iterator;
            if (fromBeing) {
                iterator = newMembers.iterator();
            }
            else {
                iterator = selectMembers.iterator();
            }
            while (iterator.hasNext()) {
                temp = iterator.next().getPerson();
                if (temp == null) {
                    continue;
                }

                // The key is compared against both fields of each member's contact, so an account
                // key can match a contact id. Only the first match is removed.
                if (account.equals(temp.getEspaceNumber())
                        || account.equals(temp.getContactId())) {
                    iterator.remove();
                    break;
                }
            }
        }

        /**
         * 去除自定义号码选择项
         * 
         * @param defContact
         */
        void removeSelectNumber(DefContact defContact) {
            String number = defContact.getPhoneNumber();
            if (TextUtils.isEmpty(number)) {
                return;
            }

            ConferenceMemberEntity temp = null;
            Iterator<ConferenceMemberEntity> iterator;
            if (fromBeing) {
                iterator = newMembers.iterator();
            }
            else {
                iterator = selectMembers.iterator();
            }

            while (iterator.hasNext()) {
                temp = iterator.next();
                // Only members without a linked contact (typed numbers) can match, so a contact
                // with the same number is left in the list.
                if (temp != null && temp.getPerson() == null
                        && number.equals(temp.getNumber())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private Handler searHandler = null;

    /**
     * Must be called before the view handles clicks or builds rows, because LocalLogic reads these
     * lists without null checks.
     */
    public void setMembers(List<ConferenceMemberEntity> selectMembers,
            List<ConferenceMemberEntity> newMembers, ConferenceMemberEntity emcee,
            int addMemberCount) {
        this.logic.emcee = emcee;
        this.logic.newMembers = newMembers;
        this.logic.selectMembers = selectMembers;
        this.logic.addMemberCount = addMemberCount;
    }

    /**
     * Binds search result rows and attaches shared listeners. Each row keeps its contact or typed
     * number under the R.id.objKey tag, and every listener reads that tag back.
     */
    private final class SearchBuildDataView extends BaseBuildDataView {
        OnContactHeadClickListener onContactHeadClickListener = new OnContactHeadClickListener();

        OnContactAreaClickListener onContactAreaClickListener = new OnContactAreaClickListener();

        OnDefContactClickListener onDefContactClickListener = new OnDefContactClickListener();

        OnContactClickListener onContactClickListener = new OnContactClickListener();

        /**
         * A tap on the avatar opens the contact's detail screen and leaves the member list
         * unchanged.
         */
        private class OnContactHeadClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.objKey);
                if (!(tag instanceof PersonalContact)) {
                    return;
                }
                PersonalContact codeInfo = (PersonalContact) tag;
                String account = codeInfo.getEspaceNumber();
                People people = new People(account, codeInfo.getContactId(), null);
                ContactDetailLogic.goToContactDetailActivity(getContext(), people);
            }
        }

        /**
         * A tap on the row body passes isArea true, so the default number may be added without a
         * number dialog.
         */
        private class OnContactAreaClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.objKey);
                if (!(tag instanceof PersonalContact)) {
                    return;
                }
                PersonalContact person = (PersonalContact) tag;
                if (isHaveNumber(person)) {
                    beforeShowDialog(person, true);
                }
                else {
                    DialogUtil.showToast(getContext(),
                            R.string.contact_null_num);
                }
            }
        }

        private class OnDefContactClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.objKey);
                if (!(tag instanceof DefContact)) {
                    return;
                }

                DefContact defContact = (DefContact) tag;

                // The icon's selected state, set in buildItem, marks the number as already added,
                // so a tap removes it. Otherwise the member limit is checked before adding.
                if (v.isSelected()) {
                    logic.removeSelectNumber(defContact);
                    // Passing null posts the current list after the removal without adding
                    // anything.
                    sendUpdateList(null);
                    notifyAdapter();
                }
                else {
                    if (onInterceptAdd()) {
                        return;
                    }

                    showSelectNumberDialog(defContact);
                }

            }
        }

        private class OnContactClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.objKey);
                if (!(tag instanceof PersonalContact)) {
                    return;
                }

                PersonalContact person = (PersonalContact) tag;

                // The icon's selected state comes from isIconDelete in buildIcon. A selected icon
                // removes the contact; otherwise a number is chosen with isArea false, so the
                // dialog always opens.
                if (v.isSelected()) {
                    logic.removeSelectContact(person);
                    sendUpdateList(null);
                    notifyAdapter();
                }
                else {
                    if (isHaveNumber(person)) {
                        beforeShowDialog(person, false);
                    }
                    else {
                        DialogUtil.showToast(getContext(),
                                R.string.contact_null_num);
                    }
                }
            }
        }

        /**
         * The row body and the avatar both carry the contact; buildIcon tags the action icon the
         * same way.
         */
        @Override
        public void buildItem(ContactViewHolder h, PersonalContact c, int position) {
            super.buildItem(h, c, position);
            buildIcon(h, c);
            h.headImage.setTag(R.id.objKey, c);
            h.container.setTag(R.id.objKey, c);

            h.container.setOnClickListener(onContactAreaClickListener);
            h.headImage.setOnClickListener(onContactHeadClickListener);
        }

        @Override
        public void buildItem(ContactViewHolder h, DefContact c) {

            h.container.setTag(R.id.objKey, c);
            h.callImage.setTag(R.id.objKey, c);

            h.headImage.setImageResource(com.huawei.espacev2.R.mipmap.default_head);
            h.callImage.setVisibility(View.VISIBLE);
            String number = c.getPhoneNumber();
            h.nameText.setText(number);
            // The typed number shows a delete icon when it is already the host or in a member
            // list, and an add icon otherwise.
            if (logic.getSelectNum(number)) {
                h.callImage.setSelected(true);
                h.callImage.setImageResource(com.huawei.espacev2.R.drawable.del_btn_selector);
            }
            else {
                h.callImage.setSelected(false);
                h.callImage.setImageResource(com.huawei.espacev2.R.drawable.add_btn_selector);
            }

            h.container.setOnClickListener(onDefContactClickListener);
            h.callImage.setOnClickListener(onDefContactClickListener);
        }

        private void buildIcon(ContactViewHolder h, PersonalContact person) {
            h.callImage.setVisibility(View.VISIBLE);
            // ConferenceAddMemberLogic sets the icon for the row from the style worked out against
            // the current lists and the host.
            ConferenceAddMemberLogic.setBuildIcon(getIconStyle(person),
                    h.callImage, h.container);
            h.callImage.setTag(R.id.objKey, person);
            h.callImage.setSelected(isIconDelete(person));
            h.callImage.setOnClickListener(onContactClickListener);
        }
    }

    public SearchAddMemberView(Context context) {
        super(context);
    }

    /**
     * Accepts one or more digits, '*', '#' or '+'. matches() needs the whole string, so "+8612"
     * matches while "12a" does not.
     */
    private static final String PATTERN_INPUT = "[0-9\\*#\\+]+?";

    /**
     * Numbers longer than this are refused; a 31-character number is still accepted.
     */
    private static final int MAX_NUMBER_LENGTH = 31;

    @Override
    protected void insertData(List<?> data, String other) {
        Pattern pattern = Pattern.compile(PATTERN_INPUT);

        Matcher matcher = pattern.matcher(other);
        // Search text that looks like a dialable number gets an extra row of its own, added under
        // group -1 before the normal results.
        if (matcher.matches()) {
            DefContact defContact = new DefContact(other);
            getDataList().addGroupData(-1, defContact);
        }
        super.insertData(data, other);
    }

    @Override
    public View buildView() {
        View view = super.buildView();
        setSearchHint();
        return view;
    }

    private ConferenceAddMemberLogic addMemberLogic = new ConferenceAddMemberLogic();

    /**
     * Works out the row's icon style from the current lists, the mode and the host.
     */
    private int getIconStyle(Object object) {
        return addMemberLogic.getIconStyle(object, logic.selectMembers, logic.newMembers,
                logic.fromBeing, logic.emcee);
    }

    private boolean isIconDelete(Object object) {
        return addMemberLogic.isIconDelete(object, logic.selectMembers, logic.newMembers,
                logic.fromBeing, logic.emcee);
    }

    private boolean isHaveNumber(PersonalContact contact) {
        // A null or empty list means no number to call, so the listeners show a toast instead of a
        // dialog.
        List<PhoneNumber> numList = ContactTools.getCallNumbersByPerson(contact);
        return (numList != null && !numList.isEmpty());
    }

    private void beforeShowDialog(Object object, boolean isArea) {
        int index = -1;
        String number = null;
        if (object instanceof PersonalContact) {// contact
            // For a contact that is already selected, the index of its entry in the active list is
            // read and its current number is fetched, so the dialog can edit that entry. A new
            // contact keeps index -1 and a null number.
            if (isIconDelete(object)) {
                index = addMemberLogic.getPositionInList();
                number = logic.getNumber(index);
            }
        }

        showSelectNumberDialog(object, index, number, isArea);
    }

    /**
     * Shows the member-limit toast and returns true when the active list is full.
     */
    private boolean onInterceptAdd() {
        if (logic.isOverflow()) {
            DialogUtil.showToast(this.context, R.string.ctc_num_over_tip);
            return true;
        }
        return false;
    }

    private void showSelectNumberDialog(Object object, int index,
            String number, boolean isArea) {

        // Only a new addition (index -1) is checked against the limit; changing the number of an
        // existing member does not add a member.
        if (index == -1 && onInterceptAdd()) {
            return;
        }

        if (object instanceof PersonalContact) {
            final PersonalContact person = (PersonalContact) object;
            PhoneNumber defnumber = getDefaultNumber(person);

            // The dialog is skipped only for a row-body tap on a contact that is not yet selected
            // and has a default number; that number is then added directly.
            if (!isArea || !TextUtils.isEmpty(number) || defnumber == null) {
                showSelectNumberDialog(index, number, person);
            }
            else {
                onSelect(defnumber, person, index);
            }

        }
        else if (object instanceof DefContact) {
            final DefContact defContact = (DefContact) object;

            showSelectNumberDialog(defContact);
        }
    }

    private PhoneNumber getDefaultNumber(PersonalContact person) {
        PhoneNumber defnumber = null;
        List<PhoneNumber> numList = ContactTools.getCallNumbersByPerson(person);
        for (PhoneNumber pnum : numList) {
            // A type 4 number wins at once; otherwise the last type 1 number is kept. Example:
            // types [1 A, 1 B, 3 C] give B, and [1 A, 4 D, 1 E] give D.
            if (pnum.getType() == 4) {
                defnumber = pnum;
                break;
            }
            else if (pnum.getType() == 1) {
                defnumber = pnum;
            }
        }
        return defnumber;
    }

    /**
     * 通讯录联系人
     * 
     * @param index
     * @param number
     * @param person
     */
    private void showSelectNumberDialog(int index, String number,
            final PersonalContact person) {
        List<Object> data = new ArrayList<>();
        // Works on a new list, so the dialog data is separate from ContactTools' list; with no
        // numbers no dialog is shown.
        data.addAll(ContactTools.getCallNumbersByPerson(person));
        if (data.isEmpty()) {
            return;
        }

        String title = LocContext.getString(R.string.dialog_number_select);
        final NumberSelectDialog numDlg = new NumberSelectDialog(getContext(), title);
        numDlg.setContact(person);
        // The current number, null for a new contact, is passed with the data.
        numDlg.setData(data, number);
        numDlg.addNumberSelectListener(new NumberDialog.NumberListener() {

            @Override
            public void onNumberSelect(PhoneNumber number) {
                onSelect(number, person, index);
            }
        });
        // Any dialog already shown is closed first, and the new one is kept in dialog so the next
        // call can close it.
        closeDialog();
        numDlg.show();
        dialog = numDlg;
    }

    /**
     * 自定义号码
     * 
     * @param defContact
     */
    private void showSelectNumberDialog(DefContact defContact) {
        // No dialog is actually shown: the typed number is checked for duplicates and length and
        // then added directly as a member without a contact.
        String number = defContact.getPhoneNumber();

        if (logic.getSelectNum(number)) {
            DialogUtil.showToast(getContext(), R.string.checkifdup);
        }
        else if (number != null && number.length() > MAX_NUMBER_LENGTH) {
            DialogUtil.showToast(getContext(), R.string.contact_number_limit);
        }
        else {
            ConferenceMemberEntity entity = new ConferenceMemberEntity(number);
            entity.setStatus(2);
            sendUpdateList(entity);
            notifyAdapter();
        }
    }

    /**
     * Final step of a contact pick. A duplicate or a number over 31 characters stops it with a
     * toast; otherwise the contact is registered as a stranger in ContactCache before the list
     * changes.
     */
    private void onSelect(PhoneNumber pnum, PersonalContact person, int index) {
        String defNumber = pnum.getNumber();

        if (logic.getSelectNum(defNumber)) {// number重复
            DialogUtil.showToast(getContext(), R.string.checkifdup);
            return;
        }

        if (defNumber != null && defNumber.length() > MAX_NUMBER_LENGTH) {
            DialogUtil.showToast(getContext(), R.string.contact_number_limit);
            return;
        }

        /* addStranger */
        ContactCache.getIns().addStranger(person);

        // Index -1, or both lists empty, adds a new member and posts the list. Otherwise the
        // existing entry's number is changed in place, and no message is posted and the adapter is
        // not refreshed.
        if (index == -1 || logic.isEmpty()) {
            setConfMemberEntity(pnum, person);

        }
        else {
            logic.setNumber(index, defNumber);
        }

    }

    private void setConfMemberEntity(PhoneNumber pnum, PersonalContact person) {
        ConferenceMemberEntity cme = LocalLogic.convert(pnum, person);
        sendUpdateList(cme);
        notifyAdapter();
    }

    /**
     * Sends message what 0 with the active list after adding cme; setHandler must have been called
     * before, since searHandler starts out null.
     */
    private void sendUpdateList(ConferenceMemberEntity cme) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = logic.add(cme);
        searHandler.sendMessage(msg);
    }

    @Override
    protected void initDataList() {
        // 自定义显示界面
        setEmptyDataView(R.string.searching);
        // 初始化数据
        queryData();
    }

    private void queryData() {
        // Runs the NotifyBg task on the shared fixed thread pool instead of the UI thread.
        ThreadManager.getInstance().addToFixedThreadPool(new NotifyBg());
    }

    // 用于传递更新后的成员列表
    public void setHandler(Handler searHandler) {
        this.searHandler = searHandler;
    }

    /**
     * Must be set before any selection, since it decides which list every later add, remove and
     * duplicate check works on.
     */
    public void setAddNewListFlag(boolean flag) {
        this.logic.fromBeing = flag;
    }

    @Override
    public int getHint() {
        return R.string.search_or_input;
    }

    @Override
    public void setSearchHint() {
        this.getSearchWidget().getSearchInput().setHint(getHint());
    }

    @Override
    public IBuildDataView getBuildDataView() {
        return new SearchBuildDataView();
    }
}
