/*
 * Builds the ConfPhoneCallKilloff request that names a conference phone call by its call record
 * id. toXML logs it at debug level and returns it.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class KickOffConfPhoneMsg {

    /**
     * Written verbatim. A null id produces the text null.
     */
    private String callrecordId;

    public String toXML() {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"ConfPhoneCallKilloff\">")
        .append("<version>1</version>")
        .append("<callrecordId>").append(callrecordId).append("</callrecordId>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public KickOffConfPhoneMsg(String callrecordId) {
        this.callrecordId = callrecordId;
    }

}
