/*
 * Abstract ErrorMsg base whose getRootName returns "presence", so subclasses get that root name
 * without overriding it.
 */
package com.huawei.ecs.mip.common;

/**
 * presence error message.
 */
public abstract class PresenceErrorMsg extends ErrorMsg {

    /**
     * builtin sid.
     */
    private static final long serialVersionUID = 4109475374259669401L;

    @Override
    public String getRootName() {
        return "presence";
    }

}
