/*
 * Shows a list of contacts and simple items as rows with a check image, and keeps one selection
 * flag per list position in an array taken from AllContactList. Tapping a contact row flips its
 * flag, redraws its check image and sends the activity's handler two messages: one saying whether
 * every contact is checked, one saying whether none is. setSelectState sets every flag at once,
 * and getSelect hands out a copy of the flags.
 */
package com.huawei.espace.module.topic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.topic.logic.AllContactList;
import com.huawei.espace.module.topic.ui.SetAllCircleRelationActivity;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espacev2.R;

public class SetAllCircleRelationAdapter extends MultipleGroupAdapter {
    public static class SimpleItem {
        public int imgResId;

        public String teamId;

        public int textResId;

        public SimpleItem(int imgResId, int textResId) {
            this.imgResId = imgResId;
            this.textResId = textResId;
        }
    }

    /**
     * Indexed by position in the adapter's data, so it must be at least as long as the list; flags
     * at SimpleItem positions are ignored by the checks below.
     */
    private boolean[] isSelect;

    private SetAllCircleRelationActivity.SetAllCircleRelationHandler handler;

    /**
     * Stays 0 when the contact list is null, so the loops below then do nothing.
     */
    private int size;

    private ContactHeadFetcher headFetcher;

    public boolean[] getSelect() {
        // Returns a clone, so callers cannot change the adapter's flags through the result.
        return isSelect == null ? null : isSelect.clone();
    }

    public SetAllCircleRelationAdapter(SetAllCircleRelationActivity activity,
            AllContactList allContactList, SetAllCircleRelationActivity.SetAllCircleRelationHandler handler) {
        // The two layouts are listed in the same order as the two item classes, SimpleItem then
        // PersonalContact.
        super(activity, new int[] {R.layout.contact_simple_item, R.layout.circle_relation_item},
                new Class<?>[] {SimpleItem.class, PersonalContact.class}, allContactList.getContactList());
        this.handler = handler;
        if (allContactList.getContactList() != null) {
            size = allContactList.getContactList().size();
        }
        isSelect = allContactList.getSelect();
        headFetcher = new ContactHeadFetcher(activity);
    }

    @Override
    public ViewHolder getItemHolder(View view, int viewType) {
        return new ContactViewHolder(view);
    }

    @Override
    public void loadItemData(Object data, ViewHolder holder, int groupType, final int position) {
        if (data instanceof PersonalContact && holder instanceof ContactViewHolder) {
            final ContactViewHolder myHolder = (ContactViewHolder) holder;
            PersonalContact member = (PersonalContact) data;
            headFetcher.loadHead(member, myHolder.headImage, true);

            ContactUtil.handleStatusView(member, myHolder.statusImage);
            String name = ContactTools.getDisplayName(member);
            Logger.debug("eSpaceApp", "4 get search name = " + name);
            myHolder.nameText.setText(name);

            ContactUtil.showInfo(member, myHolder.signatureText, false);
            // Reused holders keep the last image, so the check image is set from the flag on every
            // bind.
            setCheckImage(myHolder.callImage, isSelect[position]);
            myHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The listener uses the position from this bind, so it toggles the flag of the
                    // row that was bound here.
                    isSelect[position] = !isSelect[position];
                    setCheckImage(myHolder.callImage, isSelect[position]);
                    // 1: every contact checked, 2: not every contact checked
                    if (setSelectAllState()) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                    // 3: nothing checked, 4: at least one contact checked
                    if (isNonSelect()) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }
            });
        }
    }

    private void setCheckImage(ImageView view, boolean select) {
        view.setImageResource(select ? R.drawable.btn_square_selected
                : R.drawable.btn_square_unselected);
    }

    /**
     * Changes only the flags and does not redraw rows or notify the handler, so views show the new
     * state only after they are bound again.
     */
    public void setSelectState(boolean isCheck) {
        for (int i = 0; i < size; i++) {
            isSelect[i] = isCheck;
        }
    }

    /**
     * Returns whether every contact entry is checked.
     */
    private boolean setSelectAllState() {
        boolean selectAll = true;
        for (int i = 0; i < size; i++) {
            // Non-contact entries never make this false; for example, with [SimpleItem unchecked,
            // contact checked] the result is true.
            if (!isSelect[i] && getMyData().get(i) instanceof PersonalContact) {
                selectAll = false;
            }
        }
        return selectAll;
    }

    /**
     * Returns whether no contact entry is checked.
     */
    private boolean isNonSelect() {
        boolean isNon = true;
        for (int i = 0; i < size; i++) {
            // Returns false at the first checked contact; with [SimpleItem checked, contact
            // unchecked] the result stays true.
            if (isSelect[i] && getMyData().get(i) instanceof PersonalContact) {
                isNon = false;
                break;
            }
        }
        return isNon;
    }
}
