/*
 * Builds the AudioParamXml request carrying nine audio and logging settings. All of them are
 * strings written verbatim in a fixed element order, and the result is logged at debug level
 * before it is returned.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class SetAudioParamMsg {

    private String mix_method;

    private String frame_len;

    private String sample_rate;

    private String audio_codec_fmt;

    private String EC;

    private String AGC;

    private String NR;

    private String log_level;

    private String log_size;

    /**
     * No escaping is applied, so each value must already be valid XML text. A null field comes out
     * as the text null.
     */
    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"AudioParamXml\">")
        .append("<version>1</version>")
        .append("<mix_method>").append(mix_method).append("</mix_method>")
        .append("<frame_len>").append(frame_len).append("</frame_len>")
        .append("<sample_rate>").append(sample_rate).append("</sample_rate>")
        .append("<audio_codec_fmt>").append(audio_codec_fmt).append("</audio_codec_fmt>")
        .append("<EC>").append(EC).append("</EC>")
        .append("<AGC>").append(AGC).append("</AGC>")
        .append("<NR>").append(NR).append("</NR>")
        .append("<log_level>").append(log_level).append("</log_level>")
        .append("<log_size>").append(log_size).append("</log_size>")
        .append("</MSG>");
        Logger.beginDebug("eSpaceService")
        .p(bufXML).end();
        return bufXML.toString();
    }

    /**
     * Arguments map one to one onto the fields in declaration order, with eC, aGC and nR filling
     * EC, AGC and NR. All nine are positional Strings, so two swapped arguments still compile and
     * put values under the wrong tags.
     */
    public SetAudioParamMsg(String mix_method, String frame_len, String sample_rate, String audio_codec_fmt, String eC, String aGC, String nR,
            String log_level, String log_size) {
        this.mix_method = mix_method;
        this.frame_len = frame_len;
        this.sample_rate = sample_rate;
        this.audio_codec_fmt = audio_codec_fmt;
        EC = eC;
        AGC = aGC;
        NR = nR;
        this.log_level = log_level;
        this.log_size = log_size;
    }

}
