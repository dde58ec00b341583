/*
 * Holds the figures of one call's audio stream: whether it is active, its codecs, channel,
 * transport, and send and receive statistics. Values are stored through setters as given; only the
 * transport has a getter.
 */
package object;

import common.TransportType;
import common.TupBool;

/**
 * The audio stream of a call.
 */
public class AudioStreamInfo {
    /**
     * A TupBool, so besides true and false it can hold TUP_BUT for not set.
     */
    private TupBool isCalling;
    private String encodeProtocol;
    private String decodeProtocol;
    private int channelID;
    /**
     * Despite its name, holds a TransportType, either plain RTP or SRTP, not a boolean.
     */
    private TransportType isSRTP;
    private int sendBitRate;
    private int recvBitRate;
    /**
     * Send figures from here to fSendDelay mirror the receive figures that follow, except that
     * only the receive side has a total lost-packet count.
     */
    private float fSendLossFraction;
    private float fSendNetLossFraction;
    private float fSendJitter;
    private float fSendDelay;
    /**
     * A whole count, unlike the neighbouring loss fractions, which are floats.
     */
    private int ulRecvTotalLostPacket;
    private float fRecvLossFraction;
    private float fRecvNetLossFraction;
    private float fRecvJitter;
    private float fRecvDelay;

    public void setIsCalling(TupBool isCalling) {
        this.isCalling = isCalling;
    }

    public void setEncodeProtocol(String encodeProtocol) {
        this.encodeProtocol = encodeProtocol;
    }

    public void setDecodeProtocol(String decodeProtocol) {
        this.decodeProtocol = decodeProtocol;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public TransportType getIsSRTP() {
        return isSRTP;
    }

    public void setIsSRTP(TransportType isSRTP) {
        this.isSRTP = isSRTP;
    }

    public void setSendBitRate(int sendBitRate) {
        this.sendBitRate = sendBitRate;
    }

    public void setRecvBitRate(int recvBitRate) {
        this.recvBitRate = recvBitRate;
    }

    public void setfSendLossFraction(float fSendLossFraction) {
        this.fSendLossFraction = fSendLossFraction;
    }

    public void setfSendNetLossFraction(float fSendNetLossFraction) {
        this.fSendNetLossFraction = fSendNetLossFraction;
    }

    public void setfSendJitter(float fSendJitter) {
        this.fSendJitter = fSendJitter;
    }

    public void setfSendDelay(float fSendDelay) {
        this.fSendDelay = fSendDelay;
    }

    public void setUlRecvTotalLostPacket(int ulRecvTotalLostPacket) {
        this.ulRecvTotalLostPacket = ulRecvTotalLostPacket;
    }

    public void setfRecvLossFraction(float fRecvLossFraction) {
        this.fRecvLossFraction = fRecvLossFraction;
    }

    public void setfRecvNetLossFraction(float fRecvNetLossFraction) {
        this.fRecvNetLossFraction = fRecvNetLossFraction;
    }

    public void setfRecvJitter(float fRecvJitter) {
        this.fRecvJitter = fRecvJitter;
    }

    public void setfRecvDelay(float fRecvDelay) {
        this.fRecvDelay = fRecvDelay;
    }
}
