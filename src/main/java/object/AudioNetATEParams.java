/*
 * Carries integer tuning values for audio network adaptation, each set on its own; nothing here
 * reads them back.
 */
package object;

/**
 * Tuning of the audio network adaptation.
 */
public class AudioNetATEParams {
    private int iEnableThreshold;
    private int iLongSolvePercent;
    /**
     * Bitrate and frame rate come as maximum and minimum pairs; each setter stores its value as
     * given, so the two of a pair are never compared here.
     */
    private int iMaxCodecBitrate;
    private int iMinCodecBitrate;
    private int iMaxFramerate;
    private int iMinFramerate;
    private int iMaxIPBitrate;
    /**
     * iMaxRedDepth and iRedDepth are set apart, and no setter keeps one within the other.
     */
    private int iMaxRedDepth;
    private int iRedDepth;

    public void setiEnableThreshold(int iEnableThreshold) {
        this.iEnableThreshold = iEnableThreshold;
    }

    public void setiLongSolvePercent(int iLongSolvePercent) {
        this.iLongSolvePercent = iLongSolvePercent;
    }

    public void setiMaxCodecBitrate(int iMaxCodecBitrate) {
        this.iMaxCodecBitrate = iMaxCodecBitrate;
    }

    public void setiMinCodecBitrate(int iMinCodecBitrate) {
        this.iMinCodecBitrate = iMinCodecBitrate;
    }

    public void setiMaxFramerate(int iMaxFramerate) {
        this.iMaxFramerate = iMaxFramerate;
    }

    public void setiMinFramerate(int iMinFramerate) {
        this.iMinFramerate = iMinFramerate;
    }

    public void setiMaxIPBitrate(int iMaxIPBitrate) {
        this.iMaxIPBitrate = iMaxIPBitrate;
    }

    public void setiMaxRedDepth(int iMaxRedDepth) {
        this.iMaxRedDepth = iMaxRedDepth;
    }

    public void setiRedDepth(int iRedDepth) {
        this.iRedDepth = iRedDepth;
    }
}
