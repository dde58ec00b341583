/*
 * Binds group member records to rows of group_member_item. Each row looks up the cached contact
 * for the member's account and shows a display name. It then binds either that cached contact,
 * after copying group fields into it, or the group record itself through the same loadData path.
 * Row touches go through a GroupMemberCheckForTap created on each ACTION_DOWN, which highlights
 * the row on tap, restores it on reset and opens the contact detail on up; the call area opens the
 * call dialog and the message area opens a chat.
 */
package com.huawei.espace.module.group.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.contactdetail.ui.ContactDetailActivity;
import com.huawei.espace.module.group.logic.ConstGroupLogic;
import com.huawei.espace.module.group.ui.GroupMemberActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.CheckForTap;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.List;

public class GroupMemberAdapter extends MultipleGroupAdapter {

    /**
     * Host activity, used for dialogs, resources and starting other activities.
     */
    private GroupMemberActivity mContext;

    private ConstGroupLogic mGroupLogic;

    private Dialog mDialog;

    private int addFriendResult;

    /**
     * Set by the call-layout branch of onClickListener and returned by getSelectPerson; null until
     * that branch runs.
     */
    private PersonalContact mCurContact;

    /**
     * Shared by all rows: each ACTION_DOWN replaces it, and the rest of that gesture's events go
     * to the new instance.
     */
    private GroupMemberCheckForTap mCheckForTap;

    private final ContactHeadFetcher headFetcher;

    public static final int ADD_FIREND_ING = -10;
    private static final int IS_FRIEND = 1;

    public GroupMemberAdapter(GroupMemberActivity context,
            List<Object> dataList, ConstGroupLogic mGroupLogic) {
        // One layout is paired with one data class, and loadItemData casts every item to
        // ConstGroupContact bound to group_member_item.
        super(context, new int[] { R.layout.group_member_item },
                new Class<?>[] { ConstGroupContact.class }, dataList);
        this.mContext = context;
        this.mGroupLogic = mGroupLogic;
        headFetcher = new ContactHeadFetcher(context);
    }

    @Override
    public ViewHolder getItemHolder(View view, int resourceId) {
        MemberViewHolder viewHolder = new MemberViewHolder();
        // Views are looked up only for group_member_item; any other resource id yields a holder
        // whose fields stay null.
        if (resourceId == R.layout.group_member_item) {
            viewHolder.headImage = (ImageView) view
                    .findViewById(R.id.contact_head);
            viewHolder.statusImage = (ImageView) view
                    .findViewById(R.id.espace_status_image);
            viewHolder.signature = (TextView) view
                    .findViewById(R.id.main_info);
            viewHolder.sendMsg = (ImageView) view
                    .findViewById(R.id.group_iv_msg);
            viewHolder.rightImage = (ImageView) view
                    .findViewById(R.id.group_iv_call);
            viewHolder.name = (TextView) view.findViewById(R.id.main_name);
            viewHolder.hostImage = (TextView) view
                    .findViewById(R.id.member_host_image);
            viewHolder.layout = (RelativeLayout) view
                    .findViewById(R.id.group_member_item);
            viewHolder.callLayout = (LinearLayout) view
                    .findViewById(R.id.group_member_call_layout);
            viewHolder.sendMsgLayout = (LinearLayout) view
                    .findViewById(R.id.group_member_msg_layout);
        }
        return viewHolder;
    }

    @Override
    public void loadItemData(Object object, ViewHolder holder, int resourceId,
            int position) {
        ConstGroupContact tempObject = (ConstGroupContact) object;
        PersonalContact person = null;
        MemberViewHolder mHolder = (MemberViewHolder) holder;
        // Without an account no cache lookup is made, person stays null and the group record
        // itself is bound below.
        if (!StringUtil.isStringEmpty(tempObject.getEspaceNumber())) {
            person = ContactCache.getIns().getContactByAccount(
                    tempObject.getEspaceNumber());
        }
        // ContactTools picks the name from the cached contact and the group record's names; when
        // that comes back empty, the account number is shown instead.
        String displayName = ContactTools.getDisplayName(person,
                tempObject.getName(), tempObject.getNativeName());
        if (StringUtil.isStringEmpty(displayName)) {
            displayName = tempObject.getEspaceNumber();
        }
        mHolder.name.setText(displayName);

        // A cached contact is used for the rest of the row, and its cache entry is also topped up
        // with fields from the group record.
        if (null != person) {
            loadData(mHolder, person);
            updateStrangerCache(person, tempObject);
        } else {
            loadData(mHolder, tempObject);
        }
    }

    private void updateStrangerCache(PersonalContact person,
            ConstGroupContact tempObject) {
        if (person != null && tempObject != null) {
            // Only cached contacts with no binder number and without full info are patched; each
            // non-null group field overwrites the cached one, and null group fields leave the
            // cached value as it is.
            if (person.getBinderNumber() == null && person.isAllInfo() == false) {
                if (tempObject.getNamePinyin() != null) {
                    person.setNamePinyin(tempObject.getNamePinyin());
                }
                if (tempObject.getName() != null) {
                    person.setName(tempObject.getName());
                }
                if (tempObject.getNativeName() != null) {
                    person.setNativeName(tempObject.getNativeName());
                }
                if (tempObject.getOtherPhone2() != null) {
                    person.setOtherPhone2(tempObject.getOtherPhone2());
                }
                if (tempObject.getMobile() != null) {
                    person.setMobile(tempObject.getMobile());
                }
                if (tempObject.getSp1() != null) {
                    person.setSp1(tempObject.getSp1());
                }
                if (tempObject.getOtherPhone() != null) {
                    person.setOtherPhone(tempObject.getOtherPhone());
                }
                // Once a binder number is set here, a later bind of the same contact skips this
                // whole block.
                if (tempObject.getBinderNumber() != null) {
                    person.setBinderNumber(tempObject.getBinderNumber());
                }
                if (tempObject.getOriginMobile() != null) {
                    person.setOriginMobile(tempObject.getOriginMobile());
                }
                if (tempObject.getOriginOffice() != null) {
                    person.setOriginOffice(tempObject.getOriginOffice());
                }
                if (tempObject.getVoipNumber() != null) {
                    person.setVoipNumber(tempObject.getVoipNumber());
                }
                if (tempObject.getVoipNumber2() != null) {
                    person.setVoipNumber2(tempObject.getVoipNumber2());
                }
            }
        }
    }

    private void loadData(final MemberViewHolder mvHolder,
            final PersonalContact tempObject) {
        // Defaults for every bind: call area and call icon visible, message area visible, host
        // badge hidden; the checks below may change them.
        mvHolder.signature.setText(tempObject.getSignature());
        ContactUtil.handleStatusView(tempObject, mvHolder.statusImage, true, true);

        mvHolder.sendMsgLayout.setOnClickListener(onClickListener(tempObject));
        mvHolder.callLayout.setVisibility(View.VISIBLE);
        mvHolder.sendMsgLayout.setVisibility(View.VISIBLE);
        mvHolder.hostImage.setVisibility(View.GONE);
        mvHolder.rightImage.setVisibility(View.VISIBLE);
        // The listener consumes every event, so the row's press, tap and detail navigation all
        // come from CheckForTap; events arriving before the first ACTION_DOWN need an instance
        // already in mCheckForTap.
        mvHolder.layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.debug("eSpaceApp", event.getAction() + "");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCheckForTap = new GroupMemberCheckForTap(mvHolder,
                            tempObject);
                }
                mCheckForTap.handleMotionEvent(event);
                return true;
            }
        });
        // Sets the phone icon and makes the call area open the call dialog for this contact.
        setCallLayout(mvHolder, tempObject);
        String number = tempObject.getEspaceNumber();
        if (!StringUtil.isStringEmpty(number)) {
            // The user's own row keeps the call area, hides the message area and shows the self
            // name from SelfInfoFunc instead of the list name.
            if (tempObject.getEspaceNumber().equalsIgnoreCase(
                    SelfDataHandler.getIns().getSelfData().getAccount())) {
                mvHolder.callLayout.setVisibility(View.VISIBLE);
                setCallLayout(mvHolder, tempObject);
                mvHolder.sendMsgLayout.setVisibility(View.INVISIBLE);
                mvHolder.name.setText(SelfInfoFunc.getIns().getName());
                ContactUtil.handleStatusView(tempObject, mvHolder.statusImage);
            }

            // The group owner's row shows the host badge; getmOwner is compared against the
            // member's account.
            if (mGroupLogic.getmOwner().equals(tempObject.getEspaceNumber())) {
                mvHolder.hostImage.setVisibility(View.VISIBLE);
                mvHolder.hostImage.setBackgroundResource(R.drawable.group_host);
            }
        }

        // This comes after the own-row check above, so for every row, the user's own included, the
        // message area's final visibility follows isHaveIMAbility(false).
        int sendMsgVisibility = tempObject.isHaveIMAbility(false) ? View.VISIBLE
                : View.INVISIBLE;
        mvHolder.sendMsgLayout.setVisibility(sendMsgVisibility);
        // Loads the member's head photo into headImage.
        headFetcher.loadHead(tempObject, mvHolder.headImage, false);
    }

    private void setCallLayout(final MemberViewHolder mvHolder,
            final PersonalContact tempObject) {
        mvHolder.rightImage
                .setBackgroundResource(R.drawable.recent_contact_tel);
        mvHolder.callLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleCallOperation(tempObject);
            }
        });
    }

    /**
     * Opens the personal teams dialog with the contact's account, nickname and display name.
     */
    private void showAddContactDialog(PersonalContact pc) {
        String displayName = null;
        displayName = ContactTools.getDisplayName(pc);
        DialogUtil.showPersonalTeamsDialog(mContext, pc.getEspaceNumber(),
                pc.getNickname(), displayName);
    }

    /**
     * Dismisses and forgets mDialog, so further calls do nothing until a dialog is stored there
     * again.
     */
    public void closeDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * One listener per contact, branching on the clicked view's id: the call-layout branch shows
     * the teams dialog and records the contact as the current selection, the message branch opens
     * a chat, and the dialog right button closes mDialog.
     */
    private View.OnClickListener onClickListener(final PersonalContact contact) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.group_member_call_layout) {
                    showAddContactDialog(contact);
                    mCurContact = contact;
                    Logger.debug(
                            "eSpaceApp",
                            mCurContact.getEspaceNumber() + ":isFriend="
                                    + mCurContact.getFriend());

                } else if (id == R.id.group_member_msg_layout) {
                    goToChatActivity(contact);

                } else if (id == R.id.dialog_rightbutton) {
                    closeDialog();
                }
            }
        };
    }

    public int getAddFriendResult() {
        return addFriendResult;
    }

    public PersonalContact getSelectPerson() {
        return mCurContact;
    }

    /**
     * No chat opens for a contact without an account; otherwise ChatActivity gets the account as
     * the eSpaceNumber extra.
     */
    private void goToChatActivity(PersonalContact contact) {
        String number = contact.getEspaceNumber();
        if (!StringUtil.isStringEmpty(number)) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("eSpaceNumber", number);
            mContext.startActivity(intent);
        }
    }

    private void handleCallOperation(PersonalContact tempObject) {
        DialogUtil.showCallDialog(mContext, tempObject);
    }

    /**
     * Ignores null; ContactDetailActivity receives the contact object and an isFromGroup flag set
     * to true.
     */
    protected void goToPersonDetail(PersonalContact person) {
        if (person != null) {
            Intent intent = new Intent(mContext, ContactDetailActivity.class);
            intent.putExtra("person_contact_detail", person);
            intent.putExtra("isFromGroup", true);
            mContext.startActivity(intent);
        }
    }

    /**
     * Views for one row, filled in getItemHolder and read by loadData and the tap helper.
     */
    private class MemberViewHolder extends ViewHolder {
        TextView name;

        ImageView headImage;

        ImageView statusImage;

        TextView signature;

        ImageView sendMsg;

        ImageView rightImage;

        TextView hostImage;

        /* 语音拨打 */
        LinearLayout callLayout;

        /* 发送消息View */
        LinearLayout sendMsgLayout;
    }

    /**
     * Tracks one gesture on one row for the contact it was built with: tap paints the pressed
     * look, reset restores the normal look, and up opens the detail screen.
     */
    class GroupMemberCheckForTap extends
            CheckForTap<MemberViewHolder, PersonalContact> {

        private PersonalContact groupContact;

        protected GroupMemberCheckForTap(MemberViewHolder target,
                PersonalContact data) {
            super(target, data);
            groupContact = data;
        }

        @Override
        public void tap(MemberViewHolder param) {
            // Pressed look: white text, item_click background, and white message and phone icons.
            MemberViewHolder vHolder = param;
            vHolder.name.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            vHolder.signature.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            vHolder.layout.setBackgroundResource(R.color.item_click);
            vHolder.sendMsg.setBackgroundResource(R.drawable.message_white);
            vHolder.rightImage
                    .setBackgroundResource(getRightImagePressId(groupContact));
        }

        @Override
        public void reset(MemberViewHolder param) {
            // Normal look: list text colors, item_background and the regular icons.
            MemberViewHolder vHolder = param;
            vHolder.name.setTextColor(mContext.getResources().getColor(
                    R.color.conversation_name_color));
            vHolder.signature.setTextColor(mContext.getResources().getColor(
                    R.color.conversation_text_color));
            vHolder.layout.setBackgroundResource(R.color.item_background);
            vHolder.sendMsg.setBackgroundResource(R.drawable.message);
            vHolder.rightImage
                    .setBackgroundResource(getRightImageId(groupContact));
        }

        @Override
        public void up(PersonalContact data) {
            goToPersonDetail(data);
        }
    }

    /**
     * Returns the same icon for every contact; the argument is not read.
     */
    private int getRightImageId(PersonalContact contact) {
        return R.drawable.recent_contact_tel;

    }

    /**
     * Pressed counterpart of getRightImageId, also the same for every contact.
     */
    private int getRightImagePressId(PersonalContact contact) {
        return R.drawable.recent_contact_tel_white;
    }
}
