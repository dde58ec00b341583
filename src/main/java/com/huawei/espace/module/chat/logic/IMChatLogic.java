/*
 * Runs a one-to-one conversation with the account espaceNumber on top of ChatLogic. The
 * constructor takes the contact from ContactCache, or, when absent, builds a bare PersonalContact
 * and adds it as a stranger. It also registers for search results and loads the draft on a pool
 * thread before posting 1007. searchContact starts a stranger search and remembers its id, and
 * handlePersonalDetail accepts only the response carrying that id. Contact-update broadcasts
 * either recheck IM ability and post a status change, or reload the contact and post its display
 * name. The @-list methods do nothing for single chats.
 */
package com.huawei.espace.module.chat.logic;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatter;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.function.VoipFunc;

import java.util.List;

public class IMChatLogic extends ChatLogic {
    /**
     * setAccount replaces this without reloading curContact.
     */
    private String espaceNumber;

    /**
     * Set by the constructor, then replaced by cache reloads and search results; a cache reload
     * can store null, which the visibility and ability checks test for.
     */
    private PersonalContact curContact;

    /**
     * Id returned by the latest stranger search; 0 until searchContact starts one.
     */
    private int personalDetailId;

    /**
     * Constructor.
     *
     * @param handler handler.
     * @param espaceNumber account.
     */
    public IMChatLogic(final Handler handler, String espaceNumber) {
        super(handler);
        this.espaceNumber = espaceNumber;
        // A missing contact is replaced by a placeholder stranger, so the title and draft have an
        // object to read.
        curContact = ContactCache.getIns().getContactByAccount(espaceNumber);
        if (curContact == null) {
            curContact = generateContactEntity(espaceNumber);
        }
        registerBroadcast("com.huawei.espace.service.search");
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                // Reads the espaceNumber field through the outer instance.
                getDraft(IMChatLogic.this.espaceNumber);
                handler.sendEmptyMessage(1007);
            }
        });
    }

    private PersonalContact generateContactEntity(String espaceNumber) {
        PersonalContact contact = new PersonalContact(espaceNumber);
        ContactCache.getIns().addStranger(contact);
        return contact;
    }

    @Override
    public boolean isCallBtnVisible() {
        // Calls are offered only for a contact with a number to show.
        return curContact != null && curContact.haveShowNumber();
    }

    @Override
    public boolean isVideoBtnVisible() {
        MyAbility myAbility = ContactLogic.getIns().getAbility();
        // Video needs three things: VoIP display, the account's video ability, and a visible call
        // button.
        return VoipFunc.getIns().isVoIPDisplay()
                && myAbility.isVideoCallAbility() && isCallBtnVisible();
    }

    @Override
    public boolean isUmBtnVisible() {
        return ContactLogic.getIns().getAbility().isUmAbility();
    }

    @Override
    public boolean onBroadcastReceive(LocalBroadcast.ReceiveData receiveData) {
        // ChatLogic handles first here; only the actions it declines reach the checks below.
        if (super.onBroadcastReceive(receiveData)) {
            return true;
        }
        if (receiveData == null) {
            return false;
        }

        if (receiveData.isSameAction("com.huawei.espace.module.update_contact_view")) {
            handleContactChanged(receiveData.data);
            return true;
        } else if (receiveData.isSameAction("com.huawei.espace.service.search")) {
            handlePersonalDetail(receiveData);
            return true;
        }
        return false;
    }

    private void handleContactChanged(BaseResponseData baseResponseData) {
        if (baseResponseData == null || !(baseResponseData instanceof UpdateContactResp)) {
            Logger.warn("eSpaceApp", "response data is null!");
            return;
        }

        UpdateContactResp updateContactResp = (UpdateContactResp)baseResponseData;
        List<String> updateState = updateContactResp.getStatusChangeAccounts();
        // A state change listing this account rechecks IM ability and posts the status. Otherwise,
        // a response with a null account or one naming this account reloads the contact and posts
        // its name (48) and a refresh (9).
        if (updateContactResp.isStateChanged() && updateState != null
                && updateState.contains(espaceNumber)) {
            checkIMAbility();
            sendUpdateStatusMsg();

        } else if (updateContactResp.getAccount() == null
                || updateContactResp.getAccount().contains(espaceNumber)) {
            curContact = ContactCache.getIns().getContactByAccount(espaceNumber);
            sendMessage(48, PersonContactTools.getAtName(curContact));
            sendEmptyMessage(9);
        }
    }

    private void handlePersonalDetail(LocalBroadcast.ReceiveData receiveData) {
        BaseResponseData data = receiveData.data;
        // The response must pass check() and be a SearchContactsResp.
        if (!receiveData.check() || !(data instanceof SearchContactsResp)) {
            return;
        }
        SearchContactsResp personalDetailResp = (SearchContactsResp)data;
        List<PersonalContact> contacts = personalDetailResp.getContacts();
        // Responses whose base id differs from personalDetailId belong to another or older search
        // and are ignored.
        if (contacts == null || contacts.isEmpty() || personalDetailId != personalDetailResp
                .getBaseId()) {
            return;
        }
        // The first contact of the result is taken as this chat's contact.
        curContact = contacts.get(0);
        sendMessage(48, PersonContactTools.getAtName(curContact));
    }

    @Override
    public void searchContact() {
        // No search runs when the contact already has full info. Otherwise personalDetailId is
        // overwritten, so only the newest search's response is accepted.
        if (curContact != null && curContact.isAllInfo()) {
            Logger.warn("eSpaceApp", "contact exist.");
            return;
        }
        personalDetailId = StrangerManager.getIns().searchStrangerWithEspaceNumber(espaceNumber);
    }

    @Override
    public boolean checkIMAbility() {
        // Both checks always run; a contact without IM ability posts 64 even when the ChatLogic
        // check already failed.
        boolean flag = super.checkIMAbility();
        boolean haveAbility = curContact != null && curContact.isHaveIMAbility(true);
        if (!haveAbility) {
            sendEmptyMessage(64);
        }
        return flag && haveAbility;
    }

    @Override
    public String getCurAccount() {
        return espaceNumber;
    }

    @Override
    public void sendIMMsg(String message) {
        sendIMMsg(message, false);
    }

    @Override
    public void sendIMMsg(String text, boolean isEncrypted) {
        ImFunc.getIns().sendMessage(espaceNumber, text, isEncrypted);
    }

    @Override
    public void sendIMMsg(MediaResource resource) {
        sendIMMsg(resource, false);
    }

    @Override
    public void sendIMMsg(MediaResource resource, boolean isEncrypted) {
        ImFunc.getIns().sendMessage(espaceNumber, resource, isEncrypted);
    }

    @Override
    public InstantMessage sendMediaMsg(MediaResource resource, boolean isEncrypted) {
        return ImFunc.getIns().sendMessage(espaceNumber, resource, isEncrypted);
    }

    @Override
    public void clearNotifications() {
        ImFunc.getIns().removeNotifyMsg(espaceNumber);
    }

    @Override
    public void destroy() {
        super.destroy();
        unRegisterBroadcast();
    }

    @Override
    public void saveDraft(String draft) {
        Logger.debug("eSpaceApp", "saveDraft ==" + draft);
        if (TextUtils.isEmpty(draft)) {
            return;
        }
        // The draft is saved with a null nickname when no contact is held.
        String nickName = null;
        if (curContact != null) {
            nickName = ContactTools.getDisplayName(curContact);
        }
        ImFunc.getIns().addDraft(draft, espaceNumber, getType(), nickName);
    }

    @Override
    public void prepareChat() {
        sendMessage(48, PersonContactTools.getAtName(curContact));
        clearNotifications();
        ImFunc.getIns().beginChat(new RecentChatter(espaceNumber, getType()));
        loadChatData(espaceNumber, getType());
    }

    @Override
    public int getType() {
        // Always 1 for single chats, the type used for drafts and recent chatters.
        return 1;
    }

    @Override
    public void insertData(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra("PersonalContact", curContact);
    }

    @Override
    public void delAtList() {
        // single chats keep no @ list
    }

    @Override
    public void saveAtListToPre() {
        // single chats keep no @ list
    }

    @Override
    public void sendUpdateStatusMsg() {
        // The contact object rides along as the payload of message 32.
        sendMessage(32, curContact);
    }

    @Override
    protected boolean isSameWith(String account) {
        return !TextUtils.isEmpty(account) && account.equals(espaceNumber);
    }

    @Override
    public void setAccount(String id) {
        espaceNumber = id;
    }

    @Override
    public void loadTitleTv(TextView titleTv, String title) {
        // The title is rebuilt from the given title and this account, not set as passed.
        titleTv.setText(PersonContactTools.getAtName(title, espaceNumber));
    }
}
