/*
 * Holds the media settings of the call stack: BFCP on/off, MOS reporting switch, threshold, time
 * and notify type, SRTP mode and merging, RTP priority, pack mode, I-frame method, fluid control,
 * and recording format. Each field has its own setter, except the recording values, which one
 * setter fills together.
 */
package object;

import common.TupBool;

/**
 * The media settings of the call stack.
 */
public class TupCallCfgMedia {
    /**
     * Int fields read 0 and TupBool fields read null until their setter has run.
     */
    private TupBool enableBFCP;
    private TupBool mediaMosSendInfoSwitch;
    private int mediaMosThreshold;
    private int mediaMosTime;
    private int mosNotifyType;
    private int mediaSrtpMode;
    private TupBool mediaMergeSrtpRtp;
    private int mediaRtpPriority;
    private TupBool mediaUsepackmode;
    private TupBool mediaIframeMethod;
    private TupBool mediaFluidControl;
    /**
     * Null until setMediaRecordfileInfo is called; after that it always has four entries.
     */
    private int[] mediaRecordfileInfo;
    private String mediaRecordEncode;

    public void setEnableBFCP(TupBool enableBFCP) {
        this.enableBFCP = enableBFCP;
    }

    public void setMediaMosSendInfoSwitch(TupBool mediaMosSendInfoSwitch) {
        this.mediaMosSendInfoSwitch = mediaMosSendInfoSwitch;
    }

    public void setMediaMosThreshold(int mediaMosThreshold) {
        this.mediaMosThreshold = mediaMosThreshold;
    }

    public void setMediaMosTime(int mediaMosTime) {
        this.mediaMosTime = mediaMosTime;
    }

    public void setMosNotifyType(int mosNotifyType) {
        this.mosNotifyType = mosNotifyType;
    }

    public void setMediaSrtpMode(int mediaSrtpMode) {
        this.mediaSrtpMode = mediaSrtpMode;
    }

    public void setMediaMergeSrtpRtp(TupBool mediaMergeSrtpRtp) {
        this.mediaMergeSrtpRtp = mediaMergeSrtpRtp;
    }

    public void setMediaRtpPriority(int mediaRtpPriority) {
        this.mediaRtpPriority = mediaRtpPriority;
    }

    public void setMediaUsepackmode(TupBool mediaUsepackmode) {
        this.mediaUsepackmode = mediaUsepackmode;
    }

    public void setMediaIframeMethod(TupBool mediaIframeMethod) {
        this.mediaIframeMethod = mediaIframeMethod;
    }

    public void setMediaFluidControl(TupBool mediaFluidControl) {
        this.mediaFluidControl = mediaFluidControl;
    }

    public void setMediaRecordfileInfo(int format, int channels, int sampleRate, int bitWidth, String encode) {
        // The order is fixed: index 0 is the format, 1 the channels, 2 the sample rate and 3 the
        // bit width. A new array is made on each call, so an array from an earlier call is not
        // changed.
        mediaRecordfileInfo = new int[] {format, channels, sampleRate, bitWidth};
        mediaRecordEncode = encode;
    }
}
