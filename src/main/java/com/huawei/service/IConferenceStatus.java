package com.huawei.service;

/**
 * Tells whether the user is in a conference.
 */
public interface IConferenceStatus {
    /**
     * Only says whether the user is in a conference, not which one.
     */
    boolean isInConference();
}
