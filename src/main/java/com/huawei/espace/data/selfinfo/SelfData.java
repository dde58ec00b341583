package com.huawei.espace.data.selfinfo;

import android.content.pm.PackageManager;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;

/**
 * The user's own settings (com.huawei.contacts.SelfData), with the account facts that the screens
 * of this package read from it.
 */
public class SelfData extends com.huawei.contacts.SelfData {

    /** How many call forwarding numbers the user has set. */
    private int transPhoneNum;

    public String getAccount() {
        return CommonVariables.getIns().getUserAccount();
    }

    /**
     * @return the id of the user's own head photo, or null before the own contact is known
     */
    public String getHeadId() {
        PersonalContact self = ContactLogic.getIns().getMyContact();
        return self == null ? null : self.getHead();
    }

    /**
     * @return the number bound to the user's account, or null before the own contact is known
     */
    public String getBindNum() {
        PersonalContact self = ContactLogic.getIns().getMyContact();
        return self == null ? null : self.getBinderNumber();
    }

    public boolean isHaveImAndPresenceAbility() {
        MyAbility ability = ContactLogic.getIns().getAbility();
        return ability.isIMAbility() && ability.isPresenceAbility();
    }

    public int getTransPhneNum() {
        return transPhoneNum;
    }

    public void setTransPhoneNum(int transPhoneNum) {
        this.transPhoneNum = transPhoneNum;
    }

    public boolean isVoip() {
        return ContactLogic.getIns().getAbility().isVoipFlag();
    }

    public boolean isVoip3gAbility() {
        return ContactLogic.getIns().getAbility().isVoip3GAbility();
    }

    public boolean isCtd() {
        return ContactLogic.getIns().getAbility().isCtdFlag();
    }

    public boolean isCtc() {
        return ContactLogic.getIns().getAbility().isCtcFlag();
    }

    public boolean isBookConf() {
        return ContactLogic.getIns().getAbility().isAllowBookConference();
    }

    /**
     * @return whether the user is told, before making a conference, that it is for work
     */
    public boolean isCTCUsePromptFlag() {
        return ContactLogic.getIns().getAbility().isCTCWarning();
    }

    /**
     * @return whether the device itself can place phone calls
     */
    public boolean isPhoneCall() {
        return LocContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public boolean isCallLimit() {
        return ContactLogic.getIns().getAbility().isCallLimit();
    }

    /**
     * @return which VoIP calls are barred: 0 none, else internal, international or both
     */
    public int getCallLimitType() {
        return ContactLogic.getIns().getMyOtherInfo().getCallLimitType();
    }

    public String getCallbackNumber() {
        return getCallbackNmb();
    }

    public String getSignatue() {
        PersonalContact self = ContactLogic.getIns().getMyContact();
        return self == null ? null : self.getSignature();
    }

    public int getFec() {
        return ContactLogic.getIns().getMyOtherInfo().getFecEnable();
    }

    public int getVedioDSCP() {
        return ContactLogic.getIns().getMyOtherInfo().getVideoDSCP();
    }
}
