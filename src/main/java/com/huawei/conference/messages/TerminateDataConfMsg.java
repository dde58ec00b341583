/*
 * Builds the XML request that terminates the data conference, carrying only the len, version and
 * reserved header values inherited from BaseEConfMessage.
 */
package com.huawei.conference.messages;

public class TerminateDataConfMsg extends BaseEConfMessage {
	@Override
	public String toXML() {
		StringBuffer bufXML = new StringBuffer();
		bufXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		// The type attribute is the only thing that tells the receiver which request this MSG
		// element is.
		bufXML.append("<MSG type = \"TerminateDataConf\">");
		bufXML.append("<len>").append(this.len).append("</len>");
		bufXML.append("<version>").append(this.version).append("</version>");
		bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
		bufXML.append("</MSG>");
		return bufXML.toString();
	}
}
