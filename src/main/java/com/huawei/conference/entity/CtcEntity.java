/*
 * Describes one voice conference in a response: its identity, subject, chair, schedule, codes,
 * passwords, media and status fields, and the participant list. Most members are plain accessors.
 * The extra boolean helpers test a single field for null, empty or zero. formatBeginTime and
 * formateEndTime append three zeros to the stored time strings, and setChairmanPwd maps a masked
 * value to empty. Several fields start with non-zero defaults (type 1, confType -1, operate -1,
 * memberUpdateType 2, ctcStatus STATUS_END, timezone "GMT+00:00"), so an untouched instance
 * differs from one explicitly set to 0. toString turns the status, media type and member-update
 * codes into names.
 */
package com.huawei.conference.entity;

import android.text.TextUtils;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.List;

/**
 * 语音会议信息
 */

public class CtcEntity extends BaseResponseData {
    /**
     * Named values of 0, 1 and 3 for the conference type; no constant is declared for 2, and
     * confType itself defaults to -1, which matches none of them.
     */
    public static final int BASE_CONFERENCE_TYPE = 0;
    public static final int NOW_CONFERENCE = 1;
    public static final int ECONF_CONFERENCE_TYPE = 3;
    /**
     * operate defaults to -1, which matches none of these three codes; no constant exists for 2.
     */
    public static final int OPERATION_ADD = 0;
    public static final int OPERATION_MODIFY = 1;
    public static final int OPERATION_CANCEL = 3;
    private static final long serialVersionUID = 981986786027684319L;

    /**
     * 邀请人数
     */
    private int num;
    /**
     * Plain flags, each false until set.
     */
    private boolean mute;
    private boolean lock;
    private boolean record;

    /**
     * 时区
     */
    private String timezone = "GMT+00:00";

    /**
     * 查询类型
     */
    private int type = 1;

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * 会议类型
     */
    private int confType = -1;

    /**
     * 会议媒体类型 1：音频 2：多媒体 3：视频 4：视频多媒体
     */
    private int mediaType;

    /**
     * 会议ID
     */
    private String confId;

    /**
     * Plain int with the name spelled as it stands; it is 0 until setMaxSIze is called.
     */
    private int maxSIze;

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /*
     * 成员更新类型
     */

    private int memberUpdateType = 2;

    public boolean isLock() {
        return lock;
    }

    /*
     * 操作类型：见OPERATION_ADD、OPERATION_MODIFY、OPERATION_CANCEL
     */

    private int operate = -1;

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getConfType() {
        return confType;
    }

    public void setConfType(int confType) {
        this.confType = confType;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * True for any non-zero value, including values outside the documented range 1 to 4; false
     * only for 0, which is also the default.
     */
    public boolean mediaTypeNotZero() {
        if (mediaType != 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getConfId() {
        return confId;
    }

    /**
     * Treats null and "" alike, both giving true.
     */
    public boolean isConfIdEmpty() {
        if (TextUtils.isEmpty(confId)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * 主席方
     */
    private String emcee;

    /**
     * 会议主题
     */
    private String subject;

    /**
     * 所有与会者及被呼人的信息
     */
    private List<CtcMemberEntity> particates;

    public String getEmcee() {
        return emcee;
    }

    /**
     * True only when emcee is neither null nor empty.
     */
    public boolean isEmceeNotEmpty() {
        if (!TextUtils.isEmpty(emcee)) {
            return true;
        }
        else {
            return false;
        }
    }

    public int getMaxSIze() {
        return maxSIze;
    }

    public void setMaxSIze(int maxSIze) {
        this.maxSIze = maxSIze;
    }

    public void setEmcee(String emcee) {
        this.emcee = emcee;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Same null-or-empty test, applied to subject.
     */
    public boolean isSubjectNotEmpty() {
        if (!TextUtils.isEmpty(subject)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<CtcMemberEntity> getParticates() {
        return particates;
    }

    /**
     * Checks only the reference, so an empty list still gives true.
     */
    public boolean particatesNotNull() {
        if (particates != null) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setParticates(List<CtcMemberEntity> particates) {
        this.particates = particates;
    }

    /**
     * 会议开始时间
     */
    private String beginTime;

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Same null-or-empty test, applied to beginTime.
     */
    public boolean isBeginTimeNotEmpty() {
        if (!TextUtils.isEmpty(beginTime)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Appends three zeros to the stored string, for example "1700000000" becomes "1700000000000".
     * Each call appends again, so calling it twice adds six zeros.
     */
    public void formatBeginTime() {
        setBeginTime(this.beginTime + "000");
    }

    /**
     * Stores the decimal form of the long, for example 1700000000000L becomes "1700000000000"; the
     * value is not scaled.
     */
    public void setBeginTime(long beginTime) {
        this.beginTime = String.valueOf(beginTime);
    }

    /**
     * 会议状态： 0：已创建 1：等待加入 2：进行中 3：已结束
     */
    public static final int STATUS_END = 3;

    /**
     * Defaults to STATUS_END (3), so a new entity reads as ended until a status is set.
     */
    private int ctcStatus = STATUS_END;

    public int getCtcStatus() {
        return ctcStatus;
    }

    public void setCtcStatus(int ctcStatus) {
        this.ctcStatus = ctcStatus;
    }

    /**
     * 最后过期时间
     */
    private String lastTime;

    private String creator;

    public String getLastTime() {
        return lastTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * 结束时间
     */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    /**
     * Same null-or-empty test, applied to endTime.
     */
    public boolean isEndTimeNotEmpty() {
        if (!TextUtils.isEmpty(endTime)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Same three-zero append as formatBeginTime, applied to endTime; repeated calls keep
     * appending.
     */
    public void formateEndTime() {
        setEndTime(this.endTime + "000");
    }

    public void setEndTime(long endTime) {
        this.endTime = String.valueOf(endTime);
    }

    /**
     * 是否播放背景音 true为播放
     */
    private boolean bgMusic;

    public boolean isBgMusic() {
        return bgMusic;
    }

    public void setBgMusic(boolean bgMusic) {
        this.bgMusic = bgMusic;
    }

    /**
     * 会议所在的mmc编号
     */
    private String room;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * 会议号
     */
    private String hostNumber;

    public String getHostNumber() {
        return hostNumber;
    }

    /**
     * Same null-or-empty test, applied to hostNumber.
     */
    public boolean hostNumberNotEmpty() {
        if (!TextUtils.isEmpty(hostNumber)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setHostNumber(String hostNumber) {
        this.hostNumber = hostNumber;
    }

    /**
     * 与会者密码
     */
    private String passcode;

    public String getPassCode() {
        return passcode;
    }

    /**
     * Same null-or-empty test, applied to the passcode field.
     */
    public boolean isPassCodeNotEmpty() {
        if (!TextUtils.isEmpty(passcode)) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setPassCode(String passcode) {
        this.passcode = passcode;
    }

    /**
     * 接入号(主席方)
     */
    private String accesscode;

    public String getAccessCode() {
        return accesscode;
    }

    public void setAccessCode(String accessCode) {
        this.accesscode = accessCode;
    }

    /**
     * 对外的接入号
     */
    private String outerAccesscode;

    public String getOuterAccessCode() {
        return outerAccesscode;
    }

    public void setOuterAccessCode(String outerAccessCode) {
        this.outerAccesscode = outerAccessCode;
    }

    /**
     * 主席密码
     */
    private String chairmanPwd;

    /**
     * 是否加密
     */
    private boolean isRtpOrSipEncrypt;

    public boolean isRtpOrSipEncrypt() {
        return isRtpOrSipEncrypt;
    }

    public void setRtpOrSipEncrypt(boolean rtpOrSipEncrypt) {
        this.isRtpOrSipEncrypt = rtpOrSipEncrypt;
    }

    /*
     * 任一为 1 即加密
     */

    public static boolean getEncrypt(short rtpEncrypt, short sipEncrypt) {
        // Only the exact value 1 counts: (1, 0) and (0, 1) give true, while (0, 0) and (2, 2) give
        // false.
        if (rtpEncrypt == 1 || sipEncrypt == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        // The six-asterisk string becomes empty and anything else, including null, is stored as
        // given; setMemberPwd has no such mapping.
        if (null != chairmanPwd && chairmanPwd.equals("******")) {
            this.chairmanPwd = "";
        }
        else {
            this.chairmanPwd = chairmanPwd;
        }
    }

    /**
     * 成员密码
     */
    private String memberPwd;

    public String getMemberPwd() {
        return memberPwd;
    }

    public void setMemberPwd(String memberPwd) {
        this.memberPwd = memberPwd;
    }

    /**
     * 是否拦截未知号码呼入
     */
    private short isFiltered;

    /**
     * Returned as the raw short; no meaning is attached to its values here.
     */
    public short getIsFiltered() {
        return isFiltered;
    }

    public void setIsFiltered(short isFiltered) {
        this.isFiltered = isFiltered;
    }

    private String parentConfId;

    public String getParentConfId() {
        return parentConfId;
    }

    public void setParentConfId(String parentConfId) {
        this.parentConfId = parentConfId;
    }

    /**
     * Both constructors only delegate to the parent, so the status stays as the parent set it.
     */
    public CtcEntity(int status) {
        super(status);
    }

    public CtcEntity(BaseMsg respone) {
        super(respone);
    }

    public int getMemberUpdateType() {
        return memberUpdateType;
    }

    /**
     * Compares against memberUpdateType, which defaults to 2, so isMemberUpdateSameType(2) is true
     * on a fresh instance.
     */
    public boolean isMemberUpdateSameType(int type) {
        if (memberUpdateType == type) {
            return true;
        }else {
            return false;
        }
    }

    public void setMemberUpdateType(int memberUpdateType) {
        this.memberUpdateType = memberUpdateType;
    }

    @Override
    public String toString() {
        String statusString="";
        // Codes 0 to 3 get names; any other value prints as its number, for example 7 prints "7".
        switch (ctcStatus){
            case 0:
                statusString="STATUS_CREATED";
                break;
            case 1:
                statusString="STATUS_TO_ATTEND";
                break;
            case 2:
                statusString="STATUS_IN_PROGRESS";
                break;
            case 3:
                statusString="STATUS_END";
                break;
            default:
                statusString= String.valueOf(ctcStatus);
        }

        String mediaString="";
        // The default mediaType of 0 has no case, so it prints "0".
        switch (mediaType){
            case 1:
                mediaString="AUDIO_CONFERENCE";
                break;
            case 2:
                mediaString="MULTI_CONFERENCE";
                break;
            case 3:
                mediaString="VIDEO_CONFERENCE";
                break;
            case 4:
                mediaString="VIDEO_MULTI_CONFERENCE";
                break;
            default:
                mediaString= String.valueOf(mediaType);
        }

        String memberupdateString="";
        // Codes 0 to 4 get names; the default of 2 prints MEMBER_UPDATE_ADD.
        switch (memberUpdateType){
            case 0:
                memberupdateString="MEMBER_UPDATE_NULL";
                break;
            case 1:
                memberupdateString="MEMBER_UPDATE_ALL";
                break;
            case 2:
                memberupdateString="MEMBER_UPDATE_ADD";
                break;
            case 3:
                memberupdateString="MEMBER_UPDATE_CHANGED";
                break;
            case 4:
                memberupdateString="MEMBER_UPDATE_DELETE";
                break;
            default:
                memberupdateString= String.valueOf(memberUpdateType);
        }
        // Passwords, codes and times are left out; particates is printed through the list's own
        // toString.
        return "CtcEntity{" +
                "confId='" + confId + '\'' +
                ", subject='" + subject + '\'' +
                ", ctcStatus=" + statusString +
                ", mediaType=" + mediaString +
                ", confType=" + confType +
                ", memberUpdateType=" + memberupdateString +
                ", particates=" + particates +
                '}';
    }
}
