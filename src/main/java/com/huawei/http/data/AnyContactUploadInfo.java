package com.huawei.http.data;

/**
 * A call record uploaded to the cloud address book: who called whom, and when (server time in
 * seconds). Status and talk time stay 0 for the calls recorded at their start.
 */
public class AnyContactUploadInfo {
    private String fromId;

    private String fromNumber;

    private String toId;

    private String toNumber;

    /**
     * Status and talk time have no setters, so every record built here carries 0 for both.
     */
    private int status;

    private long longTalkTime;

    /**
     * Server time in seconds: a call at 1000 seconds is 1000. A millisecond value would read 1000
     * times too late.
     */
    private long inTime;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromNumber() {
        return fromNumber;
    }

    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToNumber() {
        return toNumber;
    }

    public void setToNumber(String toNumber) {
        this.toNumber = toNumber;
    }

    public int getStatus() {
        return status;
    }

    public long getLongTalkTime() {
        return longTalkTime;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }
}
