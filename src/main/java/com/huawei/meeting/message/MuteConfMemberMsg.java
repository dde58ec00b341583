/*
 * Builds a ConfPhoneCallMute request addressed by user id, with an integer audio command in
 * audio_cmd. MuteConfPhoneMsg uses the same type attribute but sends a call record id and
 * boolparam instead.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class MuteConfMemberMsg {

    private String userID;

    private int actionCMD;

    public String toXML() {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"ConfPhoneCallMute\">")
        .append("<version>1</version>")
        .append("<userid>").append(userID).append("</userid>")
        .append("<audio_cmd>").append(actionCMD).append("</audio_cmd>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public MuteConfMemberMsg(String userID, int actionCMD) {
        this.userID = userID;
        this.actionCMD = actionCMD;
    }

}
