/*
 * Holds a terminal-type report response: a data-conference info string, a media type code and a
 * conference URL data object. The constructor passes the received message to the parent class, and
 * every field starts at null or 0 until set.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class ReportTypeResp extends BaseResponseData {
    private static final long serialVersionUID = -1414949070644351807L;

    /**
     * Codes for mediaType: 1 for audio and 2 for video. An unset mediaType is 0 and matches
     * neither.
     */
    public static final short AUDIOMEDIATYPE = 1;
    public static final short VIDEOMEDIATYPE = 2;

    private String dataConfinfo;
    private short mediaType;
    private ConfURLData confData;
    public ReportTypeResp (BaseMsg msg){
        super(msg);
    }
    public String getDataConfinfo() {
        return dataConfinfo;
    }
    public void setDataConfinfo(String dataConfinfo) {
        this.dataConfinfo = dataConfinfo;
    }
    public short getMediaType() {
        return mediaType;
    }
    public void setMediaType(short mediaType) {
        this.mediaType = mediaType;
    }
    public ConfURLData getConfData() {
        return confData;
    }
    public void setConfData(ConfURLData confData) {
        this.confData = confData;
    }
    @Override
    public String toString() {
        return "ReportTypeResp [dataConfinfo=" + dataConfinfo + ", mediaType="
                + mediaType + "]";
    }

}
