/*
 * An adapter for the contacts screen that mixes entry rows (SimpleItem), contacts, the user's
 * account and dividers in one list. The constructor maps each class to a layout by matching
 * position in two parallel arrays. setDataSource filters the incoming list before showing it.
 * FluentContactViewHolder binds a row and handles its click, and getType looks at the next item to
 * decide whether the row's bottom line is drawn. Head photos load through one shared
 * ContactHeadFetcher, gated by the base class's complex-action keys in both loadItem and
 * onLoadForView. Clicks on entry rows open a screen chosen by icon resource; clicks on contacts
 * open a chat or the contact detail.
 */
package com.huawei.espace.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAccount;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.module.contactdetail.logic.ContactDetailLogic;
import com.huawei.espace.module.enterprisecontacts.ui.EnterpriseContactsActivity;
import com.huawei.espace.module.group.ui.GroupsActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.main.ui.PhoneContactsActivity;
import com.huawei.espace.module.main.ui.TeamSelectActivity;
import com.huawei.espace.module.publicacc.PublicNoListActivity;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.BottomLineLayout;
import com.huawei.espacev2.R;
import com.huawei.item.DivideItem;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.utils.permission.NewPermissionUtils;

import java.util.Iterator;
import java.util.List;

public class ContactAdapter extends MultipleGroupAdapter {
    private Activity mActivity;

    /**
     * Flags returned by getType and compared in loadItem to switch the bottom line.
     */
    public static final int HAS_LINE_ITEM = -96;

    public static final int NO_LINE_ITEM = -48;

    /**
     * An entry row. imgResId also serves as the click key in answerSimpleItem. A non-empty
     * teamName becomes the title and pushes textResId down to the subtitle. teamId is passed to
     * the team picker.
     */
    public static class SimpleItem {
        public int imgResId;

        public int textResId;
        
        public String teamId;
        
        public String teamName;

        public SimpleItem(int imgResId, int textResId) {
            super();
            this.imgResId = imgResId;
            this.textResId = textResId;
        }
    }

    public ContactAdapter(Context context, List<Object> data) {
        // The arrays are matched by index: SimpleItem, PersonalContact and MyAccount share
        // contact_item_fluent, and DivideItem uses separator.
        super(context,
                new int[] { R.layout.contact_item_fluent, R.layout.contact_item_fluent,
                        R.layout.contact_item_fluent, R.layout.separator },
                new Class[] { SimpleItem.class, PersonalContact.class,
                        MyAccount.class, DivideItem.class }, data);
        // The cast throws ClassCastException unless the context is an Activity; the Activity is
        // needed to start screens.
        mActivity = (Activity) context;
        headFetcher = new ContactHeadFetcher(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDataSource(List<?> data) {
        // A null list is ignored and the items already shown are kept.
        if (null == data) {
            Logger.info("eSpaceApp", "data is null");
            return;
        }
        // When self file transfer is off, the file-assistant entry (matched by its toString
        // against the localized label) and the user's own contact are removed.
        if (!ContactLogic.getIns().getMyOtherInfo().isSelfFileTrans()) {
            String number = ContactLogic.getIns().getMyContact().getEspaceNumber();
            String filename = LocContext.getString(com.huawei.R.string.file_assistant);
            // Removal goes through the iterator, which changes the caller's list in place; an
            // unmodifiable list would throw UnsupportedOperationException.
            Iterator<?> itr = data.iterator();
            while (itr.hasNext()) {
                Object o = itr.next();
                if (o.toString().equals(filename)) {
                    itr.remove();
                    // A removed entry needs no further check as a contact.
                    continue;
                }
                if (o instanceof PersonalContact) {
                    // A contact with a null eSpace number is never the user's own contact.
                    if (number != null && number.equals(((PersonalContact) o).getEspaceNumber())) {
                        itr.remove();
                    }
                }
            }
        }
        Logger.info("eSpaceApp", "[groupmemlist] --> setDataSource");
        // The filtered list is stored as is, not copied, so later changes by the caller show up
        // here.
        this.items = (List<Object>) data;
        notifyDataSetChanged();
    }

    @Override
    protected View inflate(int res, ViewGroup parent) {
        return inflater.inflate(res, parent, false);
    }

    @Override
    public int getEmptyView() {
        return R.layout.empty_view_item_background;
    }

    private static class SeparatorVH extends ViewHolder {
        SeparatorVH() {
        }
    }

    @Override
    public int getSeparator() {
        return R.layout.separator_item_fluent;
    }

    /**
     * Separator rows get an empty holder. Every other layout gets a FluentContactViewHolder, which
     * also becomes the view's tag and click listener.
     */
    @Override
    public ViewHolder getItemHolder(View view, int type) {
        if (R.layout.separator == type) {
            return new SeparatorVH();
        }
        return new FluentContactViewHolder(view);
    }

    // Items followed by a header or a divider are drawn without a bottom line.
    private int getType(int position) {
        // The last item, and any MyAccount row, always returns HAS_LINE_ITEM. For example, a
        // SimpleItem at 3 followed by a String header at 4 gives NO_LINE_ITEM.
        Object current = getItem(position);
        int nextPos = position + 1;
        if (nextPos < getMyData().size()) {
            Object nextObject = getItem(nextPos);
            if ((current instanceof ContactAdapter.SimpleItem
                    || current instanceof PersonalContact)
                    && (nextObject instanceof String || nextObject instanceof DivideItem)) {
                return NO_LINE_ITEM;
            }
        }

        return HAS_LINE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // The list's own item clicks and selection are turned off; each row's listener handles
        // clicks instead.
        return false;
    }

    @Override
    public void loadItemData(Object data, ViewHolder holder, int groupIndex, int childIndex) {
        if (!(holder instanceof FluentContactViewHolder)) {
            return;
        }
        ((FluentContactViewHolder) holder).loadItem(data, getType(childIndex));
    }

    /**
     * Non-static so it can reach headFetcher and the adapter's complex-action methods.
     */
    public class FluentContactViewHolder extends ViewHolder implements View.OnClickListener {
        /**
         * The last bound item, read by onClick to choose the action.
         */
        private Object mTag;

        private ImageView headIv;

        private ImageView stateIv;

        private TextView nameTv;

        private TextView infoTv;

        private BottomLineLayout rootLineLayout;

        private ImageView relationIv;

        public FluentContactViewHolder(View parent) {
            this.rootLineLayout = (BottomLineLayout) parent.findViewById(R.id.contact_item_line_layout);
            this.headIv = (ImageView) parent.findViewById(R.id.head_iv);
            this.stateIv = (ImageView) parent.findViewById(R.id.state_iv);
            this.nameTv = (TextView) parent.findViewById(R.id.name_tv);
            this.infoTv = (TextView) parent.findViewById(R.id.info_tv);
            this.relationIv = (ImageView) parent.findViewById(R.id.relation_iv);
            // Storing the holder as the tag lets onLoadForView find it from the row view.
            parent.setTag(this);
            parent.setOnClickListener(this);
        }

        public void loadItem(Object data, int type) {
            mTag = data;
            if (data instanceof PersonalContact) {
                PersonalContact item = (PersonalContact) data;
                ContactUtil.handleStatusView(item, stateIv);
                nameTv.setText(PersonContactTools.getAtName(item));
                ContactUtil.handleStatusDetail(item, infoTv);
                String account = item.getEspaceNumber();
                // With an account that the base class allows, the photo is fetched and the key
                // saved. With an account it refuses, the default head shows. With no account, as
                // for a local contact, the local default head shows.
                if (!TextUtils.isEmpty(account) && canDoComplexAction(account)) {
                    saveComplexActionKey(account);
                    headFetcher.loadHead(item, headIv, true);
                }
                else if (!TextUtils.isEmpty(account)) {
                    headIv.setImageResource(R.mipmap.default_head);
                }
                else {
                    headIv.setImageResource(R.mipmap.default_head_local);
                }
                // The relation icon is set only when the circle ability is enabled.
                if (ContactLogic.getIns().getAbility().isCircleEnable()) {
                    setCircleRelationImage(relationIv,
                            WorkCircleFunc.getIns().getCircleRelationByAccount(item.getEspaceNumber()));
                }
            }
            else if (data instanceof SimpleItem) {
                SimpleItem item = (SimpleItem) data;
                // Entry rows hide the status and relation icons and show only an icon and text.
                this.stateIv.setVisibility(View.GONE);
                this.relationIv.setVisibility(View.GONE);
                headIv.setImageResource(item.imgResId);
                if (!TextUtils.isEmpty(item.teamName)) {
                    nameTv.setText(item.teamName);
                    infoTv.setVisibility(View.VISIBLE);
                    infoTv.setText(item.textResId);
                }
                else {
                    nameTv.setText(item.textResId);
                    infoTv.setVisibility(View.GONE);
                }
                rootLineLayout.setBackgroundResource(R.drawable.bg_item_selector);
            }
            // NO_LINE_ITEM hides the bottom line; anything else shows it.
            if (type == NO_LINE_ITEM) {
                this.rootLineLayout.setShowLine(false);
            }
            else {
                this.rootLineLayout.setShowLine(true);
            }
        }

        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped.
            if (DeviceManager.isFastClick()) {
                return;
            }
            if (mTag instanceof PersonalContact) {
                showPersonDetail((PersonalContact) mTag);
            }
            else if (mTag instanceof SimpleItem) {
                answerSimpleItem((SimpleItem) mTag);
            }
        }
    }

    /**
     * The icon resource picks the action. The team filter starts TeamSelectActivity for request
     * code 11, which ContactTeamAdapter answers with result code 11 and a "team_id" extra.
     */
    private void answerSimpleItem(SimpleItem item) {
        switch (item.imgResId) {
            case R.drawable.icon_enterprise_contacts:
                Intent i = new Intent(mActivity, EnterpriseContactsActivity.class);
                mActivity.startActivity(i);
                break;
            case R.drawable.icon_phone_contacts:
                // Phone contacts open only after the READ_CONTACTS permission request.
                requestContactsPermission();
                break;
            case R.drawable.icon_public_account:
                Intent publicNoIntent = new Intent(mActivity, PublicNoListActivity.class);
                mActivity.startActivity(publicNoIntent);
                EventReporter.getIns().report(StatsEvent.CLICK_OFFICIALACCOUNT, MainActivity.class.getSimpleName());
                break;
            case R.drawable.icon_groups:
                Intent groupIntent = new Intent(mActivity, GroupsActivity.class);
                mActivity.startActivity(groupIntent);
                EventReporter.getIns().report(StatsEvent.CLICK_GROUP, MainActivity.class.getSimpleName());
                break;
            case R.drawable.icon_team_filter:
                Intent teamIntent = new Intent(mActivity, TeamSelectActivity.class);
                teamIntent.putExtra("team_id", item.teamId);
                mActivity.startActivityForResult(teamIntent, 11);
                break;
            default:
                break;
        }
    }

    protected void showPersonDetail(PersonalContact node) {
        // Tapping the user's own row opens a chat with their own contact, not the detail screen.
        if (node.isSelf()) {
            ChatJumpUtil.goToChat(mActivity, ContactLogic.getIns().getMyContact());
            return;
        }
        // Contacts with an eSpace number are identified by it with kind 1; others by contact id
        // with kind 2.
        People people = TextUtils.isEmpty(node.getEspaceNumber()) ?
                new People(node.getContactId(), 2) :
                new People(node.getEspaceNumber(), 1);
        ContactDetailLogic.goToContactDetailActivity(mActivity, people);
    }

    /**
     * Relations 1 and 2 show their icons; any other value hides the view.
     */
    private void setCircleRelationImage(ImageView ivText, int relation) {
        switch (relation) {
            case 1:
                setCircleImage(ivText, R.mipmap.icon_circlerelation);
                break;
            case 2:
                setCircleImage(ivText, R.mipmap.icon_not_circlerelation);
                break;
            default:
                ivText.setVisibility(View.GONE);
                break;
        }
    }

    private void setCircleImage(ImageView ivText, int resourceId) {
        ivText.setImageResource(resourceId);
        ivText.setVisibility(View.VISIBLE);
    }

    private ContactHeadFetcher headFetcher;

    @Override
    public void onLoadForView(View view, int index) {
        if (view == null) {
            return;
        }
        Object itemData = getItem(index);
        if (!(itemData instanceof PersonalContact)) {
            return;
        }
        Object viewTag = view.getTag();
        if (!(viewTag instanceof FluentContactViewHolder)) {
            return;
        }
        PersonalContact item = (PersonalContact) itemData;
        String account = item.getEspaceNumber();
        if (isComplexActionDone(account)) {
            return;
        }
        // The key is saved before the fetch, so a repeat call for the same account returns at the
        // check above.
        saveComplexActionKey(account);
        FluentContactViewHolder holder = (FluentContactViewHolder) viewTag;
        headFetcher.loadHead(item, holder.headIv, true);
    }

    /**
     * Both outcomes open PhoneContactsActivity; a denial is only logged as well.
     */
    private void requestContactsPermission() {
        NewPermissionUtils.permission("android.permission.READ_CONTACTS"
        ).callback(new NewPermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(mActivity, PhoneContactsActivity.class);
                mActivity.startActivity(intent);
            }

            @Override
            public void onDenied() {
                Logger.info("eSpaceApp", "contacts permission denied");
                Intent intent = new Intent(mActivity, PhoneContactsActivity.class);
                mActivity.startActivity(intent);
            }
        }).request();
    }
}
