/*
 * Builds the VideoDetach request naming a user's video device, a remote window index and a
 * leave-channel value. All four are taken as strings and written verbatim.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class DetachVideoMsg {

    private String userid;

    private String deviceid;

    private String remotewndindex;

    private String leavechannel;

    /**
     * Values are appended without XML escaping. A null field comes out as the text null.
     */
    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"VideoDetach\">")
        .append("<version>1</version>")
        .append("<userid>").append(userid).append("</userid>")
        .append("<deviceid>").append(deviceid).append("</deviceid>")
        .append("<remotewndindex>").append(remotewndindex).append("</remotewndindex>")
        .append("<leavechannel>").append(leavechannel).append("</leavechannel>")
        .append("</MSG>");
        // The full request, with no field masked, goes to the debug log before the buffer is
        // turned into the returned string.
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    public DetachVideoMsg(String userid, String deviceid, String remotewndindex, String leavechannel) {
        this.userid = userid;
        this.deviceid = deviceid;
        this.remotewndindex = remotewndindex;
        this.leavechannel = leavechannel;
    }

}
