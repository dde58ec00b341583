/*
 * Builds the VideoResume request for one user's video device from a user id and a device id, then
 * logs it at debug level and returns it. Apart from the type attribute, its body matches the
 * VideoGetParam request.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class ResumeReceiveRemoteVideoMsg {

    private String userid;

    private String deviceid;

    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"VideoResume\">")
        .append("<version>1</version>")
        .append("<userid>").append(userid).append("</userid>")
        .append("<deviceid>").append(deviceid).append("</deviceid>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public ResumeReceiveRemoteVideoMsg(String userid, String deviceid) {
        this.userid = userid;
        this.deviceid = deviceid;
    }

}
