/*
 * Builds the XML that describes seven local annotation pictures for one ciid. Each item gets its
 * position, its byte length from the caller's array, a fixed format code, a 240 by 240 size and an
 * offset point. The enum supplies the positions and the two size constants supply the coordinates.
 * toXML logs the finished request at debug level and returns it.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class InitAnnoResourcesMsg {

    /**
     * Byte lengths of the seven pictures, indexed by resource position. toXML reads dataLen[0]
     * through dataLen[6], so a shorter array throws ArrayIndexOutOfBoundsException and any extra
     * entries are ignored.
     */
    private int[] dataLen;

    private int ciid;

    /**
     * Each constant's value equals its ordinal. It gives both the resIndex that is written and the
     * dataLen slot that is read. LOCALRES_COUNT (7) is the number of real entries and is never
     * emitted.
     */
    private enum index {
        LOCALRES_CHECK(0), 
        LOCALRES_XCHECK(1), 
        LOCALRES_LEFTPOINTER(2), 
        LOCALRES_RIGHTPOINTER(3), 
        LOCALRES_UPPOINTER(4), 
        LOCALRES_DOWNPOINTER(5), 
        LOCALRES_LASERPOINTER(6), 
        LOCALRES_COUNT(7);
        private final int value;

        private index(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
        // END OF ENUM
    }

    /**
     * Every picture is declared with this width and height.
     */
    private final int PIC_SIZE = 240;

    /**
     * Half of 240 is 120, the centre coordinate used in the offsets.
     */
    private final int HALF_SIZE = PIC_SIZE / 2;

    /**
     * The caller's array itself is kept, not a copy, so later changes to its entries show up in
     * toXML.
     */
    public InitAnnoResourcesMsg(int ciid, int[] dataLen) {
        this.ciid = ciid;
        this.dataLen = dataLen;
    }

    /**
     * Offsets follow each picture's role. The check, cross-check and laser items use the centre
     * (120,120). Left is (0,120), right (240,120), up (120,0) and down (120,240), so each arrow's
     * point lies on the edge it names. The format 1002 is written identically for every item.
     */
    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG>")
        .append("<ciid>").append(ciid).append("</ciid>")
        .append("<Anno_Resource_Item>")
        .append("<resIndex>").append(index.LOCALRES_CHECK.value()).append("</resIndex>")
        .append("<dataLen>").append(dataLen[0]).append("</dataLen>")
        .append("<format>").append(1002).append("</format>")
        .append("<picWidth>").append(PIC_SIZE).append("</picWidth>")
        .append("<picHeight>").append(PIC_SIZE).append("</picHeight>")
        .append("<ptOffset_x>").append(HALF_SIZE).append("</ptOffset_x>")
        .append("<ptOffset_y>").append(HALF_SIZE).append("</ptOffset_y>")
        .append("</Anno_Resource_Item>")
        .append("<Anno_Resource_Item>")
        .append("<resIndex>").append(index.LOCALRES_XCHECK.value()).append("</resIndex>")
        .append("<dataLen>").append(dataLen[1]).append("</dataLen>")
        .append("<format>").append(1002).append("</format>")
        .append("<picWidth>").append(PIC_SIZE).append("</picWidth>")
        .append("<picHeight>").append(PIC_SIZE).append("</picHeight>")
        .append("<ptOffset_x>").append(HALF_SIZE).append("</ptOffset_x>")
        .append("<ptOffset_y>").append(HALF_SIZE).append("</ptOffset_y>")
        .append("</Anno_Resource_Item>")
        .append("<Anno_Resource_Item>")
        .append("<resIndex>").append(index.LOCALRES_LEFTPOINTER.value()).append("</resIndex>")
        .append("<dataLen>").append(dataLen[2]).append("</dataLen>")
        .append("<format>").append(1002).append("</format>")
        .append("<picWidth>").append(PIC_SIZE).append("</picWidth>")
        .append("<picHeight>").append(PIC_SIZE).append("</picHeight>")
        .append("<ptOffset_x>").append(0).append("</ptOffset_x>")
        .append("<ptOffset_y>").append(HALF_SIZE).append("</ptOffset_y>")
        .append("</Anno_Resource_Item>")
        .append("<Anno_Resource_Item>")
        .append("<resIndex>").append(index.LOCALRES_RIGHTPOINTER.value()).append("</resIndex>")
        .append("<dataLen>").append(dataLen[3]).append("</dataLen>")
        .append("<format>").append(1002).append("</format>")
        .append("<picWidth>").append(PIC_SIZE).append("</picWidth>")
        .append("<picHeight>").append(PIC_SIZE).append("</picHeight>")
        .append("<ptOffset_x>").append(PIC_SIZE).append("</ptOffset_x>")
        .append("<ptOffset_y>").append(HALF_SIZE).append("</ptOffset_y>")
        .append("</Anno_Resource_Item>")
        .append("<Anno_Resource_Item>")
        .append("<resIndex>").append(index.LOCALRES_UPPOINTER.value()).append("</resIndex>")
        .append("<dataLen>").append(dataLen[4]).append("</dataLen>")
        .append("<format>").append(1002).append("</format>")
        .append("<picWidth>").append(PIC_SIZE).append("</picWidth>")
        .append("<picHeight>").append(PIC_SIZE).append("</picHeight>")
        .append("<ptOffset_x>").append(HALF_SIZE).append("</ptOffset_x>")
        .append("<ptOffset_y>").append(0).append("</ptOffset_y>")
        .append("</Anno_Resource_Item>")
        .append("<Anno_Resource_Item>")
        .append("<resIndex>").append(index.LOCALRES_DOWNPOINTER.value()).append("</resIndex>")
        .append("<dataLen>").append(dataLen[5]).append("</dataLen>")
        .append("<format>").append(1002).append("</format>")
        .append("<picWidth>").append(PIC_SIZE).append("</picWidth>")
        .append("<picHeight>").append(PIC_SIZE).append("</picHeight>")
        .append("<ptOffset_x>").append(HALF_SIZE).append("</ptOffset_x>")
        .append("<ptOffset_y>").append(PIC_SIZE).append("</ptOffset_y>")
        .append("</Anno_Resource_Item>")
        .append("<Anno_Resource_Item>")
        .append("<resIndex>").append(index.LOCALRES_LASERPOINTER.value()).append("</resIndex>")
        .append("<dataLen>").append(dataLen[6]).append("</dataLen>")
        .append("<format>").append(1002).append("</format>")
        .append("<picWidth>").append(PIC_SIZE).append("</picWidth>")
        .append("<picHeight>").append(PIC_SIZE).append("</picHeight>")
        .append("<ptOffset_x>").append(HALF_SIZE).append("</ptOffset_x>")
        .append("<ptOffset_y>").append(HALF_SIZE).append("</ptOffset_y>")
        .append("</Anno_Resource_Item>")
        .append("</MSG>");
        // The whole request is written to the debug log before being returned.
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

}
