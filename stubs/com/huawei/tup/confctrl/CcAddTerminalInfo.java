// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

import java.util.List;

/**
 * A video terminal to add to a conference.
 */
public class CcAddTerminalInfo {
    private String terminalId;
    private int terminalIdLength;
    private String number;
    private int numberLen;
    private String uri;
    private int uriLen;
    private Ccsitecallterminaltype terminalType;
    private int siteBandwidth;
    private Ccsitecalllanguagetype languageType;
    private CCIPAddr terminalIpAddr;
    private String internationCode;
    private int internationCodeLen;
    private String nationCode;
    private int nationCodeLen;
    private int telCount;
    private List<CcE164Num> telInfo;

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalIdLength(int terminalIdLength) {
        this.terminalIdLength = terminalIdLength;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberLen(int numberLen) {
        this.numberLen = numberLen;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUriLen(int uriLen) {
        this.uriLen = uriLen;
    }

    public void setTerminalType(Ccsitecallterminaltype terminalType) {
        this.terminalType = terminalType;
    }

    public void setSiteBandwidth(int siteBandwidth) {
        this.siteBandwidth = siteBandwidth;
    }

    public void setLanguageType(Ccsitecalllanguagetype languageType) {
        this.languageType = languageType;
    }

    public void setTerminalIpAddr(CCIPAddr terminalIpAddr) {
        this.terminalIpAddr = terminalIpAddr;
    }

    public void setInternationCode(String internationCode) {
        this.internationCode = internationCode;
    }

    public void setInternationCodeLen(int internationCodeLen) {
        this.internationCodeLen = internationCodeLen;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setNationCodeLen(int nationCodeLen) {
        this.nationCodeLen = nationCodeLen;
    }

    public void setTelCount(int telCount) {
        this.telCount = telCount;
    }

    public void setTelInfo(List<CcE164Num> telInfo) {
        this.telInfo = telInfo;
    }
}
