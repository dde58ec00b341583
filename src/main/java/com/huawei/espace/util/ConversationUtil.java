/*
 * Maps a call-log type string to the icon and number colors of the recent-calls list; only type
 * "2" turns the number red.
 */
package com.huawei.espace.util;

import com.huawei.common.res.LocContext;
import com.huawei.espacev2.R;

/**
 * 处理CallLog的Util类
 */
public final class ConversationUtil
{
    private ConversationUtil()
    {
    }
    
    /**
     * Only "0" and "1" have their own icons; any other value, null included, gets the missed-call
     * icon, since equals is called on the literal.
     */
    public static int getCallLogTypeDrawable(String callLogType)
    {
        if ("0".equals(callLogType))
        {
            return R.drawable.ic_recent_out_call;
        }
        else if ("1".equals(callLogType))
        {
            return R.drawable.ic_recent_in_call;
        }
        else
        {
            return R.drawable.ic_recent_call_missed;
        }
    }
    
    public static int getNumberNormalColor(String callLogType)
    {
        if("2".equals(callLogType))
        {
            return LocContext.getColor(com.huawei.R.color.red);
        }
        else
        {
            return LocContext.getColor(com.huawei.R.color.textSecondary);
        }
    }
    
    public static int getNumberPressedColor(String callLogType)
    {
        if("2".equals(callLogType))
        {
            return LocContext.getColor(com.huawei.R.color.red);
        }
        else
        {
            return LocContext.getColor(com.huawei.R.color.white);
        }
    }
}
