/*
 * Builds the VideoGetParam request for one user's video device from a user id and a device id.
 * Unlike most requests here, toXML returns the XML without writing it to the debug log.
 */
package com.huawei.meeting.message;

public class GetVideoParamMsg {

    private String userid;

    private String deviceid;

    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"VideoGetParam\">")
        .append("<version>1</version>")
        .append("<userid>").append(userid).append("</userid>")
        .append("<deviceid>").append(deviceid).append("</deviceid>")
        .append("</MSG>");
        return bufXML.toString();
    }

    public GetVideoParamMsg(String userid, String deviceid) {
        this.userid = userid;
        this.deviceid = deviceid;
    }

}
