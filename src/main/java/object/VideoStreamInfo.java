/*
 * Records what is known about one video or data stream of a call. It holds the encoder and decoder
 * names, sizes and profiles, send and receive frame rates and bit rates, the transport type, and
 * the loss fraction, jitter and delay for each direction, plus the picture height and width.
 * Values are stored exactly as the setters receive them, with no conversion or range check. Only
 * the transport type can be read back.
 */
package object;

import common.TransportType;

/**
 * A video or data stream of a call.
 */
public class VideoStreamInfo {
    private String encodeName;
    private String decodeName;
    /**
     * The sizes are strings and are kept apart from the int height and width below. Nothing here
     * keeps the two forms in step.
     */
    private String encoderSize;
    private String decoderSize;
    private int sendFrameRate;
    private int recvFrameRate;
    /**
     * This field holds a TransportType value rather than a boolean. getIsSRTP returns it
     * unchanged, and it stays null until set.
     */
    private TransportType isSRTP;
    private int videoSendBitRate;
    private int videoRecvBitRate;
    private String encoderProfile;
    private String decoderProfile;
    /**
     * Loss, jitter and delay are floats, kept once for sending and once for receiving. They hold
     * whatever the setters pass in, with no scaling or clamping.
     */
    private float videoSendLossFraction;
    private float videoSendJitter;
    private float videoSendDelay;
    private float videoRecvLossFraction;
    private float videoRecvJitter;
    private float videoRecvDelay;
    /**
     * Plain ints that default to 0 until their setters run.
     */
    private int height;
    private int width;

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void setDecodeName(String decodeName) {
        this.decodeName = decodeName;
    }

    public void setEncoderSize(String encoderSize) {
        this.encoderSize = encoderSize;
    }

    public void setDecoderSize(String decoderSize) {
        this.decoderSize = decoderSize;
    }

    public void setSendFrameRate(int sendFrameRate) {
        this.sendFrameRate = sendFrameRate;
    }

    public void setRecvFrameRate(int recvFrameRate) {
        this.recvFrameRate = recvFrameRate;
    }

    public TransportType getIsSRTP() {
        return isSRTP;
    }

    public void setIsSRTP(TransportType isSRTP) {
        this.isSRTP = isSRTP;
    }

    public void setVideoSendBitRate(int videoSendBitRate) {
        this.videoSendBitRate = videoSendBitRate;
    }

    public void setVideoRecvBitRate(int videoRecvBitRate) {
        this.videoRecvBitRate = videoRecvBitRate;
    }

    public void setEncoderProfile(String encoderProfile) {
        this.encoderProfile = encoderProfile;
    }

    public void setDecoderProfile(String decoderProfile) {
        this.decoderProfile = decoderProfile;
    }

    public void setVideoSendLossFraction(float videoSendLossFraction) {
        this.videoSendLossFraction = videoSendLossFraction;
    }

    public void setVideoSendJitter(float videoSendJitter) {
        this.videoSendJitter = videoSendJitter;
    }

    public void setVideoSendDelay(float videoSendDelay) {
        this.videoSendDelay = videoSendDelay;
    }

    public void setVideoRecvLossFraction(float videoRecvLossFraction) {
        this.videoRecvLossFraction = videoRecvLossFraction;
    }

    public void setVideoRecvJitter(float videoRecvJitter) {
        this.videoRecvJitter = videoRecvJitter;
    }

    public void setVideoRecvDelay(float videoRecvDelay) {
        this.videoRecvDelay = videoRecvDelay;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
