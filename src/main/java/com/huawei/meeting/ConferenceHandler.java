package com.huawei.meeting;

import com.huawei.meeting.common.MeetingCommonParam;
import com.huawei.meeting.message.ComponentStatusUpdateNotifyMsg;
import com.huawei.meeting.message.PrivilegeNotifyMsg;
import com.huawei.meeting.message.UpdateParamNotifyMsg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the conference parameters and rights that the engine reports into update messages.
 */
public final class ConferenceHandler
{
    /**
     * Name of the parameter that tells which component is shared, by whom, and its status.
     */
    public static final String PARAM_COMPONENT_STATUS = "ComponentStatus";

    /**
     * Holds only static helpers and is never made.
     */
    private ConferenceHandler()
    {
    }

    /**
     * The component status data holds component, status and sender elements. Other parameters
     * give null.
     */
    public static UpdateParamNotifyMsg parseUpdateParamMsg(String paramName, String paramData)
    {
        // Only the component status parameter is handled; any other name or null data gives null.
        if (!PARAM_COMPONENT_STATUS.equals(paramName) || paramData == null)
        {
            return null;
        }
        ComponentStatusUpdateNotifyMsg msg = new ComponentStatusUpdateNotifyMsg();
        msg.setMsgType(MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE);
        // A missing or non-numeric element gives 0; a missing sender gives an empty string.
        msg.setComponet(toInt(element(paramData, "component")));
        msg.setStatus(toInt(element(paramData, "status")));
        msg.setSender(element(paramData, "sender"));
        return msg;
    }

    public static UpdateParamNotifyMsg parseAttendeePrivilegeMsg(int privilege)
    {
        PrivilegeNotifyMsg msg = new PrivilegeNotifyMsg();
        msg.setMsgType(MeetingCommonParam.UpdateParamMsgType.UC_PRIVILEGE_UPDATE);
        // The rights travel as decimal text, e.g. 5 becomes "5".
        msg.setPrivilegeType(String.valueOf(privilege));
        return msg;
    }

    private static String element(String xml, String name)
    {
        // name goes into the pattern unquoted, so it must hold no regex signs. The first match
        // wins.
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static int toInt(String value)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
