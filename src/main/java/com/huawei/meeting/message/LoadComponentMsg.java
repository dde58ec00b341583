/*
 * Builds the LoadComponent request that sends one integer function id as intparam. The id follows
 * the len, version and reserved fields inherited from BaseEConfMessage. The request is logged at
 * debug level and then returned.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;
import com.huawei.ecs.mtk.log.Logger;

/**
 * load 组件的消息
 */

public class LoadComponentMsg extends BaseEConfMessage{

	/**
	 * No range check is made here. Any int is written as it is.
	 */
	private int funId;
	
	public LoadComponentMsg(int id) {
		funId = id;
	}

	public String toXML() {
		StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		bufXML.append("<MSG type = \"LoadComponent\">");
		bufXML.append("<len>").append(len).append("</len>");
		bufXML.append("<version>").append(version).append("</version>");
		bufXML.append("<reserved>").append(reserved).append("</reserved>");
		bufXML.append("<intparam>").append(funId).append("</intparam>");
		bufXML.append("</MSG>");
		Logger.beginDebug("eSpaceService").p(bufXML).end();
		return bufXML.toString();
	}

}
