package com.huawei.voip.data;

import java.util.List;

import object.TupMsgWaitInfo;

/**
 * How many new and old voice messages the mailbox holds.
 */
public class VoiceMailNotifyData
{
    private int newCount;

    private int oldCount;

    /**
     * Adds up the counts of every mailbox that the message-waiting notify reports.
     */
    public static VoiceMailNotifyData parserVoiceMailData(List<TupMsgWaitInfo> infos)
    {
        VoiceMailNotifyData data = new VoiceMailNotifyData();
        // A null list gives zero for both counts, the same as an empty list.
        if (infos != null)
        {
            for (TupMsgWaitInfo info : infos)
            {
                // Counts from all reported mailboxes are summed into one total.
                data.newCount += info.getNewMsgNum();
                data.oldCount += info.getOldMsgNum();
            }
        }
        return data;
    }

    public int getNewCount()
    {
        return newCount;
    }

    public int getOldCount()
    {
        return oldCount;
    }
}
