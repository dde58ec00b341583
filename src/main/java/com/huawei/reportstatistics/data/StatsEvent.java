/*
 * Lists the click events, each tagged with the page depth that getLevel reports. Several constants
 * share a level.
 */
package com.huawei.reportstatistics.data;

/**
 * The click events that the screens report.
 */
public enum StatsEvent implements StatsEventBase
{
    /**
     * The argument is the level that getLevel returns, for example 1 for CLICK_LOGIN and 3 for
     * CLICK_PTOP_ADD.
     */
    CLICK_LOGIN(1),
    CLICK_LOGOUT(2),
    CLICK_EXIT(2),
    CLICK_SESSIONS(1),
    CLICK_CONTACTS(1),
    CLICK_ME(1),
    CLICK_SEARCH(1),
    CLICK_KEYPAD(1),
    CLICK_S_MYBONUS(2),
    CLICK_OFFICIALACCOUNT(2),
    CLICK_GROUP(2),
    CLICK_CONTACTSCARD(2),
    CLICK_CLEAR(2),
    CLICK_MORE(2),
    CLICK_ANYOFFICE_OPEN_URL(2),
    CLICK_PTOP(2),
    CLICK_PTOP_ADD(3),
    CLICK_PTOP_PHIZ(3),
    CLICK_PTOP_MICROPHONE(3),
    CLICK_GROUP_ADD(3),
    CLICK_GROUP_PHIZ(3),
    CLICK_GROUP_MICROPHONE(3);

    private final int level;

    StatsEvent(int level)
    {
        this.level = level;
    }

    @Override
    public int getLevel()
    {
        return level;
    }
}
