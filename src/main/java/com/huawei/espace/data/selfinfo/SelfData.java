package com.huawei.espace.data.selfinfo;

import com.huawei.common.CommonVariables;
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
        // Read from CommonVariables on each call rather than kept here, so it always gives the
        // current value.
        return CommonVariables.getIns().getUserAccount();
    }

    /**
     * @return the id of the user's own head photo, or null before the own contact is known
     */
    public String getHeadId() {
        // The own contact is looked up on each call, so the value appears as soon as that contact
        // is known.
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
        // getAbility() is not checked for null; both IM and presence are needed for true.
        MyAbility ability = ContactLogic.getIns().getAbility();
        return ability.isIMAbility() && ability.isPresenceAbility();
    }

    public int getTransPhneNum() {
        return transPhoneNum;
    }

    public void setTransPhoneNum(int transPhoneNum) {
        // Stays 0 until it is set.
        this.transPhoneNum = transPhoneNum;
    }
}
