/*
 * Holds two HdacceleType values, one for encoding and one for decoding, each set and read on its
 * own; TupCallCfgAudioVideo keeps one of these as its video setting.
 */
package object;

import common.HdacceleType;

/**
 * Whether video is encoded and decoded by hardware.
 */
public class HdacceleRate {
    private HdacceleType encode;
    private HdacceleType decode;

    public HdacceleType getEncode() {
        return encode;
    }

    public void setEncode(HdacceleType encode) {
        this.encode = encode;
    }

    public HdacceleType getDecode() {
        return decode;
    }

    public void setDecode(HdacceleType decode) {
        this.decode = decode;
    }
}
