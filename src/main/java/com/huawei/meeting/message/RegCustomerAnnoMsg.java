/*
 * Builds the XML that registers three custom annotation types for one ciid. Each type is paired
 * with a value from the flag array. toXML logs the finished request at debug level and returns it.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class RegCustomerAnnoMsg {

    private int ciid;
    
    /**
     * flag[i] goes with the extendType whose value is i. toXML reads indexes 0 to 2, so the array
     * must keep at least three entries.
     */
    private int[] flag = {0x30, 0x38, 0x0A};
    
    /**
     * Values equal ordinals. LOCALRES_COUNT (3) counts the three real types and is never written.
     */
    private enum extendType {
        ANNOTCUSTOMER_PICTURE(0),
        ANNOTCUSTOMER_MARK(1),
        ANNOTCUSTOMER_POINTER(2),
        LOCALRES_COUNT(3)
        ;
        private final int value;
        private extendType(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
        // END OF ENUM
    }
    
    public RegCustomerAnnoMsg(int ciid) {
        this.ciid = ciid;
    }

    /**
     * Unlike the typed requests, the MSG element here has no type attribute and no version
     * element. The caller must route it some other way.
     */
    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG>")
        .append("<ciid>").append(ciid).append("</ciid>")
        .append("<DsDefineAnnot>")
        .append("<extendType>").append(extendType.ANNOTCUSTOMER_PICTURE.value()).append("</extendType>")
        .append("<flag>").append(flag[0]).append("</flag>")
        .append("</DsDefineAnnot>")
        .append("<DsDefineAnnot>")
        .append("<extendType>").append(extendType.ANNOTCUSTOMER_MARK.value()).append("</extendType>")
        .append("<flag>").append(flag[1]).append("</flag>")
        .append("</DsDefineAnnot>")
        .append("<DsDefineAnnot>")
        .append("<extendType>").append(extendType.ANNOTCUSTOMER_POINTER.value()).append("</extendType>")
        .append("<flag>").append(flag[2]).append("</flag>")
        .append("</DsDefineAnnot>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }
}
