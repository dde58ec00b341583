/*
 * Lets callers ask whether conferences, and creating video conferences, are available.
 */
package com.huawei.contacts;

public interface ConferenceAbility
{

    boolean isConferenceAbility();

    boolean isCreateVideoConferenceAbility();
}
