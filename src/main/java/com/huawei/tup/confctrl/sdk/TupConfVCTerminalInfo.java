/*
 * Describes a video terminal to invite into a conference: its id, number, URI, IP address, country
 * and area codes and phone numbers, with terminal type and language from the conference control
 * library. Several strings come with a separate length field, and telNum comes with telcount. Each
 * getter returns its field as stored, so no length or count is computed from, or checked against,
 * its string or list.
 */
package com.huawei.tup.confctrl.sdk;

import com.huawei.tup.confctrl.Ccsitecalllanguagetype;
import com.huawei.tup.confctrl.Ccsitecallterminaltype;
import java.util.List;

/**
 * A video terminal to invite into a conference.
 */
public class TupConfVCTerminalInfo {
    private String terminalID;
    /**
     * getTerminalIDLength returns this as stored; it is not derived from terminalID, and the same
     * holds for the other length fields.
     */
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

    public int getTerminalIDLength() {
        return terminalIDLength;
    }

    public String getPucNumber() {
        return pucNumber;
    }

    public int getNumberLen() {
        return numberLen;
    }

    public String getURI() {
        return uri;
    }

    public int getURILen() {
        return uriLen;
    }

    public Ccsitecallterminaltype getTerminalType() {
        return terminalType;
    }

    public int getUdwSiteBandwidth() {
        return udwSiteBandwidth;
    }

    public Ccsitecalllanguagetype getLanguageType() {
        return languageType;
    }

    public String getTerminalIPAddr() {
        return terminalIPAddr;
    }

    public int getIpType() {
        return ipType;
    }

    public String getInternationCode() {
        return internationCode;
    }

    public int getInternationCodeLen() {
        return internationCodeLen;
    }

    public String getNationCode() {
        return nationCode;
    }

    public int getNationCodeLen() {
        return nationCodeLen;
    }

    public int getTelcount() {
        return telcount;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list too.
     */
    public List<String> getTelNum() {
        return telNum;
    }
}
