/*
 * Names the protocols used to encode and to decode a call's audio, each set through its own
 * setter.
 */
package object;

/**
 * The codecs of a call's audio.
 */
public class TupStreamInfo {
    private String encodeProtocol;
    private String decodeProtocol;

    public void setEncodeProtocol(String encodeProtocol) {
        this.encodeProtocol = encodeProtocol;
    }

    public void setDecodeProtocol(String decodeProtocol) {
        this.decodeProtocol = decodeProtocol;
    }
}
