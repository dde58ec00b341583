/*
 * Serialises a member request that carries a user id plus one int, one string and one boolean
 * parameter. These come after the len, version and reserved header fields inherited from
 * BaseEConfMessage.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

public class CommonMemberMsg extends BaseEConfMessage{

    private String userID;

    private int intParam;

    private String strParam;

    private boolean boolParam;
	
	/**
	 * The one-argument form leaves intParam at 0, strParam null and boolParam false. toXML then
	 * writes 0, the text null and false.
	 */
	public CommonMemberMsg(String id) {
		userID = id;
	}

	public CommonMemberMsg(String id, int iParam, String sParam, boolean bParam) {
		userID = id;
		intParam = iParam;
		strParam = sParam;
		boolParam = bParam;
	}

	public String toXML() {
		StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		// The type attribute is JoinConfMsg whichever constructor built the object, and the result
		// is not logged.
		bufXML.append("<MSG type = \"JoinConfMsg\">");
		bufXML.append("<len>").append(len).append("</len>");
		bufXML.append("<version>").append(version).append("</version>");
		bufXML.append("<reserved>").append(reserved).append("</reserved>");
		bufXML.append("<userid>").append(userID).append("</userid>");
		bufXML.append("<intparam>").append(intParam).append("</intparam>");
		bufXML.append("<strparam>").append(strParam).append("</strparam>");
		bufXML.append("<boolparam>").append(boolParam).append("</boolparam>");
		bufXML.append("</MSG>");
		return bufXML.toString();
	}

    @Override
    public String toString() {
        return "CommonMemberMsg [userID=" + userID + ", intParam=" + intParam + ", strParam=" + strParam + ", boolParam="
                + boolParam + "]";
    }


}
