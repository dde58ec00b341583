/*
 * Describes one conference as a mutable bean: identity, subject, time window, host, media type,
 * status and member list. Instances sort by begin time through compareTo, but equals and hashCode
 * keep Object identity, so two entries with equal data stay distinct in sets and maps. clone
 * copies every field shallowly, then rebuilds the member list with copyReBegain so the copy gets
 * its own list and member objects. getHost and getHostAccount fill themselves in from the first
 * member when unset.
 */
package com.huawei.espace.data.entity;

import com.huawei.utils.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 会议信息实体基类<br>
 *
 * @see <br>
 * 平台：Android<br>
 */
public class ConferenceEntity implements Comparable<ConferenceEntity>,
        Cloneable
{
    /**
     * 即时会议
     */
    public static final int TYPE_INSTANT = 1;

    /**
     * 预约会议
     */
    public static final int TYPE_BOOKING = 2;

    /**
     * 语音会议
     */
    public static final int AUDIO_CONFERENCE_TYPE = 1;

    /**
     * 多方视讯会议
     */
    public static final int MULTI_CONFERENCE_TYPE = 2;

    /**
     * 已创建
     */
    public static final int STATUS_CREATED = 0;

    /**
     * 未开始，待参会
     */
    public static final int STATUS_TO_ATTEND = 1;

    /**
     * 正在进行中
     */
    public static final int STATUS_IN_PROGRESS = 2;

    /**
     * 结束
     */
    public static final int STATUS_END = 3;

    /**
     * 会议桌面共享 关闭
     */
    public static final int SHARE_SCREEN_OFF = 0;

    /**
     * 会议桌面共享 启动
     */
    public static final int SHARE_SCREEN_ON = 1;

    private String confId;

    private String subject; // 会议主题

    private Timestamp beginTime;

    private Timestamp endTime;

    /**
     * Defaults to a zero GMT offset until setTimeZone replaces it.
     */
    private TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");

    private String convener;

    private String hostAccount;

    private String host;

    private String room;

    private int type = TYPE_INSTANT;

    private int mediaType = AUDIO_CONFERENCE_TYPE;

    // 会议成员列表
    private List<ConferenceMemberEntity> confMemberList;

    /**
     * A new entity starts as STATUS_END, TYPE_INSTANT and AUDIO_CONFERENCE_TYPE until the setters
     * change them.
     */
    private int status = STATUS_END;

    private boolean rtpOrSipEncrypt;

    private int timeCount;// 会议进行时间计数

    private String accessCode;

    private String passCode; // 密码

    private boolean fullInfo = false; // 是否完善的会议信息，包括成员等等；

    /**
     * Orders conferences by begin time; a null begin time sorts before any non-null one, and two
     * null begin times compare as equal.
     */
    @Override
    public int compareTo(ConferenceEntity another)
    {
        if (null == getBeginTime())
        {
            return (null == another.getBeginTime()) ? 0 : -1;
        }
        if (null == another.getBeginTime())
        {
            return 1;
        }
        // Both begin times are non-null here, so Timestamp ordering decides; for example, a
        // conference at 09:00 sorts before one at 10:00.
        return this.getBeginTime().compareTo(another.getBeginTime());
    }

    public String getConfId()
    {
        return confId;
    }

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public Timestamp getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(Timestamp beginTime)
    {
        this.beginTime = beginTime;
    }

    public Timestamp getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Timestamp endTime)
    {
        this.endTime = endTime;
    }

    public TimeZone getTimeZone()
    {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone)
    {
        this.timeZone = timeZone;
    }

    public String getConvener()
    {
        return convener;
    }

    public void setConvener(String convener)
    {
        this.convener = convener;
    }

    public String getHostAccount()
    {
        // When no host account was set, the first member's geteSpaceNumber is taken and cached in
        // the field, so later reads skip the lookup. A null list, an empty list or a null first
        // element leaves it unset. If the first member has no type 1 index, the field stays empty
        // and the lookup repeats on every call.
        if (StringUtil.isStringEmpty(hostAccount) && confMemberList != null
                && !confMemberList.isEmpty() && confMemberList.get(0) != null)
        {
            hostAccount = confMemberList.get(0).geteSpaceNumber();
        }
        return hostAccount;
    }

    public void setHostAccount(String hostAccount)
    {
        this.hostAccount = hostAccount;
    }

    public String getHost()
    {
        // Same first-member fallback as getHostAccount, but using the member's plain number; for
        // example, a first member with number "8001" makes an unset host become "8001".
        if (StringUtil.isStringEmpty(host) && confMemberList != null
                && !confMemberList.isEmpty() && confMemberList.get(0) != null)
        {
            host = confMemberList.get(0).getNumber();
        }
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getRoom()
    {
        return room;
    }

    public void setRoom(String room)
    {
        this.room = room;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(int mediaType)
    {
        this.mediaType = mediaType;
    }

    public List<ConferenceMemberEntity> getConfMemberList()
    {
        return confMemberList;
    }

    public void setConfMemberList(List<ConferenceMemberEntity> confMemberList)
    {
        this.confMemberList = confMemberList;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public boolean isRtpOrSipEncrypt()
    {
        return rtpOrSipEncrypt;
    }

    public void setRtpOrSipEncrypt(boolean rtpOrSipEncrypt)
    {
        this.rtpOrSipEncrypt = rtpOrSipEncrypt;
    }

    public int getTimeCount()
    {
        return timeCount;
    }

    public void setTimeCount(int timeCount)
    {
        this.timeCount = timeCount;
    }

    public String getAccessCode()
    {
        return accessCode;
    }

    public void setAccessCode(String accessCode)
    {
        this.accessCode = accessCode;
    }

    public String getPassCode()
    {
        return passCode;
    }

    public void setPassCode(String passCode)
    {
        this.passCode = passCode;
    }

    public boolean isFullInfo()
    {
        return fullInfo;
    }

    public void setFullInfo(boolean fullInfo)
    {
        this.fullInfo = fullInfo;
    }

    /**
     * Identity equality from Object. compareTo returns 0 for equal begin times, yet two separate
     * instances are never equal here.
     */
    public boolean equals(Object obj)
    {
        return super.equals(obj);
    }

    /**
     * Kept on Object's identity hash to stay consistent with equals.
     */
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public String toString()
    {
        // Leaves out the member list, host account, access code and pass code.
        return "ConferenceEntity [confId=" + confId + ", subject=" + subject
                + ", beginTime=" + beginTime + ", endTime=" + endTime
                + ", timeZone=" + timeZone + ", convener=" + convener
                + ", host=" + host + ", room=" + room + ", type=" + type
                + ", mediaType=" + mediaType + ", status=" + status + "]";
    }

    @Override
    public ConferenceEntity clone() throws CloneNotSupportedException
    {
        // super.clone copies each field by reference, including the begin and end Timestamps and
        // the time zone, so those objects are shared with the original.
        ConferenceEntity entity = (ConferenceEntity) super.clone();
        if (confMemberList == null)
        {
            entity.setConfMemberList(null);

        }
        else
        {
            // A new list means adding or removing members in the copy leaves the original's list
            // alone. Each member is rebuilt by copyReBegain, which keeps only number, display
            // name, contact index, email and role.
            List<ConferenceMemberEntity> memberEntities = new ArrayList<ConferenceMemberEntity>();
            for (ConferenceMemberEntity cme : confMemberList)
            {
                memberEntities.add(cme.copyReBegain());
            }
            entity.setConfMemberList(memberEntities);
        }
        return entity;
    }

}
