/*
 * Fills contact-detail rows and turns taps on the call and video number rows into outgoing calls.
 * handleItemData gets each row's view, entry and holder, adjusts the row by column name, and
 * attaches a click listener. A call-number tap goes through requestMicrophonePermission and a
 * video-number tap through request2Permission; both ask for runtime permissions and then dial,
 * using the People that getPeople builds from mCurContact. That contact is shared by presence
 * display and dialing, and it stays null when the two-argument constructor is used.
 */
package com.huawei.espace.module.contactdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PersonalContactColumns;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.ContactDetailEntity;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.contactdetail.logic.SexLabelC;
import com.huawei.espace.module.main.logic.StateLabelC;
import com.huawei.espace.module.setting.adapter.DetailBaseAdapter;
import com.huawei.espace.util.ContactUtil;
import com.huawei.utils.permission.NewPermissionUtils;

import java.util.List;

public class DetailContentAdapter extends DetailBaseAdapter {
    private PersonalContact mCurContact;

    /**
     * Only read and written through isCanVideo and setCanVideo within this class.
     */
    private boolean mbCanVideo;

    public DetailContentAdapter(Context context, List<ContactDetailEntity> data) {
        super(context, data);
    }

    /**
     * Supplying the contact enables the presence label and a non-null People when dialing; without
     * it, the status view is hidden and calls get a null People.
     */
    public DetailContentAdapter(Context context,
            List<ContactDetailEntity> data, PersonalContact contact) {
        this(context, data);
        mCurContact = contact;
    }

    public boolean isCanVideo() {
        return mbCanVideo;
    }

    public void setCanVideo(boolean can) {
        mbCanVideo = can;
    }

    @Override
    public void handleItemData(View convertView,
            final ContactDetailEntity tempContent, ViewHolder holder,
            final int position) {
        // On the e-mail row, the status view shows the contact's presence label or is hidden, as
        // decided in handleExchangeImage.
        if (PersonalContactColumns.Email.equals(tempContent.getColumnName())) {
            handleExchangeImage(holder.status);
        }
        if (PersonalContactColumns.Sex.equals(tempContent.getColumnName())
                && holder.content != null) {
            new SexLabelC(holder.content, tempContent.getContent());
        }
        if (PersonalContactColumns.Account.equals(tempContent.getColumnName())) {
            if (null != holder.rightImage) {
                holder.rightImage.setVisibility(View.GONE);
            }
        }
        // The listener is set on every bind, replacing the one a recycled view carried, so it
        // always acts on this row's entry; an empty number is only logged and dialing still goes
        // ahead.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PersonalContactColumns.CallNumber.equals(tempContent
                        .getColumnName())) {
                    if (TextUtils.isEmpty(tempContent.getContent())) {
                        Logger.debug("eSpaceApp", "voice call number is empty!");
                    }
                    requestMicrophonePermission(tempContent);
                }
                if (PersonalContactColumns.VideoNumber.equals(tempContent
                        .getColumnName())) {
                    if (TextUtils.isEmpty(tempContent.getContent())) {
                        Logger.debug("eSpaceApp", "video call number is empty!");
                    }
                    request2Permission(tempContent);
                }
            }
        });
    }

    /**
     * Category 1 uses the two-argument dial; any other value passes 0 as the third argument, so
     * category 2 gives dial(callNo, people, 0).
     */
    private void dialVoip(String callNo, People people, int voip) {
        if (1 == voip) {
            CallFunc.getIns().dial(callNo, people);
        }
        else {
            CallFunc.getIns().dial(callNo, people, 0);
        }
    }

    /**
     * Returns null when there is no contact; a non-empty eSpace number identifies the person by
     * account with type 1, otherwise the contact id is used with type 2.
     */
    private People getPeople(PersonalContact contact) {
        if (null == contact) {
            Logger.error("eSpaceApp", "contact null.");
            return null;
        }
        People people;
        if (!TextUtils.isEmpty(contact.getEspaceNumber())) {
            String account = contact.getEspaceNumber();
            people = new People(account, 1);
        }
        else {
            people = new People(contact.getContactId(), 2);
        }
        return people;
    }

    /**
     * The label is shown only when the exchange value is not 10 and the contact has presence
     * ability; otherwise the view becomes INVISIBLE and keeps its space. With no contact,
     * getExchangeStatus gives 10, so the label is hidden.
     */
    private void handleExchangeImage(TextView status) {
        int exchange = getExchangeStatus();
        if (10 != exchange
                && isPresenceAbility()) {
            StateLabelC.showStateLabel(exchange, status);
        }
        else {
            status.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isPresenceAbility() {
        return ContactUtil.isPresenceAbility(mCurContact);
    }

    private int getExchangeStatus() {
        return null != mCurContact ? mCurContact.getExchange()
                : 10;
    }
    
    /**
     * The microphone flag is set only while VoIP is in STATUS_INIT. Both callbacks dial in the
     * same way, so the call is placed whether or not RECORD_AUDIO is granted, and only a denial is
     * logged. An entry with a number uses its category to choose the dial form; otherwise dial is
     * called with 0.
     */
    private void requestMicrophonePermission(final ContactDetailEntity tempContent) {
        if (VoipFunc.getIns().getVoipStatus() == VoipFunc.STATUS_INIT) {
            NewPermissionUtils.setPermissionMicrophone();
        }
        NewPermissionUtils.permission(
                "android.permission.RECORD_AUDIO")
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        People people = getPeople(mCurContact);
                        if (tempContent.getNumber() != null) {
                            dialVoip(tempContent.getContent(), people,
                                    tempContent.getNumber().getCategory());
                        }
                        else {
                            CallFunc.getIns().dial(tempContent.getContent(),
                                    people, 0);
                        }
                    }

                    @Override
                    public void onDenied() {
                        Logger.info("eSpaceApp", "microphone permission denied");
                        People people = getPeople(mCurContact);
                        if (tempContent.getNumber() != null) {
                            dialVoip(tempContent.getContent(), people,
                                    tempContent.getNumber().getCategory());
                        }
                        else {
                            CallFunc.getIns().dial(tempContent.getContent(),
                                    people, 0);
                        }
                    }
                }).request();
    }

    /**
     * For video, both permissions are requested, and both outcomes dial with 3 and true. In
     * onDenied, a denied camera is logged only when the microphone was not also denied.
     */
    private void request2Permission(final ContactDetailEntity tempContent) {
        if (VoipFunc.getIns().getVoipStatus() == VoipFunc.STATUS_INIT) {
            NewPermissionUtils.setPermissionMicrophone();
            NewPermissionUtils.setPermissionCamera();
        }
        NewPermissionUtils
                .permission("android.permission.RECORD_AUDIO",
                        "android.permission.CAMERA")
                .callback(new NewPermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                People people = getPeople(mCurContact);
                CallFunc.getIns().dial(tempContent.getContent(),
                        people, 3, true);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever,
                                 List<String> permissionsDenied) {
                if (permissionsDenied.contains("android.permission.RECORD_AUDIO")) {
                    Logger.info("eSpaceApp", "microphone permission denied");
                } else if (permissionsDenied.contains("android.permission.CAMERA")) {
                    Logger.info("eSpaceApp", "camera permission denied");
                }
                People people = getPeople(mCurContact);
                CallFunc.getIns().dial(tempContent.getContent(),
                        people, 3, true);
            }
        }).request();
    }
}
