// Stand-in for the TUP conference control SDK, which cannot be had here.
package com.huawei.tup.confctrl;

/**
 * A conference's identity and media, as its indications carry it.
 */
public class ConfctrlConfInfo {
    private String confId;
    private String number;
    private String subject;
    private String groupUri;
    private int mediaType;
    private String confUri;
    private String dateconfUri;
    private String dataRandom;
    private String password;
    private int isSvcConf;
    private String svcLable;
    private int svcLableCount;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getConfUri() {
        return confUri;
    }

    public void setConfUri(String confUri) {
        this.confUri = confUri;
    }

    public String getDateconfUri() {
        return dateconfUri;
    }

    public String getDataRandom() {
        return dataRandom;
    }

    public void setDataRandom(String dataRandom) {
        this.dataRandom = dataRandom;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsSvcConf() {
        return isSvcConf;
    }

    public void setIsSvcConf(int isSvcConf) {
        this.isSvcConf = isSvcConf;
    }

    public String getSvcLable() {
        return svcLable;
    }

    public void setSvcLable(String svcLable) {
        this.svcLable = svcLable;
    }

    public int getSvcLableCount() {
        return svcLableCount;
    }

    public void setSvcLableCount(int svcLableCount) {
        this.svcLableCount = svcLableCount;
    }
}
