/*
 * Holds one conference's schedule, host identity, media mode, pass codes and member list, and
 * answers questions about it such as who the host is, whether the local user is in it, and which
 * join or control actions apply. The host account and host number are resolved lazily: when a
 * field is empty, the getters fall back to the member flagged as host and cache the result.
 * getConfMemberList inserts and stores a chair member when the host is known but absent from the
 * list, so many read methods can change the list. Some answers also depend on the ContactLogic and
 * UportalConnectManager singletons. Video device infos that match no member are parked in a
 * nested, synchronized holder until they are claimed by user id.
 */
package com.huawei.data.entity;

import android.text.TextUtils;

import com.huawei.common.constant.ConferenceConstant;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.ConferenceMemberDao;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.uportal.UportalConnectManager;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conference entity.
 */
public class ConferenceEntity implements Comparable<ConferenceEntity>, Serializable
{
    /**
     * Conference instant type
     */
    public static final int TYPE_INSTANT = 1;
    
    /**
     * Conference booking type
     */
    public static final int TYPE_BOOKING = 2;
    
    /**
     * Conference to be attend
     */
    public static final int STATUS_TO_ATTEND = 1;
    
    /**
     * Conference in progress
     */
    public static final int STATUS_IN_PROGRESS = 2;
    
    /**
     * Conference created
     */
    public static final int STATUS_CREATED = 0;
    
    /**
     * Conference finished
     */
    public static final int STATUS_END = 3;
    
    /**
     * Conference type(audio meeting,multimedia conference)
     */
    public static final int AUDIO_CONFERENCE_TYPE = 1;
    
    /**
     * Conference type(video meeting,multimedia conference)
     */
    public static final int VIDEO_CONFERENCE_TYPE = 3;
    
    /**
     * ConfType Video MultiMedia Conference Type
     */
    public static final int VIDEO_MULTI_CONFERENCE_TYPE = 4;
    
    /**
     * ConfType Audio MultiMedia Conference Type
     */
    public static final int MULTI_CONFERENCE_TYPE = 2;
    
    /**
     * Screen sharing off
     */
    public static final int SHARE_SCREEN_OFF = 0;
    
    /**
     * Screen sharing on
     */
    public static final int SHARE_SCREEN_ON = 1;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Value of isFiltered when the conference is filtered
     */
    public static final short IS_FILTERED_TRUE = 1;
    
    /**
     * Identity of the conference; getConfFromList and isConfIdEqual match on it with
     * String.equals.
     */
    private String confId;
    
    private String subject;
    
    /**
     * Kept as a private copy; the getter and setter copy on the way out and in, so callers cannot
     * change it through a shared Timestamp.
     */
    private Timestamp beginTime;
    
    private Timestamp endTime;
    
    /**
     * Defaults to GMT+00:00 until setTimeZone replaces it.
     */
    private TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");
    
    private String convener;
    
    /**
     * Null or empty means "unknown", and getHostAccount then fills it from the host member's
     * espace number and keeps that value.
     */
    private String hostAccount;
    
    /**
     * Null or empty means "unknown", and getHost then fills it from the host member's number and
     * keeps that value.
     */
    private String host;
    
    private String room;
    
    /**
     * May be overwritten to 5 as a side effect of getConfType, so isMcu, which reads this field
     * directly, can change its answer after that call.
     */
    private int confType;
    
    //Default instant type
    private int type = TYPE_INSTANT;
    
    /**
     * Encodes audio or video, each with or without data: 1 audio, 2 audio plus data, 3 video, 4
     * video plus data.
     */
    private int mediaType = AUDIO_CONFERENCE_TYPE;
    
    private boolean rtpOrSipEncrypt;
    
    /**
     * Starts as a CopyOnWriteArrayList so getConfMemberList can insert the host while other code
     * iterates; setConfMemberList can replace it with any List.
     */
    private List<ConferenceMemberEntity> confMemberList;
    
    /**
     * Starts as STATUS_END, so isJoinConfEnable returns false until a live state is set.
     */
    private int state = STATUS_END;
    
    private String accessCode;
    
    private String outerAccessCode;
    
    private String passCode;
    
    /**
     * Elapsed seconds since the conference began; 0 makes countTime seed it from the begin time.
     */
    private int timeCount;
    
    private boolean fullInfo = false;
    
    /**
     * Compared by callers against IS_FILTERED_TRUE; no other value is defined here.
     */
    private short isFiltered;
    
    /**
     * Device last shown; getLastViewMember maps it back to a member through its user id.
     */
    private VideoDeviceInfo lastViewDeviceInfo;
    
    private UnMatchedDeviceInfo unMatchedDeviceInfoLogic;
    
    private String hostCode;
    
    /**
     * Member pass code, used to build the invite string and as the default code in
     * getSelfPasscodeByRole.
     */
    private String memberCode;
    
    public ConferenceEntity()
    {
        confMemberList = new CopyOnWriteArrayList<ConferenceMemberEntity>();
        this.unMatchedDeviceInfoLogic = new UnMatchedDeviceInfo();
    }
    
    /**
     * getConfFromList
     * @param list
     * @param meetingId
     * @return
     */
    public static ConferenceEntity getConfFromList(List<ConferenceEntity> list,
            String meetingId)
    {
        // A null list or null id gives null. Otherwise the scan returns the first conference whose
        // id equals meetingId, so later duplicates are never reached.
        if (null != list && null != meetingId)
        {
            for (ConferenceEntity conf : list)
            {
                if (meetingId.equals(conf.getConfId()))
                {
                    return conf;
                }
            }
        }

        return null;
    }

    /**
     * Increases the elapsed seconds of each conference.
     * @param list listList
     */
    public static void countTime(List<ConferenceEntity> list)
    {
        // Each call adds exactly one second per conference, so the count tracks wall time only if
        // this is called once per second. The list must be non-null.
        for (int i = 0; i < list.size(); i++)
        {
            ConferenceEntity conf = list.get(i);
            int timeCount = conf.getTimeCount();

            // A zero count is seeded from the begin time first. For example, a conference that
            // began 90 s ago with count 0 is seeded to 90 and then stored as 91.
            if (0 == timeCount)
            {
                timeCount = countTime(conf.getBeginTime());
            }

            conf.setTimeCount(++timeCount);
        }
    }
    
    /**
     * Returns whole seconds since the given time, rounded down. A null time or a time now or in
     * the future gives 0; for example, 2500 ms elapsed gives 2.
     */
    private static int countTime(Timestamp time)
    {
        if (null == time)
        {
            return 0;
        }
        else
        {
            long second = System.currentTimeMillis() - time.getTime();
            
            //Elapsed milliseconds since the begin time
            if (second <= 0)
            {
                return 0;
            }
            else
            {
                return (int)(second / 1000);
            }
        }
    }
    
    /**
     * 
     * @param codeInInputContent: entered code
     * @param history :conference
     * @return true(codeInInputContent is the access code, or access code + "*" + pass code)
     */
    public static boolean isConfByAccessCode(String codeInInputContent,
            ConferenceEntity history)
    {
        // Accepts either the bare access code or access code, "*" and pass code. For example,
        // access "8000" and pass "1234" match "8000" or "8000*1234". The entered code must be
        // non-null.
        String historyCode = history.getAccessCode() + "*" + history.getPassCode();
        
        return codeInInputContent.equals(history.getAccessCode())
                || codeInInputContent.equals(historyCode);
    }
    
    public String getConfId()
    {
        return confId;
    }
    
    /**
     * @param confId conference id
     * @return true the conference id is same with this conference's id
     */
    public boolean isConfIdEqual(String confId)
    {
        // The argument must be non-null; if this conference has no id yet, the result is false.
        return confId.equals(this.getConfId());
    }
    
    public void setConfId(String confId)
    {
        this.confId = confId;
    }
    
    /**
     * 获取subject
     * @return subject string
     */
    public String getSubject()
    {
        return subject;
    }
    
    /**
     * 设置subject
     * @param subject 传入subject的String类型值
     */
    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    
    /**
     * 获取begintime
     * @return begintime timestamp
     */
    public Timestamp getBeginTime()
    {
        // Returns a clone so that a caller changing the result does not change this entity.
        return (null == beginTime) ? null : (Timestamp)beginTime.clone();
    }
    
    /**
     * 设置begintime
     * @param beginTime 传入begintime的timestamp值
     */
    public void setBeginTime(Timestamp beginTime)
    {
        // A null argument is ignored, so the setter cannot clear a begin time once it has been
        // set.
        if (null == beginTime)
        {
            return;
        }
        // Copies through getTime(), so only millisecond precision survives; finer nanoseconds are
        // dropped.
        this.beginTime = new Timestamp(beginTime.getTime());
    }
    
    /**
     * 获取endtime
     * @return endtime timestamp
     */
    public Timestamp getEndTime()
    {
        return (null == endTime) ? null : (Timestamp)endTime.clone();
    }
    
    /**
     * 设置endtime
     * @param endTime 传入endtime的timestamp值
     */
    public void setEndTime(Timestamp endTime)
    {
        // A null argument is ignored; checkEndTime relies on this only when it has a computed
        // replacement.
        if (null == endTime)
        {
            return;
        }
        this.endTime = new Timestamp(endTime.getTime());
    }
    
    /**
     * 获取timezone
     * @return timezone
     */
    public TimeZone getTimeZone()
    {
        return timeZone;
    }
    
    /**
     * 设置timezone
     * @param timeZone 传入timezone的TimeZone值
     */
    public void setTimeZone(TimeZone timeZone)
    {
        this.timeZone = timeZone;
    }
    
    /**
     * 获取convener
     * @return convener string
     */
    public String getConvener()
    {
        return convener;
    }
    
    /**
     * 设置convener
     * @param convener 传入convener的String值
     */
    public void setConvener(String convener)
    {
        this.convener = convener;
    }
    
    /**
     * Returns the first non-null member flagged as host, in list order, or null when none is
     * flagged.
     */
    public ConferenceMemberEntity getHostMemEntity()
    {
        for (ConferenceMemberEntity member : confMemberList)
        {
            if (null != member && member.isHost())
            {
                return member;
            }
        }
        return null;
    }
    
    /**
     * 获取hostaccount
     * @return hostaccount string
     */
    public String getHostAccount()
    {
        // Null is turned into "" so that the following equals check is safe.
        if (null == hostAccount)
        {
            hostAccount = "";
        }
        // The fallback value is stored in the field, so the scan runs only while the account is
        // still empty. A host member with a null espace number leaves the field null, and the next
        // call tries again.
        if (hostAccount.equals(""))
        {
            ConferenceMemberEntity member = getHostMemEntity();
            if (null != member)
            {
                hostAccount = member.getConfMemEspaceNumber();
            }
        }
        return hostAccount;
    }
    
    /**
     * 设置hostaccount
     * @param hostAccount 传入hostaccount的String类型值
     */
    public void setHostAccount(String hostAccount)
    {
        this.hostAccount = hostAccount;
    }
    
    /**
     * 获取host
     * @return host string
     */
    public String getHost()
    {
        // The same lazy fallback as getHostAccount, but using the host member's number.
        if (null == host)
        {
            host = "";
        }
        if ("".equals(host))
        {
            ConferenceMemberEntity member = getHostMemEntity();
            if (null != member)
            {
                host = member.getNumber();
            }
        }
        
        return host;
    }
    
    /**
     * 设置host
     * @param host 传入host的String值
     */
    public void setHost(String host)
    {
        this.host = host;
    }
    
    /**
     * isNoneHost
     */
    public boolean isNoneHost()
    {
    	// Reads the fields directly, not the getters, so the host-member fallback is not applied
    	// here. The result is true only when both the account and the number are null or empty.
    	if (TextUtils.isEmpty(hostAccount) && TextUtils.isEmpty(host))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * 获取room
     * @return room string
     */
    public String getRoom()
    {
        return room;
    }
    
    /**
     * 设置room
     * @param room 传入room的String值
     */
    public void setRoom(String room)
    {
        this.room = room;
    }
    
    /**
     * isMcu
     */
    public boolean isMcu()
    {
        // True only for confType 3 (VIDEO_CONFERENCE_TYPE), read straight from the field.
        return confType == VIDEO_CONFERENCE_TYPE;
    }
    
    /**
     * isAnyMcu
     * @return
     */
    public boolean isAnyMcu()
    {
        return isMcu() || isMcu6();
    }
    
    /**
     * 
     * isMcu6
     * @return
     */
    public boolean isMcu6()
    {
        // 5: MediaX/SMC video conference type
        return getConfType() == ConferenceConstant.CONF_TYPE_MCU_6;
    }
    
    /**
     * ConfType
     * @return
     */
    public int getConfType()
    {
        // When the server connection reports a MediaX/SMC conference and the media type includes
        // video (3 or 4), confType is rewritten to 5 and stored. For example, mediaType 4 gives
        // confType 5 from then on, even if that server mode later changes.
        if (UportalConnectManager.getIns().isMediaxOrSMCConf())
        {
            if (mediaType == VIDEO_CONFERENCE_TYPE
                    || mediaType == VIDEO_MULTI_CONFERENCE_TYPE)
            {
                // 5: MediaX/SMC video conference type
                confType = 5;
            }
        }
        return confType;
    }
    
    /**
     * 设置confType
     * @param confType 传入confType的int类型值
     */
    public void setConfType(int confType)
    {
        // Negative values are ignored, so the previous type is kept.
        if (confType >= 0)
        {
            this.confType = confType;
        }
    }
    
    /**
     * 获取type
     * @return type int
     */
    public int getType()
    {
        return type;
    }
    
    /**
     * 设置type
     * @param type 传入type的int类型值
     */
    public void setType(int type)
    {
        // Only TYPE_INSTANT and TYPE_BOOKING are accepted; any other value leaves the type
        // unchanged.
        if (type != TYPE_INSTANT && type != TYPE_BOOKING)
        {
            return;
        }
        this.type = type;
    }
    
    /**
     * isHaveDataConference
     * @return
     */
    public boolean isHaveDataConference()
    {
        // Media types 2 and 4 are the ones that carry a data conference.
        return (mediaType == MULTI_CONFERENCE_TYPE || mediaType == VIDEO_MULTI_CONFERENCE_TYPE);
    }
    
    /**
     * isHaveVideoConference
     * @return
     */
    public boolean isHaveVideoConference()
    {
        // Media types 3 and 4 are the ones that carry video.
        return mediaType == VIDEO_CONFERENCE_TYPE
                || mediaType == VIDEO_MULTI_CONFERENCE_TYPE;
    }
    
    /**
     * 获取mediaType
     * @return mediaType int
     */
    public int getMediaType()
    {
        return mediaType;
    }
    
    /**
     * 设置mediaType
     * @param mediaType 传入mediaType的int类型值
     */
    public void setMediaType(int mediaType)
    {
        // The contact ability is read on every call. When data conferencing is not supported, the
        // data part is stripped right after the assignment, so setMediaType(4) stores 3 and
        // setMediaType(2) stores 1.
        boolean isSupportDataConf = ContactLogic.getIns().getAbility().isJoinInDataConferenceAbility();
        this.mediaType = mediaType;
        
        //data conference ability not available
        if (!isSupportDataConf)
        {
            removeMultiMedia();
        }
    }
    
    /**
     * addMultiMedia
     * change conference mode while add dataconference
     */
    public void addMultiMedia()
    {
        // Adds the data part: 1 becomes 2 and 3 becomes 4. Types that already carry data are left
        // as they are, so calling this twice changes nothing more.
        if (mediaType == AUDIO_CONFERENCE_TYPE)
        {
            mediaType = MULTI_CONFERENCE_TYPE;
        }
        else if (mediaType == VIDEO_CONFERENCE_TYPE)
        {
            mediaType = VIDEO_MULTI_CONFERENCE_TYPE;
        }
    }
    
    /**
     * removeMultiMedia 去除多媒体模式 make mediatype just have AV,not have data.
     */
    public void removeMultiMedia()
    {
        // The inverse of addMultiMedia: 2 becomes 1 and 4 becomes 3. Any other value is unchanged.
        if (mediaType == MULTI_CONFERENCE_TYPE)
        {
            mediaType = AUDIO_CONFERENCE_TYPE;
        }
        else if (mediaType == VIDEO_MULTI_CONFERENCE_TYPE)
        {
            mediaType = VIDEO_CONFERENCE_TYPE;
        }
    }
        
    /**
     * Counts members that have not left. It goes through getConfMemberList, so a synthesized host
     * member may be added first and then counted.
     */
    public int getInConfNumber()
    {
        int number = 0;
        for (ConferenceMemberEntity member : getConfMemberList())
        {
            if (!member.isLeave())
            {
                number++;
            }
        }
        
        return number;
    }
    
    /**
     * Returns the stored list as it is, without the host insertion that getConfMemberList
     * performs.
     */
    public List<ConferenceMemberEntity> getOriginConfMemberList()
    {
        return confMemberList;
    }
    
    /**
     * 获取confMemberList
     * @return confMemberList 封装了confmemberentity的List对象
     */
    public List<ConferenceMemberEntity> getConfMemberList()
    {
        // Host insertion is tried only when the list is non-empty and a host account or number is
        // set.
        if (!confMemberList.isEmpty()
                && !isNoneHost())
        {
            // queryHostInList matches the host by account and then by number. Only when both fail
            // is a chair member created.
            if (null == queryHostInList())
            {
                People host = null;
                // A People object is built only when a host account field is set. Otherwise the
                // member gets a null person and is identified only by number and account.
                if (!TextUtils.isEmpty(hostAccount))
                {
                    host = new People(hostAccount, null, null);
                }
                // The getters are used here, so their host-member fallbacks apply to the number
                // and account of the new member.
                ConferenceMemberEntity confMember = new ConferenceMemberEntity(host,
                        null,
                        getHost(),
                        confId,
                        getHostAccount());
                // role 1: chairman
                confMember.setRole(ConferenceMemberEntity.ROLE_PRESIDER);
                // The numeric status code 2 is assigned as given; it is not one of the named
                // constants in this class.
                confMember.setStatus(2);
                // Inserting at index 0 keeps the host at the head of the list.
                confMemberList.add(0, confMember);
                // The new member is also stored through ConferenceMemberDao, so this getter writes
                // to storage the first time it finds the host missing.
                ConferenceMemberDao.addConfMember(confMember);
            }
            
            return confMemberList;
        }
        
        return confMemberList;
    }
    
    /**
     * 设置confMemberList
     * @param confMemberList 传入confManberList对象
     */
    public void setConfMemberList(List<ConferenceMemberEntity> confMemberList)
    {
        // A null argument becomes an empty ArrayList. Otherwise the caller's list is stored by
        // reference, so later changes made through either side are shared.
        this.confMemberList = (null == confMemberList) ? (new ArrayList<ConferenceMemberEntity>())
                : confMemberList;
    }
    
    /**
     * 获取state
     * @return state int
     */
    public int getState()
    {
        return state;
    }
    
    /**
     * isStateInProcess
     */
    public boolean isStateInProcess()
    {
        return ConferenceEntity.STATUS_IN_PROGRESS == state;
    }
    
    /**
     * isStateToAttend
     */
    public boolean isStateToAttend()
    {
        return ConferenceEntity.STATUS_TO_ATTEND == state;
    }
    
    /**
     * 设置state
     * @param state 传入state的int类型值
     */
    public void setState(int state)
    {
        // No range check is done, so any int is stored, including values outside the STATUS_
        // constants.
        this.state = state;
    }
    
    public boolean isRtpOrSipEncrypt()
    {
        return rtpOrSipEncrypt;
    }
    
    public void setRtpOrSipEncrypt(boolean rtpOrSipEncrypt)
    {
        this.rtpOrSipEncrypt = rtpOrSipEncrypt;
    }
    
    /**
     * 获取timeCount
     * @return timecount in th conference entity
     */
    public int getTimeCount()
    {
        return timeCount;
    }
    
    /**
     * 设置timecount,当conf开始后已经持续的秒数
     * @param timeCount 传入timecount的int值
     */
    public void setTimeCount(int timeCount)
    {
        this.timeCount = timeCount;
    }
    
    /**
     * 获取accessCode
     * @return accesscode in the conference entity
     */
    public String getAccessCode()
    {
        return accessCode;
    }
    
    public void setAccessCode(String accessCode)
    {
        this.accessCode = accessCode;
    }
    
    public String getOuterAccessCode()
    {
        return outerAccessCode;
    }
    
    public void setOuterAccessCode(String outerAccessCode)
    {
        this.outerAccessCode = outerAccessCode;
    }
    
    public String getPassCode()
    {
        return passCode;
    }
    
    public void setPassCode(String passCode)
    {
        this.passCode = passCode;
    }
    
    /**
     * getJoinConfInviteInfo
     * @return
     */
    public String getJoinConfInviteInfo()
    {
        // Prefers the access code and uses the outer access code only when the first is empty. The
        // result is null if no access code or no member code is set; for example, "8000" and
        // "5678" give "8000*5678".
        String accessCodeTemp = !TextUtils.isEmpty(accessCode) ? accessCode : outerAccessCode;
        if (TextUtils.isEmpty(accessCodeTemp)
                || TextUtils.isEmpty(memberCode))
        {
            return null;
        }
        
        return accessCodeTemp + "*" + memberCode;
    }
    
    /**
     * Invite info followed by "#".
     * @return
     */
    public String getJoinConfInviteInfo4SMC()
    {
        // Appends "#" to the invite string, for example "8000*5678#".
        return getJoinConfInviteInfo() + "#";
    }
    
    @Override
    public int compareTo(ConferenceEntity obj)
    {
        // A null begin time sorts before any non-null one, and two null begin times compare as
        // equal.
        if (null == beginTime)
        {
            return (null == obj.beginTime) ? 0 : -1;
        }
        if (null == obj.beginTime)
        {
            return 1;
        }
        // Both times are non-null at this point, so Timestamp ordering decides the result,
        // nanoseconds included.
        return beginTime.compareTo(obj.beginTime);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // Keeps the identity equality of Object, so two entities with the same confId are not
        // equal. Lookups by id go through getConfFromList.
        return super.equals(obj);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    @Override
    public String toString()
    {
        // Built from the raw fields, so the host value shown is not resolved through the
        // host-member fallback. Members and pass codes are not included.
        return "ConferenceEntity [confId=" + confId + ", subject=" + subject
                + ", beginTime=" + beginTime + ", endTime=" + endTime + ", timeZone="
                + timeZone + ", convener=" + convener + ", host=" + host + ", room="
                + room + ", type=" + type + ", mediaType=" + mediaType + ", state="
                + state + "]";
    }
    
    /**
     * copyConference
     * @param isOnlyCopyExointers conferece is onlyExointers
     * @param onlyExointerNum conferece is onlyExointerNum
     */
    public ConferenceEntity copyConference(boolean isOnlyCopyExointers,
            int onlyExointerNum)
    {
        // The copy gets the subject, convener, host, host account, media type and members only.
        // The id, times, state and codes keep the new object's defaults.
        ConferenceEntity copy = new ConferenceEntity();
        copy.setSubject(this.getSubject());
        copy.setConvener(this.getConvener());
        copy.setHost(this.getHost());
        // Through the getters, so the copy receives host values that have already been resolved
        // from the host member.
        copy.setHostAccount(this.getHostAccount());
        // Goes through setMediaType, so the copy loses its data part when data conferencing is not
        // supported.
        copy.setMediaType(this.getMediaType());
        
        List<ConferenceMemberEntity> confMemberList = new ArrayList<ConferenceMemberEntity>();
        
        // Uses the raw list, so no host member is inserted before copying.
        int totalSize = this.confMemberList.size();
        
        int size = totalSize;
        
        // When the flag is false, every member is copied. When it is true, only the first
        // onlyExointerNum members are copied: 10 members with a limit of 3 copy 3, with a limit of
        // 12 copy all 10, and a negative limit copies none.
        if (isOnlyCopyExointers) // 是否只拷贝界外用户
        {
            // 只拷贝onlyExointerNum个数量的界外用户
            if (onlyExointerNum < totalSize)
            {
                size = onlyExointerNum;
            }
        }
        
        for (int i = 0; i < size; i++)
        {
            // Each member is copied through copyConferenceMember, so the copy does not share
            // member objects with this conference.
            confMemberList.add(this.confMemberList.get(i).copyConferenceMember());
        }
        
        // The copy's list is a plain ArrayList, not the CopyOnWriteArrayList the constructor
        // creates.
        copy.setConfMemberList(confMemberList);

        return copy;
    }
    
    /**
     * 更改UnMatchedDeviceInfo
     * 
     * @param operate operate
     * @param deviceInfo deviceInfo
     */
    public void modifyUnMatchedVideoDeviceInfo(int operate, VideoDeviceInfo deviceInfo)
    {
        // The operate codes are 0 remove, 1 replace or add, 2 update status. Any other code or a
        // null device is ignored.
        unMatchedDeviceInfoLogic.modifyUnMatchedVideoDeviceInfo(operate, deviceInfo);
    }
    
    /**
     * 清空unMatchedDeviceInfo
     */
    public void clearUnMatchedVideoDeviceInfo()
    {
        unMatchedDeviceInfoLogic.clearVideoDeviceInfo();
    }
    
    /**
     * 获取匹配不到的成员
     * 
     * @param userID userID
     * @return unmatched device infos of the user
     */
    public List<VideoDeviceInfo> getAndDelUnMatchedDeviceInfo(long userID)
    {
        // The returned devices are removed from the holder, so a second call for the same user
        // returns an empty list.
        return unMatchedDeviceInfoLogic.getAndDelUnMatchedDeviceInfo(userID);
    }
    
    /**
	 * isFullInfo
	 */
	public boolean isFullInfo()
	{
		return fullInfo;
	}

	public void setFullInfo(boolean fullInfo)
	{
		this.fullInfo = fullInfo;
	}
	
	public short getIsFiltered()
	{
		return isFiltered;
	}

	public void setIsFiltered(short isFiltered)
	{
		this.isFiltered = isFiltered;
	}
	
	/**
	 * get ConferenceMember by user
	 * @return
	 */
	public ConferenceMemberEntity queryConferenceMember(long user)
	{
		// User id 0 is treated as "no user" and gives null without scanning.
		if (0 == user)
		{
			return null;
		}
		List<ConferenceMemberEntity> resultList = new ArrayList<ConferenceMemberEntity>();
		// Goes through getConfMemberList, so a missing host may be inserted before the search.
		for (ConferenceMemberEntity entity : getConfMemberList())
		{
			if (null == entity)
			{
				continue;
			}
			
			// Among members with this data user id, the first one that has video device info wins
			// at once. Otherwise the first match without device info is returned. For example, [A
			// empty, B with device] for the same user returns B.
			if (entity.isSameDataUserId(user))
			{
				if (entity.isVideoDeviceInfoEmpty())
				{
					resultList.add(entity);
				}
				else
				{
					return entity;
				}
			}
		}
		
		if (resultList.isEmpty())
		{
			return null;
		}
		else
		{
			return resultList.get(0);
		}
	}
	
	public ConferenceMemberEntity queryHostInList()
	{
		// Checks the raw list, so this never triggers the host insertion that getConfMemberList
		// does.
		if (confMemberList.isEmpty())
		{
			return null;
		}
		
		// A match by account is tried before a match by number, so the account takes precedence
		// when the two point at different members.
		ConferenceMemberEntity find = queryHostByAccount();
		if (null == find)
		{
			find = queryHostByNumber();
		}
		
		// role 1: chairman
		if (null != find
				&& ConferenceMemberEntity.ROLE_PRESIDER != find.getRole())
		{
			// Whatever member is found as host is given the presider role in place, so this query
			// also changes that member.
			find.setRole(ConferenceMemberEntity.ROLE_PRESIDER);
		}
		
		return find;
	}
	
	/**
	 * Among members with the host number, returns the first whose espace number equals the host
	 * account. Without such a match it returns the last member with that number. For example, with
	 * host 100/y and members A(100, x) and B(100, y), B is returned; with host 100/z, B is also
	 * returned as the last match.
	 */
	private ConferenceMemberEntity queryHostByNumber()
	{
		String account = getHostAccount();
		String number = getHost();
		
		if (TextUtils.isEmpty(number))
		{
			return null;
		}
		
		int index = -1;
		// index is overwritten on every number match, which is why the fallback is the last one
		// rather than the first.
		for (int i = 0; i < confMemberList.size(); i++)
		{
			String accountInList = confMemberList.get(i).getConfMemEspaceNumber();
			if (confMemberList.get(i).isSameNumber(number))
			{
				if (accountInList.equals(account))
				{
					return confMemberList.get(i);
				}
				else
				{
					index = i;
				}
			}
		}
		
		if (-1 != index)
		{
			return confMemberList.get(index);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Mirrors queryHostByNumber with the roles swapped: it matches on the account and prefers the
	 * member whose number also matches. Otherwise it returns the last member with that account. An
	 * empty host account gives null.
	 */
	private ConferenceMemberEntity queryHostByAccount()
	{
		String account = getHostAccount();
		String number = getHost();
		
		if (TextUtils.isEmpty(account))
		{
			return null;
		}
		
		int index = -1;
		for (int i = 0; i < confMemberList.size(); i++)
		{
			if (account.equals(confMemberList.get(i).getConfMemEspaceNumber()))
			{
				if (confMemberList.get(i).isSameNumber(number))
				{
					return confMemberList.get(i);
				}
				else
				{
					index = i;
				}
			}
		}
		
		if (-1 != index)
		{
			return confMemberList.get(index);
		}
		else
		{
			return null;
		}
	}

	/**
	 * getLastViewMember
	 */
	public ConferenceMemberEntity getLastViewMember()
	{
		// Resolves the last shown device to a member through its user id. The result is null when
		// no device is recorded or no member matches.
		if (null == lastViewDeviceInfo)
		{
			return null;
		}

		return queryConferenceMember(Tools.user(lastViewDeviceInfo));
	}

	public VideoDeviceInfo getLastViewDeviceInfo()
	{
		return lastViewDeviceInfo;
	}
	
	public void setLastViewDeviceInfo(VideoDeviceInfo info)
	{
		lastViewDeviceInfo = info;
	}
	
	/**
	 * The host code is returned only when the local user is the host and a host code is set. In
	 * every other case the member code is returned, which may be null.
	 */
	public String getSelfPasscodeByRole()
	{
		if (isSelfHost() && !TextUtils.isEmpty(getHostCode()))
		{
			return getHostCode();
		}
		else
		{
			return getMemberCode();
		}
	}
	
	public String getHostCode()
	{
		return hostCode;
	}

	/**
	 * Stores into hostCode, which getHostCode reads back.
	 */
	public void setHostPassword(String hostCode)
	{
		this.hostCode = hostCode;
	}

	public String getMemberCode()
	{
		return memberCode;
	}

	/**
	 * Stores into memberCode, which getMemberCode and the invite string read.
	 */
	public void setMemberPassword(String memberCode)
	{
		this.memberCode = memberCode;
	}

	/**
	 * isInInvite
	 */
	public boolean isSelfInInvite()
	{
		// Goes through getConfMemberList, so the host may be inserted first. The result is true if
		// any member that is the local user is in the invite state.
		List<ConferenceMemberEntity> list = getConfMemberList();
		for (ConferenceMemberEntity member : list)
		{
		    if (member.isSelf() && member.isInvite())
		    {
		        return true;
		    }
		}
		return false;
	}
	
	/**
     * isSelfInConf
     */
    public boolean isSelfInConf()
    {
        // True if any member that is the local user is currently in the conference; the host may
        // be inserted into the list first.
        List<ConferenceMemberEntity> list = getConfMemberList();
        for (ConferenceMemberEntity member : list)
        {
            if (member.isSelf() && member.isInConference())
            {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * isLeaveConf
	 *
	 * @return
	 */
	public boolean isSelfLeaveConf()
	{
		// True if any member that is the local user has left; the host may be inserted into the
		// list first.
		List<ConferenceMemberEntity> list = getConfMemberList();
		for (ConferenceMemberEntity member : list)
		{
			if (member.isSelf() && member.isLeave())
			{
				return true;
			}
		}
		return false;
	}
    
    /**
     * isJoinConfEnable join conf button enable
     * @return
     */
    public boolean isJoinConfEnable()
    {
        // The checks run in this order: encrypted, ended, no MediaX ability, MCU conference. The
        // first one that holds returns false; true needs all four to fail.
        boolean isMmc = ContactLogic.getIns().getAbility().isMediaX();
        if (isRtpOrSipEncrypt())
        {
            return false;
        }
        else if (ConferenceEntity.STATUS_END == getState())
        {
            return false;
        }
        else if (!isMmc)
        {
            return false;
        }
        else if (isMcu())
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    public boolean isJoinMcuEnable()
    {
    	// Either the access code or the outer access code is enough. The member code is also
    	// required, and the conference must be an MCU conference (confType 3).
    	boolean haveAccessCode = (!(TextUtils.isEmpty(getAccessCode())
                && TextUtils.isEmpty(getOuterAccessCode())));     	
    	boolean haveMemberCode = (!TextUtils.isEmpty(getMemberCode()));
    	
        return haveAccessCode && haveMemberCode && isMcu();
    }
    
    /**
     * isConfControlEnable
     * @return
     */
    public boolean isConfControlEnable()
    {
        // Only the host may control the conference, and never an MCU conference.
        if (!isSelfHost()
        		|| isMcu())
        {
            return false;
        }
        return true;
    }
    
    /**
     * isDataConfControlEnable
     * @return
     */
    public boolean isDataConfControlEnable()
    {
        // Uses the same rule as isConfControlEnable: the local user must be the host and the
        // conference must not be an MCU conference.
        if (!isSelfHost()
                || isMcu())
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * isSelfHost
     * @return
     */
    public boolean isSelfHost()
    {
        // Uses getHostAccount, so a host account filled from the host member also counts.
        return PersonalContact.isSelf(getHostAccount());
    }
    
    /**
     * getMemberByNumber
     * @param number
     * @return
     */
    public ConferenceMemberEntity getMemberByNumber(String number)
    {
        // A null number gives null. Otherwise the first non-null member whose number equals it is
        // returned.
        if (null == number)
        {
            return null;
        }
        
        for (ConferenceMemberEntity member : getConfMemberList())
        {
            if (null != member
                    && number.equals(Tools.number(member)))
            {
                return member;
            }
        }
        
        return null;
    }
    
    /**
     * getSelfInConf
     * @return
     */
    public ConferenceMemberEntity getSelfInConf()
    {
        List<ConferenceMemberEntity> members = getConfMemberList();
        if (members.isEmpty())
        {
            return null;
        }
        
        // Without a known local contact, no member can be matched.
        PersonalContact self = ContactLogic.getIns().getMyContact();
        if (null == self)
        {
            return null;
        }
        
        List<Integer> matchingAccountInList = new ArrayList<Integer>();//是本人，加入会议
        List<Integer> matchingOtherInList = new ArrayList<Integer>();//非本人(不同人，终端)，加入会议
        List<Integer> matchingAccountOutList = new ArrayList<Integer>();//是本人，未加入会议
        List<Integer> matchingOtherOutList = new ArrayList<Integer>();//非本人(不同人，终端)，未加入会议
        
        // Each member goes into one of four buckets: account and number both match or only one
        // matches, combined with in the conference or not.
        for (int i = 0; i < members.size(); i++)
        {
            ConferenceMemberEntity member = members.get(i);
            if (member.isAccountAndNumberSame(self))//账号号码相同
            {
                if (member.isInConference())
                {
                    matchingAccountInList.add(i);
                }
                else
                {
                    matchingAccountOutList.add(i);
                }
            }
            else if (member.isAccountOrNumberSame(self))//账号号码有一个匹配
            {
                if (member.isInConference())
                {
                    matchingOtherInList.add(i);
                }
                else
                {
                    matchingOtherOutList.add(i);
                }
            }
        }
        
        int position = -1;
        
        // Bucket priority is full match in the conference, then partial match in it, then full
        // match outside, then partial match outside; within a bucket the lowest index wins. For
        // example, a full match outside at index 0 loses to a partial match inside at index 3.
        if (!matchingAccountInList.isEmpty())
        {
            int index = matchingAccountInList.get(0);
            position = index;
        }
        else if (!matchingOtherInList.isEmpty())
        {
            int index = matchingOtherInList.get(0);
            position = index;
        }
        else if (!matchingAccountOutList.isEmpty())
        {
            int index = matchingAccountOutList.get(0);
            position = index;
        }
        else if (!matchingOtherOutList.isEmpty())
        {
            int index = matchingOtherOutList.get(0);
            position = index;
        }
        
        if (-1 == position)
        {
            return null;
        }
        
        return members.get(position);
    }
    
    public void sortMemberList()
    {
        // Calling getConfMemberList first may already insert a synthesized host at index 0; the
        // lines below then still move whichever member queryHostInList finds.
        List<ConferenceMemberEntity> memberList = getConfMemberList();
        ConferenceMemberEntity host = queryHostInList();
        if (null != host)
        {
            // remove(Object) drops the first element equal to host, which is then put back at
            // index 0 with the presider role.
            memberList.remove(host);
            // role 1: chairman
            host.setRole(ConferenceMemberEntity.ROLE_PRESIDER);
            memberList.add(0, host);
        }
    }
    
    /**
     * checkEndTime
     */
    public void checkEndTime()
    {
    	// Works on the copies returned by the getters, so nothing is stored until setEndTime.
    	// Without a begin time the end time is left as it is.
    	Timestamp beginTime = getBeginTime();
    	Timestamp endTime = getEndTime();
    	
    	if (null == beginTime)
    	{
    		return;
    	}
    	
    	// Missing or earlier end time: two hours after begin time
    	if (null == endTime
    			|| endTime.getTime() < beginTime.getTime())
    	{
    		// For example, a 10:00 begin with a 09:00 end or no end becomes a 12:00 end.
    		endTime = new Timestamp(beginTime.getTime() + 7200000);
    	}
    	setEndTime(endTime);
    }
    
    /**
     * updateHostInfo
     * @param restore
     */
    public void updateHostInfo(boolean restore)
    {
    	// The host member is looked up before the branch, but only the non-restore path uses it.
    	ConferenceMemberEntity host = getHostMemEntity();
    	
		if (restore)
		{
			// The restore path resets only the host account, to the local contact's espace number,
			// and leaves the host number unchanged. The local contact must exist.
			setHostAccount(Tools.account(ContactLogic.getIns().getMyContact()));
		}
		else
		{
			// With no flagged host member, both values become "", which makes isNoneHost true and
			// turns off the lazy fallback until a host is set again.
			String newHostAccount = "";
			String newHost = "";
			
			if (null != host)
			{
				newHostAccount = host.getConfMemEspaceNumber();
				newHost = Tools.number(host);
			}
			
			setHostAccount(newHostAccount);
			setHost(newHost);
		}
    }
    
    public void clearMemberDataConfStatus()
    {
        // Clears the data-conference state of each non-null member, after getConfMemberList may
        // have inserted the host.
        List<ConferenceMemberEntity> memberList = getConfMemberList();
        for (ConferenceMemberEntity member : memberList)
        {
            if (null != member)
            {
                member.clearDataState();
            }
        }
    }
    
    /**
     * Parks video device infos that match no member yet. Every access to its list locks this
     * holder instance, so calls from different threads are serialized.
     */
    private static final class UnMatchedDeviceInfo implements Serializable
    {
        private static final long serialVersionUID = -4378359467351965346L;
        
        /**
         * 没有匹配到with成员UI的设备信息
         */
        private final List<VideoDeviceInfo> videoDeviceInfos = new ArrayList<VideoDeviceInfo>();
        
        public UnMatchedDeviceInfo()
        {
            super();
        }
        
        public void modifyUnMatchedVideoDeviceInfo(int operate,
                VideoDeviceInfo deviceInfo)
        {
            // A null device is ignored before the operation code is checked.
            if (null == deviceInfo)
            {
                return;
            }
            
            // 0: remove, 1: replace, 2: modify
            switch (operate)
            {
                case 0:
                    removeVideoDeviceInfo(deviceInfo);
                    break;
                
                case 1:
                    replaceVideoDeviceInfo(deviceInfo);
                    break;
                
                case 2:
                    modifyVideoDeviceInfo(deviceInfo);
                    break;
                
                default:
                    // Unknown operation codes change nothing.
                    break;
            }
        }
        
        /**
         * 获取匹配不到的Device详情，并删除
         * 
         * @param userID userID
         * @return List of MeetingVideoDeviceInfo
         */
        public synchronized List<VideoDeviceInfo> getAndDelUnMatchedDeviceInfo(long userID)
        {
            // Matching entries are taken out through the iterator's remove, which keeps the
            // iteration valid while the list shrinks.
            List<VideoDeviceInfo> unMatchedDeviceInfos = new ArrayList<VideoDeviceInfo>();
            Iterator<VideoDeviceInfo> iter = videoDeviceInfos.iterator();
            VideoDeviceInfo deviceInfo = null;
            while (iter.hasNext())
            {
                deviceInfo = iter.next();
                if (deviceInfo.sameUserId(userID))
                {
                    unMatchedDeviceInfos.add(deviceInfo);
                    iter.remove();
                }
            }
            
            return unMatchedDeviceInfos;
        }
        
        /**
         * 清空
         */
        public synchronized void clearVideoDeviceInfo()
        {
            videoDeviceInfos.clear();
        }
        
        private synchronized void removeVideoDeviceInfo(VideoDeviceInfo deviceInfo)
        {
            // Finding a device relies on VideoDeviceInfo.equals, so "the same device" means
            // whatever that method defines.
            int pos = videoDeviceInfos.indexOf(deviceInfo);
            if (-1 != pos)
            {
                videoDeviceInfos.remove(pos);
            }
        }
        
        /**
         * Works as an upsert: an equal stored entry is replaced by the argument, and otherwise the
         * argument is appended.
         */
        private synchronized void replaceVideoDeviceInfo(VideoDeviceInfo deviceInfo)
        {
            int pos = videoDeviceInfos.indexOf(deviceInfo);
            if (-1 != pos)
            {
                videoDeviceInfos.set(pos, deviceInfo);
            }
            else
            {
                videoDeviceInfos.add(deviceInfo);
            }
        }
        
        /**
         * Updates only a device that is already stored. The stored object stays in the list and
         * takes its status from the argument, and nothing is added when no match is found.
         */
        private void modifyVideoDeviceInfo(VideoDeviceInfo deviceInfo)
        {
            // Locks the same monitor as the synchronized methods, so this update cannot interleave
            // with removes or replaces.
            synchronized (this)
            {
                int index = videoDeviceInfos.indexOf(deviceInfo);
                if (-1 != index)
                {
                    videoDeviceInfos.get(index).setStatus(deviceInfo);
                }
            }
        }
    }
    
    /**
     * Small accessors that read a device's user id, a contact's espace number and a member's
     * number; each needs a non-null argument.
     */
    private static class Tools
    {
        static long user(VideoDeviceInfo deviceInfo)
        {
            return deviceInfo.getUserId();
        }
        
        static String account(PersonalContact contact)
        {
            return contact.getEspaceNumber();
        }
        
        static String number(ConferenceMemberEntity member)
        {
            return member.getNumber();
        }
    }
}
