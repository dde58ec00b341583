/*
 * Pairs a call id with the MediaType of its first decoded stream; the media type has a getter,
 * while the call id has only a setter.
 */
package object;

import common.MediaType;

/**
 * The first decoded stream of a call.
 */
public class DecodeSuccessInfo {
    private int callId;
    private MediaType mediaType;

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
