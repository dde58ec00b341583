/*
 * Supplies the recent-call list behavior for an entry whose account is a numeric phone-contact id.
 * The constructor resolves that id once against the phone contact cache and keeps the result.
 * Every later action branches on whether a contact was found: a found contact opens the system
 * contact detail and the call or video dialog, while an unknown one dials the passed record or
 * account directly. Status and department views are hidden, and IM is reported as unsupported.
 */
package com.huawei.espace.module.main.logic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.DialProxy;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

public class CLPhoneBehavior implements CLTypeBehavior {

    private LocalImageFetcher fetcher;

    private String account;

    /**
     * Null when the account is empty or the cache has no contact for the id; isContactExist,
     * showDetail and both call handlers test it.
     */
    private PhoneContact contact;


    public CLPhoneBehavior(String account) {
        this.fetcher = new LocalImageFetcher(LocContext.getContext());
        // An empty account leaves account and contact null, so loadHead shows the default picture
        // and calls fall back to direct dialing.
        if(TextUtils.isEmpty(account)){
            return;
        }
        this.account = account;
        // The account must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException out of the constructor; for example, "1024" looks up contact 1024.
        int contactId = Integer.parseInt(account);
        contact = PhoneContactCache.getIns().getContact(contactId);
    }

    @Override
    public void loadHead(ImageView imageView) {
        if(TextUtils.isEmpty(account)){
            imageView.setImageResource(R.mipmap.default_head_local);
            return;
        }
        fetcher.loadLocalHeadPhoto(account, imageView, false);
    }

    @Override
    public void loadState(ImageView imageView){
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadDepartment(TextView departmentView){
        departmentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isContactExist() {
        return contact != null;
    }

    @Override
    public void showDetail(Context context) {
        if(contact == null){
            return;
        }
        long id = contact.getContactId();
        String lookUpKey = contact.getLookupKey();
       // The id and lookup key are passed together to open the entry in the system contacts.
       AndroidSystemUtil.showPhoneContactDetail(context, id, lookUpKey);
    }

    @Override
    public boolean isSupportIm() {
        return false;
    }

    @Override
    public boolean isSelf() {
        return false;
    }

    @Override
    public void onAudioBtnClick(Context context, RecentCallContact userInfo) {
        // Without a cached contact the call record is dialed straight away; with one, a call
        // dialog for that contact is shown instead.
        if(contact == null){
            DialProxy.dial(userInfo);
            return;
        }
        DialogUtil.showCallDialog(context, contact);
    }

    @Override
    public void onVideoBtnClick(Context context, String account) {
        if(contact != null){
            DialogUtil.showVideoDialog(context, contact);
        }else{
            CallFunc.getIns().dial(account, null, 3, true);
        }
    }

    @Override
    public void onChatBtnClick(Context context) {

    }
}
