/*
 * Fixed answers: conferences are supported, creating video conferences is not.
 */
package com.huawei.contacts;

public class ConferenceAbilityEC3 implements ConferenceAbility
{
    
    @Override
    public boolean isConferenceAbility()
    {
        return true;
    }
    
    @Override
    public boolean isCreateVideoConferenceAbility()
    {
        return false;
    }
}
