/*
 * Builds the ConfPhoneMute request, which carries only a mute flag and no call id. The flag is a
 * string copied verbatim into boolparam, so the caller supplies the exact text expected.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class MuteAllConfPhoneMsg {

    private String mute;

    public String toXML() {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"ConfPhoneMute\">")
        .append("<version>1</version>")
        .append("<boolparam>").append(mute).append("</boolparam>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public MuteAllConfPhoneMsg(String mute) {
        this.mute = mute;
    }

}
