/*
 * Builds the XML request that calls a phone out into a conference, carrying a target URI, a PIN
 * and a user name. The constructor stores the three strings and toXML writes them in a fixed
 * element order.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class CallOutConfPhoneMsg {

    private String uri;

    private String pin_num;

    private String user_name;

    public String toXML() {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"ConfPhoneCallOut\">")
        .append("<version>1</version>")
        .append("<strparam>").append(uri).append("</strparam>")
        .append("<uintparam>").append(pin_num).append("</uintparam>")
        .append("<strparam1>").append(user_name).append("</strparam1>")
        .append("</MSG>");
        // The request, with the PIN masked, goes to the debug log before it is returned.
        Logger.beginDebug("eSpaceService")
        .p(bufXML.toString().replace("<uintparam>" + pin_num + "</uintparam>", "<uintparam>******</uintparam>")).end();
        // The masked text went only to the log, because replace produced a separate string. The
        // buffer itself is unchanged, so the caller still gets the real PIN.
        return bufXML.toString();
    }

    public CallOutConfPhoneMsg(String uri, String pin_num, String user_name) {
        this.uri = uri;
        this.pin_num = pin_num;
        this.user_name = user_name;
    }

}
