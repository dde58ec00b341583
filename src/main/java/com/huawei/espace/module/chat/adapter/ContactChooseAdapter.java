/*
 * Adapter for choosing group members in a chat. It shows members sorted by the pinyin of their
 * names, with a header string inserted before each new index key. A tap either sends one member's
 * @-name and account to the parent Handler (what 17) or, in select mode, toggles a checkbox and
 * reports the selected count (what 16). setIndexGroupMemberData builds mIndexedAllMembers and the
 * header positions. getMember and getAccount then return what the last toggle collected.
 * setClickSelect switches between the two tap behaviours.
 */
package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espacev2.R;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择联系人列表适配器.
 * 
 */
public class ContactChooseAdapter extends MultipleGroupAdapter {
    /**
     * Caches one contact row's views. The root layout also holds its checkbox under the
     * item_select_iv tag key, so the click listener can reach the checkbox from the clicked view
     * alone.
     */
    public static class ContactChooseHolder extends ViewHolder {
        public ImageView head;

        public TextView title;

        public TextView summary;

        public ImageView itemSelect;

        public BottomLineLayout itemRootArea;

        public LinearLayout contactDetails;

        public ContactChooseHolder(View view) {
            itemRootArea = view.findViewById(R.id.public_account_item_layout);
            contactDetails = view.findViewById(R.id.contact_details);
            head = (ImageView) view.findViewById(R.id.public_account_logo);
            title = (TextView) view.findViewById(R.id.title_tv);
            summary = (TextView) view.findViewById(R.id.summary_tv);
            itemSelect = view.findViewById(R.id.item_select_iv);
            itemRootArea.setTag(R.id.item_select_iv, itemSelect);
        }
    }

    /**
     * Holder for separator rows, with no fields because those rows need no binding.
     */
    private static class SeparatorVH extends ViewHolder {
    }

    /**
     * Row model with an image resource and a text resource, registered as the second row class
     * next to ConstGroupContact.
     */
    public static class SimpleItem {
        public int imgResId;

        public int textResId;

        public SimpleItem(int img, int text) {
            imgResId = img;
            textResId = text;
        }
    }

    /**
     * removePunctuation returns text shorter than this unchanged; "[]" and a one-character "[x]"
     * both fall below it.
     */
    private static final int MINIMUM_STRING = 4;

    // 这个用于保存所有并返回这部分数据.
    private List<ConstGroupContact> allGroupMemberList = new ArrayList<ConstGroupContact>();

    // 所有人员带索引值的的列表.
    public List<Object> mIndexedAllMembers = new ArrayList<Object>();

    private List<String> selectGroupMemberList = new ArrayList<String>();

    /** 选择的@的人员list **/
    private List<String> atMemberAccountList = new ArrayList<String>();

    /**
     * When true, a tap toggles the row's checkbox instead of sending a single @-mention.
     */
    private boolean isClickSelect;

    /**
     * Compares the index keys of the lowercased pinyin of both display names. Equal keys fall back
     * to comparing the raw names, a "#" key sorts after any other key, and different keys compare
     * the pinyin strings. For example, keys "#" and "b" give 1, so the "#" member goes last.
     */
    private Comparator<ConstGroupContact> comparator = new Comparator<ConstGroupContact>() {
        @Override
        public int compare(ConstGroupContact lhs, ConstGroupContact rhs) {
            String lname = getGroupMemName(lhs);
            String rname = getGroupMemName(rhs);
            String rpinyin = getPinYin(rname).toLowerCase(Locale.ENGLISH);
            String lpinyin = getPinYin(lname).toLowerCase(Locale.ENGLISH);
            if (StringUtil.getIndex(lpinyin).equals(StringUtil.getIndex(rpinyin))) {
                return lname.compareTo(rname);
            } else if ("#".equals(StringUtil.getIndex(lpinyin))) {
                return 1;
            } else if ("#".equals(StringUtil.getIndex(rpinyin))) {
                return -1;
            } else {
                return lpinyin.compareTo(rpinyin);
            }
        }
    };

    private ContactDetailLogic contactDetailLogic = new ContactDetailLogic();

    private boolean isGroupManager;

    private Handler parentHandle;

    /**
     * Maps each header key to the list position where its header string was inserted;
     * getIndexGroupMemberData fills it and getIndexPosition reads it.
     */
    private Map<String, Integer> indexPositions;

    private final ContactHeadFetcher headFetcher;

    /**
     * Registers two row layouts matched to the ConstGroupContact and SimpleItem classes.
     * isGroupManager is unboxed here, so a null Boolean throws.
     */
    public ContactChooseAdapter(Context context, Boolean isGroupManager,
                                Handler mParentHandle, List<Object> items) {
        super(context, new int[] { R.layout.public_account_item,
                R.layout.at_all_view },
                new Class[] { ConstGroupContact.class, SimpleItem.class },
                items);
        this.context = context;
        headFetcher = new ContactHeadFetcher(context);
        this.isGroupManager = isGroupManager;
        parentHandle = mParentHandle;
        indexPositions = new HashMap<String, Integer>();

    }

    @Override
    public ViewHolder getItemHolder(View view, int type) {
        // Separator rows get an empty holder, and every other type gets the contact holder, which
        // looks up the contact row's view ids.
        if (type == R.layout.separator) {
            return new SeparatorVH();
        } else {
            return new ContactChooseHolder(view);
        }
    }

    @Override
    public void loadItemData(Object item, ViewHolder do_hld, int type,
            final int pos) {
        // Only contact rows are bound; any other item returns without changes.
        if ((do_hld instanceof ContactChooseHolder)
                && (item instanceof ConstGroupContact)) {
            final ConstGroupContact contact = (ConstGroupContact) item;
            ContactChooseHolder hld = (ContactChooseHolder) do_hld;
            // A new listener is set on each bind, so it captures this row's pos and contact.
            hld.itemRootArea.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switch (v.getId()) {
                    case R.id.public_account_item_layout:
                        // In select mode the checkbox comes from the root tag set in the holder
                        // constructor, not from this bind.
                        if (isClickSelect) {
                            Object obj = v.getTag(R.id.item_select_iv);
                            ImageView itemSelect = (ImageView) obj;
                            setSelectGroupMemberBtn(itemSelect);
                        } else {
                            // Single pick reads mIndexedAllMembers at pos, so that list must line
                            // up with the adapter's row positions.
                            Object obj = mIndexedAllMembers.get(pos);
                            if (obj instanceof ConstGroupContact) {
                                ConstGroupContact contact = (ConstGroupContact) obj;
                                String atGroupMemberName = PersonContactTools.getChatAtName(contact);
                                String groupMemberAccount = contact.getEspaceNumber();
                                Bundle itemData = new Bundle();
                                itemData.putString("atName", atGroupMemberName
                                        + "\u2005");
                                itemData.putString("eAccount",
                                        groupMemberAccount);
                                Message m = new Message();
                                // what 17 tells the parent handler which member was picked, via
                                // the "atName" and "eAccount" bundle keys.
                                m.what = 17;
                                m.setData(itemData);
                                parentHandle.sendMessage(m);
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
            hld.itemRootArea.setTag(R.id.public_account_item_layout, contact);
            hld.head.setVisibility(View.VISIBLE);
            hld.contactDetails.setVisibility(View.VISIBLE);
            hld.itemRootArea.setBackgroundResource(R.drawable.bg_item_selector);
            // 设置是否显示分割线
            setShowLine(pos, hld.itemRootArea);

            // 群管理器 增加 勾选框
            if (isGroupManager) {
                // The checkbox is shown only for group managers in select mode, and it mirrors the
                // contact's stored selection flag.
                if (isClickSelect) {
                    hld.itemSelect.setVisibility(View.VISIBLE);
                    if (contact.isSelectGroupMember()) {
                        hld.itemSelect.setSelected(true);
                    } else {
                        hld.itemSelect.setSelected(false);
                    }
                } else {
                    hld.itemSelect.setVisibility(View.GONE);
                }
                // The checkbox keeps the contact, so setSelectGroupMemberBtn can flip that
                // contact's flag.
                hld.itemSelect.setTag(contact);

            }

            // The row's display data comes from the base adapter's item at pos, resolved to a
            // PersonalContact by ContactDetailLogic.
            ConstGroupContact model = (ConstGroupContact) getItem(pos);

            loadGroupMemberData(contactDetailLogic.getContact(model), hld);

        } else {
            return;
        }
    }

    /**
     * Fills head photo, display name and department from the resolved contact.
     */
    private void loadGroupMemberData(PersonalContact contact,
            ContactChooseHolder hld) {
        // 头像
        headFetcher.loadHead(contact, hld.head, false);

        // 标题 联系人姓名
        String contactName = ContactTools.getDisplayName(contact, null, null);
        hld.title.setText(contactName);

        // 联系人科室
        String department = contact.getDepartment();
        hld.summary.setText(department);
    }

    @Override
    public int getSeparator() {
        return R.layout.separator_item_fluent;
    }

    /**
     * A contact row followed by a header string gets no bottom line. On the last row the line
     * setting is not touched, so a recycled view keeps its earlier setting.
     */
    private void setShowLine(int pos, BottomLineLayout itemRootArea) {
        int neptPos = pos + 1;
        Object item = getItem(pos);

        if (neptPos < getMyData().size()) {
            Object nextData = getItem(neptPos);
            // 当前是联系人，下一行是分隔符则不显示
            if ((item instanceof ConstGroupContact)
                    && (nextData instanceof String)) {
                itemRootArea.setShowLine(false);
            } else {
                itemRootArea.setShowLine(true);
            }
        }
    }

    public void setClickSelect(boolean isClickSelect) {
        this.isClickSelect = isClickSelect;
    }

    /**
     * Flips the tapped contact's flag, then rescans allGroupMemberList to rebuild both selection
     * lists in that list's order, and sends the count as what 16 with arg1.
     */
    private void setSelectGroupMemberBtn(ImageView itemSelect) {
        int selectNum = 0;// 选中计数器

        Object model = itemSelect.getTag();
        if (model instanceof ConstGroupContact) {
            ConstGroupContact contact = (ConstGroupContact) model;
            Boolean isSelect = !itemSelect.isSelected();
            contact.setIsSelectGroupMember(isSelect);
            itemSelect.setSelected(isSelect);
        }
        // Clearing first means deselected members drop out of both lists.
        atMemberAccountList.clear();
        selectGroupMemberList.clear();
        for (ConstGroupContact contact : allGroupMemberList) {
            boolean isSelectGroupMember = contact.isSelectGroupMember();
            if (isSelectGroupMember) {
                selectNum++;
            }
            if (isSelectGroupMember) {
                String account = contact.getEspaceNumber();
                String atName = PersonContactTools.getChatAtName(contact);
                String atGroupMemberName = "@" + atName + "\u2005";
                selectGroupMemberList.add(atGroupMemberName);
                atMemberAccountList.add(account);
            }
        }
        Message m = new Message();
        m.what = 16;
        m.arg1 = selectNum;
        parentHandle.sendMessage(m);
    }

    public String getMember() {

        return removePunctuation(selectGroupMemberList.toString());
    }

    public List<String> getAccount() {
        return atMemberAccountList;
    }

    /**
     * 去除周边的"[" 和 "]" 以及 逗号
     * 
     * @param text
     */
    private String removePunctuation(String text) {
        if (text.length() < MINIMUM_STRING) {
            return text;
        } else {
            String str = text.substring(2, text.length() - 1);
            Pattern p = Pattern.compile(", +");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
    }

    /**
     * 设置索引返回列表
     * 
     * @param list
     */
    public void setIndexGroupMemberData(List<ConstGroupContact> list) {
        // The list is treated as unchanged only when it holds the same members in the same order.
        if (allGroupMemberList.equals(list)) {
            return;
        }
        // The caller's members are copied into the adapter's own list; a null list throws at
        // addAll.
        allGroupMemberList.clear();
        allGroupMemberList.addAll(list);
        getIndexGroupMemberData();
    }

    // 根据联系人的字符获取索引值
    private List<Object> getIndexGroupMemberData() {
        // Sorts a copy, so allGroupMemberList keeps the caller's order, which
        // setSelectGroupMemberBtn uses for the selection lists.
        ArrayList<ConstGroupContact> array = new ArrayList<ConstGroupContact>(
                allGroupMemberList);
        try {
            Collections.sort(array, comparator);
        } catch (IllegalArgumentException e) {
            Logger.error("eSpaceService", " e : " + e.toString());
        }
        mIndexedAllMembers.clear();
        mIndexedAllMembers.addAll(array);
        // Each header insert shifts later rows, so the index steps past it. For example, sorted
        // members Ann, Amy, Bo with keys k1, k1, k2 become k1, Ann, Amy, k2, Bo, with k1 at 0 and
        // k2 at 3. The row before a member checked here is always a member.
        for (int currentIndex = 0; currentIndex < mIndexedAllMembers.size(); currentIndex++) {
            String currentSpell = StringUtil.getIndex(getPinYin(getGroupMemName(getContactIndexString(mIndexedAllMembers
                    .get(currentIndex)))));

            if (currentIndex == 0) {
                indexPositions.put(currentSpell, currentIndex);
                mIndexedAllMembers.add(currentIndex, currentSpell);
                // 跳过分隔符的位置
                ++currentIndex;
            } else {
                String prevSpellLetter = StringUtil.getIndex(getPinYin(getGroupMemName(getContactIndexString(mIndexedAllMembers
                        .get(currentIndex - 1)))));

                // 如果上一条数据的拼音首字母与这条数据的拼音首字母不同, 便在中间位置插入一个只有拼音首字母的假数据
                if (TextUtils.isEmpty(currentSpell) == false
                        && currentSpell.equals(prevSpellLetter) == false) {
                    indexPositions.put(currentSpell, currentIndex);
                    mIndexedAllMembers.add(currentIndex, currentSpell);
                    // 跳过分隔符的位置
                    ++currentIndex;
                }
            }
        }
        return mIndexedAllMembers;
    }

    public List<Object> getmIndexedAllMembers() {
        return mIndexedAllMembers;
    }

    /**
     * Header strings give null here, which getGroupMemName passes on as null and getPinYin turns
     * into "".
     */
    private static ConstGroupContact getContactIndexString(Object obj) {
        if (obj instanceof ConstGroupContact) {
            return (ConstGroupContact) obj;
        } else {
            return null;
        }
    }

    /**
     * Null, non-String or empty input yields "", and anything else is converted by HanYuPinYin.
     */
    private String getPinYin(Object obj) {
        String ret = "";
        if (obj instanceof String) {
            String pinyin = (String) obj;
            if (!TextUtils.isEmpty(pinyin)) {
                ret = HanYuPinYin.getPinyin(pinyin);
            }
        }
        return ret;
    }

    /**
     * A non-empty account, or a name whose length is not 1, leads to the cached contact's name,
     * falling back to the member's own contact name. A one-character name with no account is
     * returned as it is.
     */
    private String getGroupMemName(ConstGroupContact mem) {
        if (null == mem) {
            return null;
        }
        String memAccount = mem.getEspaceNumber();
        if ((memAccount != null && !memAccount.equals(""))
                || mem.getName().length() != 1) {
            PersonalContact pc = ContactCache.getIns()
                    .getContactByAccount(memAccount);
            return pc != null ? pc.getContactName(false) : mem
                    .getContactName(false);
        } else {
            return mem.getName();
        }
    }

    /**
     * Returns the header's list position for key, or -1 when no header with that key was recorded.
     */
    public int getIndexPosition(String key) {
        Integer pos = indexPositions.get(key);
        if (pos == null)
            return -1;
        return pos;
    }

    /**
     * Clears the flag on every member but leaves the selection lists and the handler alone, so
     * getMember and getAccount keep their last values until the next toggle.
     */
    public void initSelectMemberBtn() {

        for (int i = 0; i < mIndexedAllMembers.size(); i++) {
            Object obj = mIndexedAllMembers.get(i);
            if (obj instanceof ConstGroupContact) {
                ConstGroupContact model = (ConstGroupContact) obj;
                model.setIsSelectGroupMember(false);
            }
        }
    }
}
