/*
 * Feeds a list of dialable contacts to a list view, one row per contact and phone number, showing
 * time, name, phone and a head image. Row views are reused through a holder. Head images load only
 * when the base adapter permits the action for the row's phone key, and rows skipped during
 * scrolling load later through onLoadForView. The nested DialContact keeps the raw name and phone
 * beside display copies that may carry highlight spans, and matches keypad digit strings against
 * the contact's pinyin.
 */
package com.huawei.espace.module.dial.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.SpannableStringUtil;
import com.huawei.widget.FluentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DialContactAdapter extends FluentAdapter {

    /**
     * A single space, used to strip and skip the spaces between pinyin syllables.
     */
    public static final String BLANK_STRING = " ";

    private LayoutInflater inflater = null;

    private ContactHeadFetcher contactHead = null;

    private LocalImageFetcher localHead = null;

    /**
     * Backs the rows; the constructor keeps the caller's list itself, while setDataSource stores a
     * copy.
     */
    private List<DialContact> dialContacts;

    /**
     * Caches a row's child views in the row's tag so reused rows skip findViewById.
     */
    private static class ViewHolder {

        RoundCornerPhotoView headerImageView = null;

        TextView nameTextView = null;

        TextView descriptionTextView = null;

        TextView time = null;
    }

    public DialContactAdapter(List<DialContact> dialContacts, BaseActivity activityRef) {
        inflater = LayoutInflater.from(activityRef);
        this.dialContacts = dialContacts;
        this.contactHead = new ContactHeadFetcher(activityRef);
        localHead = new LocalImageFetcher(activityRef);
    }

    @Override
    public int getCount() {
        return dialContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return dialContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DialContact contact = dialContacts.get(position);
        // A fresh row is inflated and its views are looked up once; a recycled row takes its
        // holder from the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dial_contact_item, parent, false);
            if (convertView == null) {
                return null;
            }
            holder = new ViewHolder();
            holder.headerImageView = (RoundCornerPhotoView) convertView.findViewById(R.id.header_image_view);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.descriptionTextView = (TextView) convertView.findViewById(R.id.description_text_view);
            holder.time = (TextView) convertView.findViewById(R.id.time_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // name and phone are the display fields, so any highlight spans set by initName or
        // initMember show in the row.
        holder.time.setText(contact.dialTime);
        holder.nameTextView.setText(contact.name);
        holder.descriptionTextView.setText(contact.phone);
        // contactType 1 selects the eSpace head fetcher and default image; any other value selects
        // the local ones.
        boolean isEspaceContact = (contact.contactType == 1);

        // The raw phone is the key for the base adapter's action bookkeeping. When the action is
        // not allowed now, a placeholder head is shown and onLoadForView can load the real head
        // later.
        if (!TextUtils.isEmpty(contact.getPhone()) && canDoComplexAction(contact.getPhone())) {
            saveComplexActionKey(contact.getPhone());
            loadHead(contact, holder, isEspaceContact);
        } else {
            if (isEspaceContact) {
                holder.headerImageView.setImageResource(R.mipmap.default_head);
            } else {
                holder.headerImageView.setImageResource(R.mipmap.default_head_local);
            }
        }
        return convertView;
    }

    /**
     * eSpace contacts load by account and head id; others load a local photo looked up by account.
     */
    private void loadHead(DialContact contact, ViewHolder holder, boolean isEspaceContact) {
        if (isEspaceContact) {
            contactHead.loadHead(contact.account, contact.headId, holder.headerImageView);
        } else {
            localHead.loadLocalHeadPhoto(contact.account, holder.headerImageView, false);
        }

    }

    /**
     * 滑动结束后，之前没加载出来的联系人，调用此方法获取头像
     * 
     * @param view
     *            滑动失败的view
     * @param failPosition
     *            滑动失败的位置
     */
    @Override
    public void onLoadForView(View view, int failPosition) {
        if (view == null) {
            return;
        }
        // Each guard returns quietly when the item at the position, or the view's tag, is not of
        // the expected type.
        Object item = getItem(failPosition);
        if (!(item instanceof DialContact)) {
            return;
        }
        Object tag = view.getTag();
        if (!(tag instanceof ViewHolder)) {
            return;
        }
        DialContact contact = (DialContact) item;
        String key = contact.getPhone();
        // A key already marked done is skipped; otherwise it is marked before the head load
        // starts.
        if (isComplexActionDone(key)) {
            return;
        }
        saveComplexActionKey(key);

        boolean isEspaceContact = (contact.contactType == 1);
        loadHead(contact, (ViewHolder) tag, isEspaceContact);
    }

    /**
     * One dialable entry: a name with one phone number, its source, its pinyin forms for keypad
     * matching, and display copies of name and phone.
     */
    public static class DialContact {

        public static enum Type {

            EspaceContact, CustomizeContact, PhoneContact, Other
        }

        public static enum ContactSource {
            EspaceContact, // eSapce 好友
            PhoneContact, // 手机联系人
            RecentCallContact // 最近通话
        }

        /**
         * Set by the two match methods when the whole pinyin, spaces removed, was matched. Each
         * match call clears it first, so it reflects only the latest call.
         */
        public boolean fullNameMatched;

        public DialContact(String name, String phone, int phoneOrder, String account, String headId,
                String namePinyin, String simplifiedPinyin, int contactType, ContactSource contactSource) {
            this.name = name;
            this.phone = phone;
            this.phoneOrder = phoneOrder;
            this.account = account;
            this.headId = headId;
            this.namePinyin = namePinyin;
            this.simplifiedPinyin = simplifiedPinyin;
            this.contactType = contactType;
            this.contactSource = contactSource;
            // Raw copies are kept apart from name and phone, which may later be replaced by
            // spanned text; getName, getPhone, equals and hashCode read these.
            this.phoneString = phone;
            this.nameString = name;
        }

        /**
         * 联系人账号
         */
        public String account;

        public String headId;

        /**
         * 姓名全拼
         */
        public String namePinyin;

        /**
         * 电话号码, 需要在界面显示高亮关键字 因此为CharSequence 定义为public
         */
        public CharSequence phone;

        /**
         * 姓名简拼
         */
        public String simplifiedPinyin;

        /**
         * 名称, 需要在界面显示高亮关键字 因此为CharSequence 定义为public
         */
        public CharSequence name;

        /**
         * 联系方式 1=eSpace
         */
        public int contactType;

        /**
         * 联系人来源
         */
        public ContactSource contactSource;

        /**
         * 号码顺序，倒序
         */
        public int phoneOrder;

        /**
         * These checks read type, which builders set after construction, not contactType or
         * contactSource.
         */
        public boolean isPhoneContact() {
            return type == Type.PhoneContact;
        }

        public boolean isEspaceContact() {
            return type == Type.EspaceContact;
        }

        public boolean isCustomizeContact() {
            return type == Type.CustomizeContact;
        }

        /**
         * 用于存储电话的字符串
         */
        private String phoneString;

        /**
         * 用于存储联系人姓名的字符串
         */
        private String nameString;

        /**
         * 获取原始姓名
         * 
         * @return
         */
        public String getName() {
            return nameString;
        }

        /**
         * 重设name成员, 交给界面显示
         */
        public void resetName() {
            name = getName();
        }

        /**
         * 获取原始电话字符串
         * 
         * @return
         */
        public String getPhone() {
            return phoneString;
        }

        /**
         * 重设phone成员, 交给界面显示
         */
        public void resetDescription() {
            phone = getPhone();
        }

        public boolean matchNumber(String filter) {
            // A plain substring test on the raw phone; e.g. filter "123" matches "13912345678".
            return getPhone().contains(filter);
        }

        /**
         * 用简化拼音匹配姓名
         * 
         * @param filter
         *            用户输入的号码筛选字符串
         * @return 若匹配返回跳过的空格数, 否则返回-1
         */
        public int matchSimplifiedPinyin(String filter) {
            // 重置匹配状态
            fullNameMatched = false;

            if (TextUtils.isEmpty(simplifiedPinyin)) {
                Logger.debug("eSpaceApp", name + "'s pinyin is empty");
                return -1;
            }

            String pinyin = simplifiedPinyin.replace(BLANK_STRING, "");
            // The length is checked against the pinyin without spaces. Because the pinyin then
            // holds at least as many letters as the filter has digits, the loop below always finds
            // a letter before running past the end.
            if (filter.length() > pinyin.length()) {
                return -1;
            }

            // 空格修正
            int spaceCorrection = 0;
            for (int index = 0; index < filter.length(); ++index) {
                // Each filter character must be a digit, as Integer.parseInt throws otherwise. The
                // digit picks its keypad letters; 0 and 1 map to empty sets and never match, and
                // only lowercase letters are in the table.
                String comparableSet = numberMatchLetter[Integer.parseInt(filter.substring(index, index + 1))];
                String ch = String.valueOf(simplifiedPinyin.charAt(index + spaceCorrection));
                // Spaces are skipped and counted. E.g. simplified pinyin "z s" with filter "97":
                // '9' matches 'z', then the space is skipped and '7' matches 's'. The whole pinyin
                // is matched, so fullNameMatched is set and 1 is returned.
                while (ch.equals(BLANK_STRING)) {
                    spaceCorrection++;
                    ch = String.valueOf(simplifiedPinyin.charAt(index + spaceCorrection));
                }
                if (!comparableSet.contains(ch)) {
                    return -1;
                }
            }

            if (pinyin.length() == filter.length()) {
                this.fullNameMatched = true;
            }
            return spaceCorrection;
        }

        /**
         * 用全拼匹配姓名
         * 
         * @param filter
         * @return 若匹配返回姓名的最长匹配位置, 否则返回-1
         */
        public int matchFullPinyin(String filter) {
            // 重置匹配状态
            fullNameMatched = false;

            int filterLength = filter.length();

            if (TextUtils.isEmpty(namePinyin)) {
                Logger.debug("eSpaceApp", name + "'s pinyin is empty");
                return -1;
            }

            // Unlike the simplified match, spaces are removed first and letters are compared by
            // position in the joined pinyin.
            String pinyin = namePinyin.replace(BLANK_STRING, "");
            if (filterLength > pinyin.length()) {
                return -1;
            }

            for (int index = 0; index < filterLength; ++index) {
                String comparableSet = numberMatchLetter[Integer.parseInt(filter.substring(index, index + 1))];
                String ch = String.valueOf(pinyin.charAt(index));
                if (!comparableSet.contains(ch)) {
                    return -1;
                }
            }
            // On a full match the whole display name length is returned.
            int nameLength = this.name.length();
            if (filterLength == pinyin.length()) {
                // 完美匹配
                this.fullNameMatched = true;
                return nameLength;
            }

            // Otherwise the name is walked one character at a time, adding each non-space
            // character's pinyin length until the total covers the filter, and the count of
            // characters walked is returned. E.g. with a five-digit filter and a name whose first
            // character gives five pinyin letters, the result is 1. If the total never reaches the
            // filter length, the result is -1.
            int pinyinLength = 0;
            for (int index = 0; index < nameLength; ++index) {
                String ch = String.valueOf(name.charAt(index));
                if (ch.equals(BLANK_STRING)) {
                    continue;
                }
                pinyinLength += HanYuPinYin.getPinyin(ch).length();
                if (pinyinLength >= filterLength) {
                    return index + 1;
                }
            }
            return -1;
        }

        /**
         * 数字与字母的映射表
         */
        private String[] numberMatchLetter = { "", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };

        @Override
        public boolean equals(Object object) {
            // Equality is by raw phone only, so entries with the same number from different
            // sources are equal. A contact with a null or empty phone equals no object, itself
            // included.
            if (object == null) {
                return false;
            }
            if (!(object instanceof DialContact)) {
                return false;
            }
            String other = ((DialContact) object).getPhone();
            if (TextUtils.isEmpty(getPhone())) {
                return false;
            }
            return getPhone().equals(other);
        }

        @Override
        public int hashCode() {
            // The hash uses the raw phone string, like equals, so changing phone with initMember
            // or resetDescription does not change it.
            String raw = getPhone();
            return raw == null ? 0 : raw.hashCode();
        }

        /**
         * Builds a People from the account and the given int.
         */
        public People createPeopleFactory(int color) {
            return new People(account, color);
        }

        public String dialTime;

        public Type type = Type.Other;

        public void initMember(String regex) {
            // Pattern.LITERAL treats the filter as plain text, so characters such as '+' or '*'
            // match only themselves. The spans are built on the raw phone, not on the current
            // display value.
            Pattern p = Pattern.compile(regex, Pattern.LITERAL);
            this.phone = SpannableStringUtil.genSpanString(getPhone(),
                    LocContext.getResources().getColor(com.huawei.R.color.dial_contact_text_bg), p);
        }

        public void initName(int length) {
            this.name = getNameSpannableString(length, getName());
        }

        /**
         * Colors the first length characters; e.g. length 5 on "Zhang San" colors "Zhang". A name
         * shorter than length gets no span, and a null name gives empty text.
         */
        private SpannableString getNameSpannableString(int length, String content) {
            if (content == null) {
                return new SpannableString("");
            }
            SpannableString ss = new SpannableString(content);
            if (content.length() >= length) {
                ForegroundColorSpan fcsRed = new ForegroundColorSpan(LocContext.getResources().getColor(
                        com.huawei.R.color.dial_contact_text_bg));
                ss.setSpan(fcsRed, 0, length, 0);
            }
            return ss;
        }

    }

    /**
     * A null list becomes an empty one and any other list is copied, so later changes to the
     * caller's list do not reach the adapter until it is set again.
     */
    public void setDataSource(List<DialContact> dialContacts) {
        if (dialContacts == null) {
            this.dialContacts = new ArrayList<DialContact>();
        } else {
            this.dialContacts = new ArrayList<DialContact>(dialContacts);
        }
        notifyDataSetChanged();
    }
}
