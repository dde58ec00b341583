package com.huawei.meeting.message;

/**
 * Asks the conference engine to send its data through the secure gateway's tunnel that the app
 * has already set up.
 */
public class StartSvnNetMsg
{
    public String toXML()
    {
        StringBuilder buf = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        buf.append("<MSG type = \"StartSvnNet\">");
        buf.append("<version>0</version>");
        // The version and tunnel mode are fixed, so every call builds the same text.
        buf.append("<usTunnelMode>3</usTunnelMode>");
        buf.append("</MSG>");
        return buf.toString();
    }
}
