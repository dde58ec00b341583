package com.huawei.uportal;

import com.huawei.contacts.ConferenceAbility;

/**
 * Conference abilities of a uPortal deployment: conferences are held and video conferences are
 * created through its conference control.
 */
public class ConferenceAbilityEC6 implements ConferenceAbility {
    /**
     * Both answers are constants; nothing about the sign-in or server is checked.
     */
    @Override
    public boolean isConferenceAbility() {
        return true;
    }

    @Override
    public boolean isCreateVideoConferenceAbility() {
        return true;
    }
}
