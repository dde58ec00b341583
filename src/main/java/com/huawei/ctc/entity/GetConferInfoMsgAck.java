/*
 * Holds the details of one conference as returned in a query response, with one String field per
 * reported attribute. Every value is stored exactly as set, with no parsing or checking, and each
 * stays null until its setter runs. The constructor hands the received message to the parent
 * class.
 */
package com.huawei.ctc.entity;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class GetConferInfoMsgAck extends BaseResponseData {
    
    private static final long serialVersionUID = -6829267360862630183L;
    
    private String confID;
    private String confState;
    /**
     * Both passwords are held as plain Strings and returned unchanged by their getters; nothing in
     * this class masks or clears them.
     */
    private String confPassword;
    private String chairPassword;
    private String chairUCAccount;
    private String subject;
    private String bgMusic;
    /**
     * A String rather than a boolean, so its text is stored and returned unchanged.
     */
    private String record;
    private String confType;
    /**
     * Kept as a String, like onlineNum below, so a caller that does arithmetic on it must parse it
     * itself and handle null.
     */
    private String maxSize;
    private String onlineNum;
    private String createTime;
    
    public GetConferInfoMsgAck(BaseMsg msg) {
        super(msg);
    }

    public String getConfID() {
        return confID;
    }
    public void setConfID(String confID) {
        this.confID = confID;
    }
    public String getConfState() {
        return confState;
    }
    public void setConfState(String confState) {
        this.confState = confState;
    }
    public String getConfPassword() {
        return confPassword;
    }
    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }
    public String getChairPassword() {
        return chairPassword;
    }
    public void setChairPassword(String chairPassword) {
        this.chairPassword = chairPassword;
    }
    public String getChairUCAccount() {
        return chairUCAccount;
    }
    public void setChairUCAccount(String chairUCAccount) {
        this.chairUCAccount = chairUCAccount;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getBgMusic() {
        return bgMusic;
    }
    public void setBgMusic(String bgMusic) {
        this.bgMusic = bgMusic;
    }
    public String getRecord() {
        return record;
    }
    public void setRecord(String record) {
        this.record = record;
    }
    public String getConfType() {
        return confType;
    }
    public void setConfType(String confType) {
        this.confType = confType;
    }
    public String getMaxSize() {
        return maxSize;
    }
    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }
    public String getOnlineNum() {
        return onlineNum;
    }
    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
