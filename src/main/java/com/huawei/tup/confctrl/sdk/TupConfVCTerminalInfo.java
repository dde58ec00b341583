package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.Ccsitecalllanguagetype;
import com.huawei.tup.confctrl.Ccsitecallterminaltype;
import java.util.List;

/**
 * A video terminal to invite into a conference.
 */
public class TupConfVCTerminalInfo {
    private String terminalID;
    private int terminalIDLength;
    private String pucNumber;
    private int numberLen;
    private String uri;
    private int uriLen;
    private Ccsitecallterminaltype terminalType;
    private int udwSiteBandwidth;
    private Ccsitecalllanguagetype languageType;
    private String terminalIPAddr;
    private int ipType;
    private String internationCode;
    private int internationCodeLen;
    private String nationCode;
    private int nationCodeLen;
    private int telcount;
    private List<String> telNum;

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public int getTerminalIDLength() {
        return terminalIDLength;
    }

    public void setTerminalIDLength(int terminalIDLength) {
        this.terminalIDLength = terminalIDLength;
    }

    public String getPucNumber() {
        return pucNumber;
    }

    public void setPucNumber(String pucNumber) {
        this.pucNumber = pucNumber;
    }

    public int getNumberLen() {
        return numberLen;
    }

    public void setNumberLen(int numberLen) {
        this.numberLen = numberLen;
    }

    public String getURI() {
        return uri;
    }

    public void setURI(String uri) {
        this.uri = uri;
    }

    public int getURILen() {
        return uriLen;
    }

    public void setURILen(int uriLen) {
        this.uriLen = uriLen;
    }

    public Ccsitecallterminaltype getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Ccsitecallterminaltype terminalType) {
        this.terminalType = terminalType;
    }

    public int getUdwSiteBandwidth() {
        return udwSiteBandwidth;
    }

    public void setUdwSiteBandwidth(int udwSiteBandwidth) {
        this.udwSiteBandwidth = udwSiteBandwidth;
    }

    public Ccsitecalllanguagetype getLanguageType() {
        return languageType;
    }

    public void setLanguageType(Ccsitecalllanguagetype languageType) {
        this.languageType = languageType;
    }

    public String getTerminalIPAddr() {
        return terminalIPAddr;
    }

    public void setTerminalIPAddr(String terminalIPAddr) {
        this.terminalIPAddr = terminalIPAddr;
    }

    public int getIpType() {
        return ipType;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }

    public String getInternationCode() {
        return internationCode;
    }

    public void setInternationCode(String internationCode) {
        this.internationCode = internationCode;
    }

    public int getInternationCodeLen() {
        return internationCodeLen;
    }

    public void setInternationCodeLen(int internationCodeLen) {
        this.internationCodeLen = internationCodeLen;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public int getNationCodeLen() {
        return nationCodeLen;
    }

    public void setNationCodeLen(int nationCodeLen) {
        this.nationCodeLen = nationCodeLen;
    }

    public int getTelcount() {
        return telcount;
    }

    public void setTelcount(int telcount) {
        this.telcount = telcount;
    }

    public List<String> getTelNum() {
        return telNum;
    }

    public void setTelNum(List<String> telNum) {
        this.telNum = telNum;
    }
}
