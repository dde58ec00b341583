/*
 * Turns a maximum video encode resolution into a version-1 VideoSetParam XML message. toXML writes
 * only the x and y resolution, logs the XML at debug level and returns it.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class SetVideoEncodeMaxResolutionMsg
{
    private int xResolution;

    private int yResolution;

    private int nFrameRate;

    private int nBitRate;

    public String toXML()
    {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"VideoSetParam\">");
        bufXML.append("<version>1</version>");

        // For 1280 by 720 this gives
        // <xResolution>1280</xResolution><yResolution>720</yResolution>.
        bufXML.append("<xResolution>").append(xResolution)
                .append("</xResolution>");
        bufXML.append("<yResolution>").append(yResolution)
                .append("</yResolution>");

        bufXML.append("</MSG>");

        Logger.beginDebug("eSpaceService").p(bufXML).end();

        return bufXML.toString();
    }

    public SetVideoEncodeMaxResolutionMsg(int xResolution,int yResolution,int nFrameRate,int nBitRate)
    {
        this.xResolution = xResolution;
        this.yResolution = yResolution;
        this.nFrameRate = nFrameRate;
        this.nBitRate = nBitRate;
    }
}
