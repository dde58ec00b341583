/*
 * Builds a searchable contact list for choosing one member who has an eSpace number. initDataList
 * shows a searching placeholder and then starts a background query thread. Each row is reset,
 * coloured by whether the contact has an eSpace number, and ticked if it is the chosen member.
 * Tapping a valid row records it as the selection, redraws the list, and sends its eSpace number
 * to the handler given through setHandler.
 */
package com.huawei.espace.module.voicemail.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.R;
import com.huawei.common.os.ThreadTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.module.search.ui.BaseBuildDataView;
import com.huawei.espace.module.search.ui.BaseSearchContactView;
import com.huawei.espace.module.search.ui.IBuildDataView;
import com.huawei.espace.module.voicemail.logic.VoiceMessageLogic;
import com.huawei.espace.util.ContactUtil;
import com.huawei.espace.widget.dialog.DialogUtil;

/**
 * 成员列表展示及搜索
 */
public class SearchMemberView extends BaseSearchContactView {

    private static final String THREAD_SEARCH_NAME = "querydata for search";

    private PersonalContact selectContact;

    private Handler sendHandler;

    public SearchMemberView(Context context) {
        super(context);
    }

    public void setHandler(Handler sendHandler) {
        this.sendHandler = sendHandler;
    }

    @Override
    protected void initDataList() {
        // The placeholder is set and the list redrawn before the query thread starts, so the list
        // shows it while the query runs.
        setEmptyDataView(R.string.searching);
        notifyAdapter();
        queryData();
    }

    @Override
    public View buildView() {
        View view = super.buildView();
        setSearchHint();
        return view;
    }

    @Override
    protected IBuildDataView getBuildDataView() {
        return new SearchBuildDataView();
    }

    private void queryData() {
        NotifyBg notify2Back = new NotifyBg();
        // NotifyBg runs on a thread named THREAD_SEARCH_NAME, off the UI thread.
        ThreadTools.start(notify2Back, THREAD_SEARCH_NAME);
    }

    private void updateIcon(ContactViewHolder holder, Object obj) {
        PersonalContact contact = (PersonalContact) obj;
        // Contacts with no eSpace number are greyed and never ticked. Tapping them only shows a
        // toast.
        if(isEspaceNumNull(contact)){
            holder.nameText.setTextColor(getColor(R.color.textSecondary));
        }
        else{
            // Only the chosen contact gets the tick. Every other row keeps the empty image that
            // buildIcon set.
            if(isSelectedMember(contact)){
                // 前景图标
                holder.callImage.setImageResource(com.huawei.espacev2.R.drawable.search_member_gou);
            }
            holder.nameText.setTextColor(getColor(R.color.textPrimary));
        }
    }

    private boolean isSelectedMember(PersonalContact contact) {
        return selectContact != null && isSelect(contact);
    }

    /**
     * Contacts are matched by eSpace number. selectContact is only ever assigned a contact whose
     * number is non-empty, so calling equals on it is sound.
     */
    private boolean isSelect(PersonalContact contact) {
        return selectContact != null && contact != null && 
               (selectContact.getEspaceNumber().equals(contact.getEspaceNumber()));
    }

    private boolean isEspaceNumNull(PersonalContact contact) {
        return TextUtils.isEmpty(contact.getEspaceNumber());
    }

    private class SearchBuildDataView extends BaseBuildDataView {
        @Override
        public void buildItem(final ContactViewHolder holder,
                final PersonalContact pContact, int position) {
            buildIcon(holder, pContact);
            super.buildItem(holder, pContact, position);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Tapping your own contact does nothing.
                    if (PersonalContact.isSelf(pContact.getEspaceNumber())) {
                        return;
                    }
                    if(isEspaceNumNull(pContact)){
                        DialogUtil.showToast(context, R.string.contact_no_espacenum);
                    }
                    else{
                        // Any earlier choice is replaced, so only one member is ever selected and
                        // ticked after the redraw.
                        selectContact = pContact;
                        //更新列表
                        notifyAdapter();

                        //回传Handler
                        Message msg = new Message();
                        msg.what = VoiceMessageLogic.REQUEST_CODE_FOR_SKIP_SEARCH_MEMBER_ACTIVITY;
                        msg.obj = pContact.getEspaceNumber();
                        // setHandler must be called before any row is tapped, because sendHandler
                        // is used here without a check.
                        sendHandler.sendMessage(msg);
                    }
                }
            });
        }

        private void buildIcon(ContactViewHolder holder, PersonalContact contact) {

            holder.container.setEnabled(true);
            holder.callImage.setVisibility(View.VISIBLE);
            // The image is cleared because rows are reused. Without this, a recycled row would
            // keep the tick of the contact it showed before.
            holder.callImage.setImageDrawable(null);
            ContactUtil.showInfo(contact, holder.signatureText, false);
            updateIcon(holder, contact);
        }
    }
}
