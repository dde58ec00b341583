/*
 * Builds an XML message of type GetShareDataMsg that carries only the inherited len, version and
 * reserved header fields; it holds no fields of its own.
 */
package com.huawei.conference.messages;

public class GetShareDataMsg extends BaseEConfMessage {

    public String toXML(){
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"GetShareDataMsg\">");
        bufXML.append("<len>").append(this.len).append("</len>");
        bufXML.append("<version>").append(this.version).append("</version>");
        bufXML.append("<reserved>").append(this.reserved).append("</reserved>");
        bufXML.append("</MSG>");
        return bufXML.toString();
    }
}
