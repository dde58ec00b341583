/*
 * Builds the ConfPhoneCallSetName request for a conference phone call. The call record id selects
 * the call and the new name goes into strparam. toXML logs the whole request, name included, at
 * debug level and returns it.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class ModifyConfPhoneNameMsg {

    private String callrecordId;

    private String userName;

    public String toXML() {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"ConfPhoneCallSetName\">")
        .append("<version>1</version>")
        .append("<callrecordId>").append(callrecordId).append("</callrecordId>")
        .append("<strparam>").append(userName).append("</strparam>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public ModifyConfPhoneNameMsg(String callrecordId, String userName) {
        this.callrecordId = callrecordId;
        this.userName = userName;
    }
}
