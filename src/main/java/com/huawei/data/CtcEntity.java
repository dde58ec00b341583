package com.huawei.data;

import com.huawei.ecs.mip.common.BaseMsg;

import java.util.List;

/**
 * 
 * 这个类对应一条会议信息
 * 
 */
public class CtcEntity extends BaseResponseData
{
    
    /**
     * Keep this value fixed so that serialized conference entries remain readable.
     */
    private static final long serialVersionUID = 981986786027684319L;
    
    /**
     * 会议状态：失败
     */
    public static final int STATUS_FAIL = 1;
    
    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 2;
    
    /**
     * 已结束
     */
    public static final int STATUS_END = 3;
    
    /**
     * 未定义的
     */
    public static final int STATUS_UNKNOW = 4;
    
    /**
     * CTC MCU 会议类型
     */
    public static final int CTC_CONFERENCE_TYPE = 1;
    
    /**
     * MEDIAX 会议类型
     */
    public static final int MediaX_CONFERENCE_TYPE = 2;
    
    /**
     * econf会议类型
     */
    public static final int eConf_CONFERENCE_TYPE = 3;
    
    /**
     * 会议主持人。
     */
    private String emcee;
    
    /**
     * 会议主题。
     */
    private String subject;
    
    /**
     * 会议最大人数
     */
    private int maxSIze;
    
    /**
     * 会议与会人员个数
     */
    private int num;
    
    /**
     * 参加会议的终端。
     */
    private List<CtcMemberEntity> particates;
    
    /**
     * 开始时间
     */
    private String beginTime;
    
    /**
     * 会议状态 1  2  3
     */
    private int ctcStatus = STATUS_END;
    
    /**
     * 持续时间
     */
    private String lastTime;
    
    /**
     * 结束时间
     */
    private String endTime;
    
    /**
     * 时区
     */
    private String timezone = "GMT+00:00";
    
    /**
     * 会议号
     */
    private String confId;
    
    /**
     * 会议室静音
     */
    private boolean mute;
    
    /**
     * 会议室锁定
     */
    private boolean lock;
    
    /**
     * 会议是否正在录音
     */
    private boolean record;
    
    /**
     * 背景音乐
     */
    private boolean bgMusic;
    
    /**
     * 会议室
     */
    private String room;
    
    /**
     * 媒体类型
     */
    private int mediaType;
    
    /**
     * 创建人
     */
    private String creator;
    
    /**
     * 主持人号码
     */
    private String hostNumber;

    /**
     * 会议密码
     */
    private String passcode;
    
    /**
     * 接入号
     */
    private String accesscode;

    /**
     * 是否加密
     */
    private boolean isRtpOrSipEncrypt;
    
    /**
     * 操作类型
     */
    private int operate = -1;
    
    /**
     * 会议类型
     */
    private int type = 1;
    
    /**
     * 构造函数,调用父类的
     * @param inMsg
     */
    public CtcEntity(BaseMsg inMsg)
    {
        // Fields keep their declared defaults: status ended, type 1, operate -1 and timezone
        // GMT+00:00.
        super(inMsg);
    }
    
    public int getNum()
    {
        return num;
    }
    
    public void setNum(int num)
    {
        this.num = num;
    }
    
    /**
     * 是不是静音
     * @return boolean
     */
    public boolean isMute()
    {
        return mute;
    }
    
    /**
     * 静音
     * @param isMute boolean
     */
    public void setMute(boolean isMute)
    {
        this.mute = isMute;
    }
    
    /**
     * 是不是锁定
     * @return boolean
     */
    public boolean isLock()
    {
        return lock;
    }
    
    /**
     * 获取操作类型
     * @return int
     */
    public int getOperate()
    {
        return operate;
    }
    
    /**
     * 设置操作类型
     * @param operate int
     */
    public void setOperate(int operate)
    {
        this.operate = operate;
    }
    
    /**
     * 锁定
     * @param isLock boolean
     */
    public void setLock(boolean isLock)
    {
        this.lock = isLock;
    }
    
    /**
     * 是不是在录
     * @return boolean
     */
    public boolean isRecord()
    {
        return record;
    }
    
    /**
     * 录制
     * @param isRecord boolean
     */
    public void setRecord(boolean isRecord)
    {
        this.record = isRecord;
    }
    
    /**
     * 获取时区
     * @return String
     */
    public String getTimezone()
    {
        return timezone;
    }
    
    /**
     * 设置时区
     * @param timezone
     */
    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }
    
    /**
     * 获取类型
     * @return int
     */
    public int getType()
    {
        return type;
    }
    
    /**
     * 设置类型
     * @param inType
     */
    public void setType(int inType)
    {
        this.type = inType;
    }
    
    /**
     * getMediaType
     * @return int
     */
    public int getMediaType()
    {
        return mediaType;
    }
    
    /**
     * setMediaType
     * @param mediaType int
     */
    public void setMediaType(int mediaType)
    {
        this.mediaType = mediaType;
    }
    
    /**
     * getConfId
     * @return String
     */
    public String getConfId()
    {
        return confId;
    }
    
    /**
     * setConfId
     * @param confId String
     */
    public void setConfId(String confId)
    {
        this.confId = confId;
    }
    
    /**
     * getEmcee
     * @return String
     */
    public String getEmcee()
    {
        return emcee;
    }
    
    /** 
     * getMaxSIze
     * @return int
     */
    
    public int getMaxSIze()
    {
        return maxSIze;
    }
    
    /** 
     * setMaxSIze
     * @param maxSIze int
     */
    public void setMaxSIze(int maxSIze)
    {
        this.maxSIze = maxSIze;
    }
    
    /**
     * setEmcee
     * @param emcee String
     */
    public void setEmcee(String emcee)
    {
        this.emcee = emcee;
    }
    
    /**
     * getSubject
     * @return String
     */
    public String getSubject()
    {
        return subject;
    }
    
    /**
     * setSubject
     * @param subject String
     */
    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    
    /**
     * getParticates
     * @return List<CtcMemberEntity>
     */
    public List<CtcMemberEntity> getParticates()
    {
        return particates;
    }
    
    /**
     * setParticates
     * @param particates List<CtcMemberEntity>
     */
    public void setParticates(List<CtcMemberEntity> particates)
    {
        this.particates = particates;
    }
    
    /**
     * getBeginTime
     * @return String
     */
    public String getBeginTime()
    {
        return beginTime;
    }
    
    /**
     * setBeginTime
     * @param beginTime String
     */
    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }
    
    /**
     * setBeginTime
     * @param beginTime long
     */
    public void setBeginTime(long beginTime)
    {
        // A long time is stored as its decimal string, for example 1500 becomes "1500", so both
        // overloads fill the same String field.
        this.beginTime = String.valueOf(beginTime);
    }
    
    /**
     * 获取会议状态
     * @return int
     */
    public int getCtcStatus()
    {
        return ctcStatus;
    }
    
    /**
     * setCtcStatus
     * @param status int
     */
    public void setCtcStatus(int status)
    {
        this.ctcStatus = status;
    }
    
    /**
     * 持续时间
     * @return String
     */
    public String getLastTime()
    {
        return lastTime;
    }
    
    /** 
     * 获取创建者
     * @return String
     */
    public String getCreator()
    {
        return creator;
    }
    
    /** 
     * 设置创建者
     * @param creator String
     */
    public void setCreator(String creator)
    {
        this.creator = creator;
    }
    
    /** 
     * 设置持续时间
     * @param lastTime String
     */
    public void setLastTime(String lastTime)
    {
        this.lastTime = lastTime;
    }
    
    /**
     * getEndTime
     * @return String
     */
    public String getEndTime()
    {
        return endTime;
    }
    
    /**
     * setEndTime
     * @param endTime String
     */
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
    
    /**
     * setEndTime
     * @param endTime long
     */
    public void setEndTime(long endTime)
    {
        // Stored as the decimal string of the value, matching the String overload.
        this.endTime = String.valueOf(endTime);
    }
    
    /**
     * 是否有背景音乐
     * @return boolean
     */
    public boolean isBgMusic()
    {
        return bgMusic;
    }
    
    /**
     * setBgMusic
     * @param isBgMusic boolean
     */
    public void setBgMusic(boolean isBgMusic)
    {
        this.bgMusic = isBgMusic;
    }
    
    /**
     * 获取会议室号码
     * @return String
     */
    public String getRoom()
    {
        return room;
    }
    
    /**
     * setRoom
     * @param room String
     */
    public void setRoom(String room)
    {
        this.room = room;
    }
    
    /**
     * 获取host电话
     * @return String
     */
    public String getHostNumber()
    {
        return hostNumber;
    }
    
    /**
     * setHostNumber
     * @param hostNumber String
     */
    public void setHostNumber(String hostNumber)
    {
        this.hostNumber = hostNumber;
    }
    
    /**
     * 获取密码
     * @return String
     */
    public String getPasscode()
    {
        return passcode;
    }
    
    /**
     * setPasscode
     * @param passcode String
     */
    public void setPasscode(String passcode)
    {
        this.passcode = passcode;
    }
    
    /**
     * getAccesscode
     * @return String
     */
    public String getAccesscode()
    {
        return accesscode;
    }
    
    /**
     * setAccesscode
     * @param accesscode String
     */
    public void setAccesscode(String accesscode)
    {
        this.accesscode = accesscode;
    }

    
    /**
     * 是否加密
     * @return boolean
     */
    public boolean isRtpOrSipEncrypt()
    {
        return isRtpOrSipEncrypt;
    }
    
    /**
     * 设置加密
     * @param b boolean
     */
    public void setRtpOrSipEncrypt(boolean b)
    {
        this.isRtpOrSipEncrypt = b;
    }
    
    /**
     * getEncrypt
     * @param srtpPolicy short
     * @param tlsPolicy short
     * @return boolean 任一策略为 1 时加密
     */
    public static boolean getEncrypt(short srtpPolicy, short tlsPolicy)
    {
         // True when either the SRTP policy or the TLS policy equals 1; any other value of both
         // gives false.
         if (srtpPolicy==1||tlsPolicy==1)
        {
            return true;               
        }
        return false;
    }
    
    @Override
    public String toString()
    {
        // The passcode and access code are left out of this text.
        return "CtcEntity [confId=" + confId + ", creator=" + creator + ", emcee=" + emcee + ", hostNumber="
                        + hostNumber + ", subject=" + subject + ", maxSIze=" + maxSIze + ", num=" + num
                        + ", particates=" + particates + ", beginTime=" + beginTime + ", ctcStatus=" + ctcStatus
                        + ", lastTime=" + lastTime + ", endTime=" + endTime + ", timezone=" + timezone + ", mute="
                        + mute + ", lock=" + lock + ", record=" + record + ", bgMusic=" + bgMusic + ", room=" + room
                        + ", mediaType=" + mediaType + ", operate=" + operate + ", type=" + type
                        +", isRtpOrSipEncrypt = "+isRtpOrSipEncrypt+ "]";
    }
    
    
}
