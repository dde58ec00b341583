/*
 * Collects the audio and video settings handed to the call stack. Most setters store one value as
 * given. The port range, frame size, frame rate and data rate setters instead take several ints
 * and turn them into one String through TupParser, and setVideoArs and setJitBufParams pack their
 * arguments into a new int array. Each call replaces the earlier value; nothing here merges or
 * checks the arguments.
 */
package object;

import common.TupBool;
import mimenia.TupParser;

/**
 * The audio and video settings of the call stack.
 */
public class TupCallCfgAudioVideo {
    private String audioCodec;
    private int audioAec;
    private int audioAgc;
    private int audioAnr;
    private int audioDtmfMode;
    private int audioIlbcmode;
    private int audioNetatelevel;
    private int audioOpenSLESMode;
    private int audioClockrate;
    private int dscpAudio;
    private int dscpVideo;
    private int forceIdrInfo;
    private int videoCoderQuality;
    private int videoKeyframeinterval;
    private int videoNetLossRate;
    private String videoCodec;
    private TupBool videoErrorcorrecting;
    private TupBool videoForceSingleH264Pt;
    private TupBool captureRotateCtrlMode;
    /**
     * audioNetATEParams and videoHdaccelerate are held by reference as passed, so the caller's
     * object and this one share any later change to it.
     */
    private AudioNetATEParams audioNetATEParams;
    private HdacceleRate videoHdaccelerate;
    /**
     * These five Strings are written only by the setters below that call TupParser; their text
     * format is decided there, not in this class.
     */
    private String audioPortRange;
    private String videoPortRange;
    private String videoFramesize;
    private String videoFramerate;
    private String videoDatarate;
    /**
     * Once their setters have run, videoArs has six slots and jitBufParams three, in the order of
     * those setters' parameters; before that, both are null.
     */
    private int[] videoArs;
    private int[] jitBufParams;

    public String getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setAudioAec(int audioAec) {
        this.audioAec = audioAec;
    }

    public void setAudioAgc(int audioAgc) {
        this.audioAgc = audioAgc;
    }

    public void setAudioAnr(int audioAnr) {
        this.audioAnr = audioAnr;
    }

    public void setAudioDtmfMode(int audioDtmfMode) {
        this.audioDtmfMode = audioDtmfMode;
    }

    public void setAudioIlbcmode(int audioIlbcmode) {
        this.audioIlbcmode = audioIlbcmode;
    }

    public void setAudioNetatelevel(int audioNetatelevel) {
        this.audioNetatelevel = audioNetatelevel;
    }

    public void setAudioOpenSLESMode(int audioOpenSLESMode) {
        this.audioOpenSLESMode = audioOpenSLESMode;
    }

    public void setAudioClockrate(int audioClockrate) {
        this.audioClockrate = audioClockrate;
    }

    public void setDscpAudio(int dscpAudio) {
        this.dscpAudio = dscpAudio;
    }

    public void setDscpVideo(int dscpVideo) {
        this.dscpVideo = dscpVideo;
    }

    public void setForceIdrInfo(int forceIdrInfo) {
        this.forceIdrInfo = forceIdrInfo;
    }

    public void setVideoCoderQuality(int videoCoderQuality) {
        this.videoCoderQuality = videoCoderQuality;
    }

    public void setVideoKeyframeinterval(int videoKeyframeinterval) {
        this.videoKeyframeinterval = videoKeyframeinterval;
    }

    public void setVideoNetLossRate(int videoNetLossRate) {
        this.videoNetLossRate = videoNetLossRate;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoErrorcorrecting(TupBool videoErrorcorrecting) {
        this.videoErrorcorrecting = videoErrorcorrecting;
    }

    public void setVideoForceSingleH264Pt(TupBool videoForceSingleH264Pt) {
        this.videoForceSingleH264Pt = videoForceSingleH264Pt;
    }

    public void setCaptureRotateCtrlMode(TupBool captureRotateCtrlMode) {
        this.captureRotateCtrlMode = captureRotateCtrlMode;
    }

    public void setAudioNetATEParams(AudioNetATEParams audioNetATEParams) {
        this.audioNetATEParams = audioNetATEParams;
    }

    public void setVideoHdaccelerate(HdacceleRate videoHdaccelerate) {
        this.videoHdaccelerate = videoHdaccelerate;
    }

    /**
     * Hands minPort and maxPort to TupParser in that order. No check that minPort is at most
     * maxPort happens here, so a call with 6000 and 5000 passes both on as given.
     */
    public void setAudioPortRange(int minPort, int maxPort) {
        audioPortRange = TupParser.getPortRangeData(minPort, maxPort);
    }

    public void setVideoPortRange(int minPort, int maxPort) {
        videoPortRange = TupParser.getPortRangeData(minPort, maxPort);
    }

    /**
     * The three sizes go to TupParser in the order frameSize, minFrameSize, decodeFrameSize;
     * swapped arguments are not caught here.
     */
    public void setVideoFramesize(int frameSize, int minFrameSize, int decodeFrameSize) {
        videoFramesize = TupParser.getVideoFramesizeData(frameSize, minFrameSize, decodeFrameSize);
    }

    public void setVideoFramerate(int frameRate, int minFrameRate) {
        videoFramerate = TupParser.getVideoFramerateData(frameRate, minFrameRate);
    }

    /**
     * Four ints, dataRate, minDataRate, maxDataRate and maxBw, become one String; none is bounded
     * by the others here.
     */
    public void setVideoDatarate(int dataRate, int minDataRate, int maxDataRate, int maxBw) {
        videoDatarate = TupParser.getVideoDatarateData(dataRate, minDataRate, maxDataRate, maxBw);
    }

    public void setVideoArs(int ars, int arsCtrlFec, int arsCtrlBitRate, int arsCtrlFrameRate, int arsCtrlFrameSize,
            int arsCtrlDataShaping) {
        // Slot 0 holds ars and slots 1 to 5 hold the arsCtrl values, so setVideoArs(1, 1, 0, 1, 0,
        // 0) stores {1, 1, 0, 1, 0, 0}, with arsCtrlBitRate at index 2.
        videoArs = new int[] {ars, arsCtrlFec, arsCtrlBitRate, arsCtrlFrameRate, arsCtrlFrameSize, arsCtrlDataShaping};
    }

    public void setJitBufParams(int min, int max, int peak) {
        // A fresh array replaces the old one on each call; setJitBufParams(20, 80, 200) stores
        // {20, 80, 200}, with min at index 0 and peak at index 2.
        jitBufParams = new int[] {min, max, peak};
    }
}
