/*
 * Shows the numbers of one contact in a list dialog and places a voice or video call to the number
 * the user picks. A constructor first resolves the People record that calls are attributed to,
 * then builds the adapter from the contact's call numbers. When the list is empty no adapter is
 * made and show() refuses to open the dialog. Picking a number leads to a permission request:
 * eSpace numbers ask for microphone (and camera for video), others ask for CALL_PHONE. The
 * permission callback then calls dial(), which picks the People record and the CallFunc dial
 * variant.
 */
package com.huawei.espace.widget.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.dao.impl.LocalContactDao;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.util.WaterMarkUtil;
import com.huawei.espace.widget.dialog.adapter.NumberDialogAdapter;
import com.huawei.espacev2.R;
import com.huawei.utils.permission.NewPermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class CallDialog extends NumberDialog {
    /**
     * Identity attached to each outgoing call; stays null when the contact passed in was null.
     */
    private People people = null;
    
    /**
     * Set only for personal contacts that have an eSpace number; getPeople uses it to map
     * local-phone numbers back to a local contact id.
     */
    private String espaceNumber;
    
    /**
     * Fixed at construction; it filters the list to eSpace numbers, shows icons, and routes dial()
     * to dialVideo.
     */
    private boolean isVideoCall = false;
    
    private CallDialog(Context context, boolean isVideoCall) {
        super(context);
        this.isVideoCall = isVideoCall;
    }
    
    public CallDialog(Context context, PersonalContact contact, boolean isVideoCall) {
        this(context, isVideoCall);
        // The contact field inherited from NumberDialog is handed to the adapter in initDialog, so
        // initPeople and initDialog must run after this assignment.
        this.contact = contact;

        initPeople(contact);
        initDialog(contact, context);
    }
    
    public CallDialog(Context context, PhoneContact contact, boolean isVideoCall) {
        this(context, isVideoCall);
        // Phone contacts leave the inherited contact null, so the adapter receives no personal
        // contact.
        this.contact = null;

        initPeople(contact);
        initDialog(contact, context);
    }

    /**
     * An eSpace number, when present, wins over the contact id, giving a TYPE_ESPACE record;
     * otherwise the record is TYPE_SELF_CONTACT keyed by contact id.
     */
    private void initPeople(PersonalContact contact) {
        if (contact == null) {
            Logger.error("eSpaceApp", "contact null.");
            return;
        }
        if (!TextUtils.isEmpty(contact.getEspaceNumber())) {
            espaceNumber = contact.getEspaceNumber();
            people = new People(espaceNumber, People.TYPE_ESPACE);
        } else {
            people = new People(contact.getContactId(), People.TYPE_SELF_CONTACT);
        }
    }

    private void initPeople(PhoneContact contact) {
        if (contact == null) {
            Logger.error("eSpaceApp", "localcontact null.");
            return;
        }
        // The numeric contact id is turned into a string because People takes a string key.
        people = new People(String.valueOf(contact.getContactId()), People.TYPE_PHONE_CONTACT);
    }
    
    /**
     * Leaves adapter null when there are no call numbers, which is what makes show() a no-op for
     * such contacts.
     */
    private void initDialog(Object contact, Context context) {
        List<PhoneNumber> numbers = ContactTools.getCallNumbers(contact);
        if (numbers == null || numbers.isEmpty()) {
            Logger.debug("eSpaceApp", "numbers is empty，cannot init dialog");
            return;
        }
        adapter = new NumberDialogAdapter(context, parseDataForCall(numbers));
        adapter.setHaveIcon(isVideoCall);
        adapter.setContact(this.contact);
        listView.setAdapter(adapter);
        if (ContactLogic.getIns().getMyOtherInfo().isbWatermark()) {//如果设置了水印
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the watermark is
                    // built once, using the list's measured width and height, which are only known
                    // after layout.
                    UIUtil.removeOnGlobalLayoutListener(listView.getViewTreeObserver(), this);
                    Drawable background = WaterMarkUtil.getWaterMarkBackground(listView.getBackground(), listView.getWidth(), listView.getHeight(), "");
                    // No watermark drawable means the list keeps its current background.
                    if (background == null) {
                        return;
                    }
                    UIUtil.setBackground(listView, background);
                }
            });
        }
        
        // Category 1 marks an eSpace number, which needs audio permissions for a VoIP call; any
        // other category goes through the phone-call permission.
        addNumberSelectListener(new NumberListener() {
            @Override
            public void onNumberSelect(final PhoneNumber number) {
                // category 1: eSpace number
                if (number.getCategory() == 1) {
                    request2Permission(number);
                } else {
                    requestPhonePermission(number);
                }
            }
        });
    }
    
    /**
     * Builds a flat list mixing section title strings and PhoneNumber items; for example, eSpace B
     * followed by local A gives [eSpace title, B, local title, A], and each title is added only
     * once.
     */
    private List<Object> parseDataForCall(List<PhoneNumber> numbers) {
        applyLabel((List) numbers);
        List<Object> slist = new ArrayList<Object>();

        for (int i = 0; i < numbers.size(); i++) {
            PhoneNumber number = numbers.get(i);
            // Video mode keeps only eSpace numbers; voice mode keeps every number.
            if (!isVideoCall || number.getCategory() == 1) {
                number.setIcon(number.isSupportVideo() ? R.drawable.camera_icon : 0);
                // Titles are compared by string equality, so a second number of the same category
                // does not add its title again.
                if (!slist.contains(getTitleByCategory(number.getCategory()))) {
                    slist.add(getTitleByCategory(number.getCategory()));
                }
                slist.add(number);
            }
        }
        return slist;
    }

    private String getTitleByCategory(int category) {
        if (category == 1) {
            return LocContext.getString(com.huawei.R.string.dialog_contacter_number_espace);
        }
        return LocContext.getString(com.huawei.R.string.dialog_contacter_number_local);
    }

    @Override
    public void show() {
        // Guards against opening an empty dialog when initDialog found no numbers.
        if (adapter == null) {
            Logger.debug("eSpaceApp", "adapter not initlized!");
            return;
        }
        super.show();
    }

    private void dial(PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            Logger.error("eSpaceApp", "phoneNumber null.");
            return;
        }
        String number = phoneNumber.getNumber();
        // Local-phone numbers may be attributed to a different People record than the dialog's
        // default.
        People dialPeople = getPeople(phoneNumber.isLocalPhone());
        if (isVideoCall) {
            dialVideo(number, dialPeople);
        } else {
            dialVoip(number, dialPeople, phoneNumber.getCategory());
        }
    }

    /**
     * Returns the dialog's people unless the number is a local phone and the contact has an eSpace
     * number whose local id is found; a null lookup keeps the default.
     */
    private People getPeople(boolean isLocalPhone) {
        People dialPeople = people;
        if (isLocalPhone && !TextUtils.isEmpty(espaceNumber)) {
            String localId = LocalContactDao.getLocalIdByEspaceId(espaceNumber);
            if (localId != null) {
                dialPeople = new People(localId, People.TYPE_PHONE_CONTACT);
            }
        }
        return dialPeople;
    }
    
    /**
     * eSpace numbers use the two-argument dial; all other categories pass an extra argument of 1.
     */
    private void dialVoip(String number, People dialPeople, int category) {
        if (1 == category) { // eSpace
            CallFunc.getIns().dial(number, dialPeople);
        } else {
            CallFunc.getIns().dial(number, dialPeople, 1);
        }
    }
    
    private void dialVideo(String number, People dialPeople) {
        CallFunc.getIns().dial(number, dialPeople, 3, true);
    }

    /**
     * 拨号权限申请
     * @param phoneNumber
     */
    private void requestPhonePermission(PhoneNumber phoneNumber) {
        // The call is placed only when CALL_PHONE is granted; on denial the user sees a
        // no-permission dialog instead.
        NewPermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(new NewPermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                dial(phoneNumber);
            }

            @Override
            public void onDenied() {
                Logger.info("eSpaceApp", "phone permission denied");
                //电话提示
                PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_call_phone_permission, 0);
            }
        }).request();
    }

    /**
     * VoIp权限申请
     * @param phoneNumber
     */
    private void request2Permission(final PhoneNumber phoneNumber) {
        // When VoIP status is 0, microphone (and camera for video) are first marked as
        // unauthorised through NewPermissionUtils before the request.
        if (VoipFunc.getIns().getVoipStatus() == 0) {
            NewPermissionUtils.setPermissionMicrophone();//设置未授权权限
        }

        if (isVideoCall) {
            if (VoipFunc.getIns().getVoipStatus() == 0) {
                NewPermissionUtils.setPermissionCamera();//设置未授权权限
            }

            NewPermissionUtils.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .callback(new NewPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            dial(phoneNumber);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // Only the first denied permission found is logged, microphone before
                            // camera.
                            if (permissionsDenied.contains(Manifest.permission.RECORD_AUDIO)) {//包含麦克风
                                Logger.info("eSpaceApp", "microphone permission denied");
                            } else if (permissionsDenied.contains(Manifest.permission.CAMERA)) {//包含相机
                                Logger.info("eSpaceApp", "camera permission denied");
                            }
                            // The call still goes ahead after a denial, so a video call can start
                            // without microphone or camera.
                            dial(phoneNumber);
                        }
                    }).request();
        } else {
            NewPermissionUtils.permission(Manifest.permission.RECORD_AUDIO).callback(new NewPermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    dial(phoneNumber);
                }

                @Override
                public void onDenied() {
                    // As in the video branch, a denied microphone is logged and the call is still
                    // dialled.
                    Logger.info("eSpaceApp", "microphone permission denied");
                    dial(phoneNumber);
                }
            }).request();
        }
    }
}
