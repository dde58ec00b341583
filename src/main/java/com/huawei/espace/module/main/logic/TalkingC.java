/*
 * Keeps a single pinned "talking" entry for the recent list in step with the current VoIP call.
 * registerBroadcast subscribes an inner receiver to five call actions. Each event is handed to
 * ThreadManager's single thread, where it builds the entry, clears the shared talking field, or
 * refreshes it. Every change is reported through OnTalkingListener as an add, delete or notify.
 * build() reads the opposite party from VoipFunc, and fixOther then refines the name, head icon
 * and status from the contact caches.
 */
package com.huawei.espace.module.main.logic;

import android.text.TextUtils;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.entity.People;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.main.data.CallRecent;
import com.huawei.espace.module.main.data.TalkingRecent;
import com.huawei.espace.module.main.recent.StateUtil;
import com.huawei.espacev2.R;
import com.huawei.voip.data.EventData;

public class TalkingC {
    public static final int TIME_NOTIFY = 0x10;
    /**
     * The cached entry for the ongoing call, or null when none is shown. build() sets it and the
     * end-of-call and transfer branches clear it, so repeated build() calls return the same
     * object.
     */
    private TalkingRecent talking;
    /**
     * The same array is passed to VoipFunc on register and unregister, and run() matches these
     * literals again, so an action added here also needs a branch there.
     */
    String[] sipBroadcast = {
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105",
            "LOCAL_UPDATE_TALKING_TIME",
            "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4119",
            "LOCAL_TRANS_STATUS_NOTIFY" };
    private final LReceiver lReceiver = new LReceiver();
    OnTalkingListener mListener;

    public TalkingC(OnTalkingListener l) {
        mListener = l;
    }

    public TalkingRecent getTalking() {
        return talking;
    }

    /**
     * Returns null while VoipFunc reports a non-empty conference id, even if an entry is cached.
     * Otherwise it returns the cached entry, or builds one from the current call and keeps it.
     */
    public TalkingRecent build() {
        if (!shouldAddTalking()) {
            Logger.verbose("eSpaceApp", "Be in conference.");
            return null;
        }

        if (talking != null) {
            return talking;
        }

        talking = new TalkingRecent();
        talking.setContactType(VoipFunc.getIns().getOppositeType());
        talking.setContent(VoipFunc.getIns().getOppositeNumber());
        talking.setDate(VoipFunc.getIns().getTalkingTime());
        talking.setUid(VoipFunc.getIns().getOppositeId());
        talking.setCallTypeIcon(getCallingIcon());
        String oppositeName = VoipFunc.getIns().getOppositeName();
        talking.setName(oppositeName);
        // Long.MAX_VALUE is no smaller than any real change time, so the entry cannot rank below
        // another entry by that field.
        talking.setLastChangeTime(Long.MAX_VALUE);
        talking.setTop(true);

        fixOther(talking, talking.getUid(), talking.getContactType(), oppositeName);
        return talking;
    }

    public void registerBroadcast() {
        VoipFunc.getIns().registerBroadcast(lReceiver, sipBroadcast);
    }

    public void unRegisterBroadcast() {
        VoipFunc.getIns().unRegisterBroadcast(lReceiver, sipBroadcast);
    }

    class LReceiver implements BaseReceiver {

        @Override
        public void onReceive(final String action, final BaseData data) {
            ThreadManager.getInstance().addToSingleThread(new Runnable() {

                // True only when VoipFunc's refer-to status is 3 and the event's type is 2. The -1
                // returned for data that is not EventData never matches.
                private boolean isReferToConf(int referToType) {
                    int statu = VoipFunc.getIns().getReferToStatus();
                    return statu == 3
                            && referToType == 2;
                }

                private int getReferToType(BaseData data) {
                    if (!(data instanceof EventData)) {
                        return -1;
                    }
                    EventData eventData = (EventData) data;
                    // The raw data is cast to String and parsed, so a non-numeric value makes
                    // parseInt throw NumberFormatException inside the Runnable.
                    int referToType = Integer
                            .parseInt((String) eventData.getRawData());
                    Logger.debug("eSpaceApp", "referToType ==" + referToType);
                    return referToType;
                }

                @Override
                public void run() {
                    if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4104".equals(action)) {
                        Logger.debug("Hw_Fluent", "==Begin Talking==");
                        // For the first action, build() may return the cached entry, or null
                        // during a conference, and only a non-null result is added.
                        TalkingRecent r = build();
                        if (null != r) {
                            mListener.onAdd(r);
                        }
                    } else if ("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4105".equals(action)
                            || "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}4119".equals(action)) {
                        Logger.debug("Hw_Fluent", "==End Talking==");
                        // The field is read and nulled before notifying, so a later build() starts
                        // a fresh entry; onDelete runs only if an entry existed.
                        TalkingRecent r = talking;
                        talking = null;
                        if (null != r) {
                            mListener.onDelete(r);
                        }
                    } else if ("LOCAL_UPDATE_TALKING_TIME"
                            .equals(action)) {
                        TalkingRecent r = build();
                        if (null != r) {
                            mListener.onNotify(r);
                        }
                    } else if ("LOCAL_TRANS_STATUS_NOTIFY"
                            .equals(action)
                            && isReferToConf(getReferToType(data))) {
                        // the call was referred to a conference; drop the talking entry
                        TalkingRecent r = talking;
                        talking = null;
                        if (null != r) {
                            mListener.onDelete(r);
                        }
                    }
                }
            });
        }

    }

    public interface OnTalkingListener {
        void onAdd(TalkingRecent r);

        void onDelete(TalkingRecent r);

        void onNotify(TalkingRecent r);
    }

    static String getHead(PersonalContact pc) {
        return pc == null ? "" : pc.getHead();
    }

    /**
     * Completes a call recent from the contact caches by contact type; types other than 1, 2 and 3
     * leave the entry unchanged.
     */
    static void fixOther(CallRecent recent, String uid, int contactType, String uiName) {
        if (3 == contactType) {
            recent.setHeadIconKey(uid);
            // Type 3 needs a numeric uid, since it is parsed as the phone contact id; the name is
            // replaced only when that contact is found.
            PhoneContact phoneC = PhoneContactCache.getIns().getContact(
                    Integer.parseInt(uid));
            if (null != phoneC) {
                recent.setName(phoneC.getName());
            }
        } else if (2 == contactType
                || 1 == contactType) {
            People people = new People(uid, contactType);
            PersonalContact personalContact = ContactCache.getIns()
                    .getContactByPeople(people);
            if (null != personalContact) {
                recent.setHeadIconKey(getHead(personalContact));
                recent.setName(ContactTools.getDisplayName(personalContact,
                        uiName, null));
            } else {
                recent.setHeadIconKey("");
            }
            // Type 2 always gets status 0. Type 1 goes through StateUtil, which returns the
            // offline icon for a missing contact when presence is enabled.
            recent.setContactStatus(2 == contactType ? 0
                    : StateUtil.getContactStatus(personalContact));
        }
    }

    static boolean shouldAddTalking() {
        return TextUtils.isEmpty(VoipFunc.getIns().getConfId());
    }

    /**
     * build() reads the icon only when it creates the entry, so a later switch to or from video
     * does not change a cached entry.
     */
    static int getCallingIcon() {
        if (VoipFunc.getIns().isVideoTalking()) {
            return R.drawable.recent_calling_video;
        } else {
            return R.drawable.recent_type_talking;
        }
    }
}
