/*
 * Collects the settings of a call's data stream. The floor-control parameters and port range are
 * kept as objects, and the codec and two TupBool flags are kept as given. Frame size, frame rate,
 * port range and level are not kept as numbers: each of their setters passes its integers to
 * TupParser and stores the string it returns.
 */
package object;

import common.TupBool;
import mimenia.TupParser;

/**
 * The settings of the data (floor control) stream of the call stack.
 */
public class TupCallCfgBFCP {
    private BFCPParam bfcpParam;
    private BFCPPortRange bfcpPortRange;
    private String dataCodec;
    private TupBool dataArq;
    private TupBool dataErrorcorrecting;
    private String dataFramesize;
    private String dataFramerate;
    private String dataPortRange;
    private String dataLevel;

    public void setBfcpParam(BFCPParam bfcpParam) {
        this.bfcpParam = bfcpParam;
    }

    public void setBfcpPortRange(BFCPPortRange bfcpPortRange) {
        this.bfcpPortRange = bfcpPortRange;
    }

    public void setDataCodec(String dataCodec) {
        this.dataCodec = dataCodec;
    }

    public void setDataArq(TupBool dataArq) {
        this.dataArq = dataArq;
    }

    public void setDataErrorcorrecting(TupBool dataErrorcorrecting) {
        this.dataErrorcorrecting = dataErrorcorrecting;
    }

    /**
     * Each call replaces the whole string with one built from all three sizes, so changing a
     * single size means passing the other two again.
     */
    public void setDataFramesize(int frameSize, int minFrameSize, int decodeFrameSize) {
        dataFramesize = TupParser.getVideoFramesizeData(frameSize, minFrameSize, decodeFrameSize);
    }

    public void setDataFramerate(int frameRate, int minFrameRate) {
        dataFramerate = TupParser.getVideoFramerateData(frameRate, minFrameRate);
    }

    /**
     * This string is built from two ports and is separate from the bfcpPortRange object above.
     * Setting one does not change the other.
     */
    public void setDataPortRange(int minPort, int maxPort) {
        dataPortRange = TupParser.getPortRangeData(minPort, maxPort);
    }

    public void setDataLevel(int level, int maxMBPS, int maxFS, int maxBR) {
        dataLevel = TupParser.getVideoLevelData(level, maxMBPS, maxFS, maxBR);
    }
}
