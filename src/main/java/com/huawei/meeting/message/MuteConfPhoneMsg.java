/*
 * Builds the ConfPhoneCallMute request for one call record. The mute state is written as the
 * value() of a ConfMsg.MuteStatus.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.ConfMsg;

public class MuteConfPhoneMsg {

    private String callrecordId;

    private ConfMsg.MuteStatus mute;

    /**
     * mute must not be null, because mute.value() would then throw NullPointerException before
     * anything is logged.
     */
    public String toXML() {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"ConfPhoneCallMute\">")
        .append("<version>1</version>")
        .append("<callrecordId>").append(callrecordId).append("</callrecordId>")
        .append("<boolparam>").append(mute.value()).append("</boolparam>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public MuteConfPhoneMsg(String callrecordId, ConfMsg.MuteStatus mute) {
        this.callrecordId = callrecordId;
        this.mute = mute;
    }

}
