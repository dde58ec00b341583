package com.huawei.reportstatistics.data;

/**
 * A click event that the reporter sends; its toString() is the event id sent to the server.
 */
public interface StatsEventBase
{
    /**
     * The depth of the page the click happened on: 1 for the main tabs, 2 for the screens opened
     * from them, 3 for the actions inside a chat.
     */
    int getLevel();
}
