/*
 * A plain holder for one conference member: number, status code, speaking right and join time,
 * with no logic or checks.
 */
package com.huawei.ctc.entity;

/**
 * <p>
 * 会议成员对象
 * </p>
 */
public class ConferMember {

    
    private String memberNum;
    
    private int memberStatus;
    
    private int spkRight;
    
    /**
     * The join time is an int here, while the join and leave notifications carry times as strings.
     */
    private int joinTime;

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getSpkRight() {
        return spkRight;
    }

    public void setSpkRight(int spkRight) {
        this.spkRight = spkRight;
    }

    public int getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(int joinTime) {
        this.joinTime = joinTime;
    }

   
    
}
