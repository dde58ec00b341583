/*
 * Chooses the ConferenceBase implementation for a server type string, comparing case-insensitively
 * and treating null as UC1.0. The choice is kept in a static field. An unrecognised type returns
 * the previous choice, or null if none was made yet.
 */
package com.huawei.conference;

public class ConferenceFactory
{
    /**
     * Shared by all callers and replaced on each recognised call.
     */
    private static ConferenceBase conferenceBase = null;

    public static final String HWUC = "HUAWEIUC";

    public static final String UCONE = "UC1.0";

    public static final String UCTWO = "UC2.0";

    /**
     * 获取会议处理的具体实现类
     */
    public static ConferenceBase getConferenceBase(String serverType)
    {
        if (HWUC.equalsIgnoreCase(serverType))
        {
            conferenceBase = HWUCConferenceProcess.getIns();
        }
        else if (UCONE.equalsIgnoreCase(serverType) || null == serverType)
        {
            conferenceBase = UCOneConferenceProcess.getIns();
        }
        else if (UCTWO.equalsIgnoreCase(serverType))
        {
            conferenceBase = UCTwoConferenceProcess.getIns();
        }
        return conferenceBase;
    }
}
