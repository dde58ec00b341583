/*
 * Serializable record of one conference participant: identities such as account, numbers, names,
 * domain and node id, join and leave times kept as text, role, speaking right, mute value, state
 * values and an optional PersonalContact. Equality and hash code rest on number alone, so
 * collection lookups treat two entries with the same number as the same member whatever their
 * other fields hold. Every setter writes only its own field; setting role or confState, for
 * instance, never updates present or memberStatus.
 */
package com.huawei.data;

import com.huawei.common.PersonalContact;
import com.huawei.utils.ConferenceStateHelper;

import java.io.Serializable;

/**
 * 会议参会者实体信息.<br>
 * 
 * @see
 */
public class CtcMemberEntity implements Serializable
{
    /**
     * 角色种类
     */
    public final static int ROLE_PRESENT = 1;
    
    /**
     * member
     */
    public final static int ROLE_MEMBER = 2;
    
    /**
     * 成功加入会议
     */
    public final static int STATUS_JOIN_CONF_SUCCESS = 1;
    
    /**
     * 成功退出会议
     */
    public final static int STATUS_LEAVE_CONF_SUCCESS = 2;
    
    /**
     * 静音
     */
    public final static int STATUS_MUTE = 3;
    
    /**
     * 修改发言人角色成功
     */
    public final static int STATUS_MODIFY_SPK_RIGHT_SUCCESS = 4;
    
    /**
     * 邀请
     */
    public final static int STATUS_INVITE = 5;
    
    /**
     * 与会者失败错误码
     */
    public final static int STATUS_JOIN_CONF_FAILED = -1;

    /**
     * 修改发言人角色失败
     */
    public final static int STATUS_MODIFY_SPK_RIGHT_FAILED = -2;
    
    /**
     * 退出会议失败
     */
    public final static int STATUS_LEAVE_CONF_FAILED = -3;
    
    /**
     * 正在加入会议
     */
    public final static int STATUS_JOINING_CONF = 0;
    
    /**
     * 未静音
     */
    public final static int STATUS_NONMUTE = 103;
    
    /**
     * Fixes the version of the serialized form; changing it makes instances serialized under the
     * old value fail to load.
     */
    private static final long serialVersionUID = 19966963599898257L;
    
    /**
     * 绑定号码
     */
    private String bindNo ;
    
    /**
     * 认证类型
     */
    private int auth = 1;

    /**
     * IM号码
     */
    private String espaceNumber;

    /**
     * 帐号
     */
    private String account;
    
    /**
     * 用户本地名
     */
    private String nativeName ;
    
    /**
     * 用户显示名
     */
    private String dispalyName;
    
    /**
     * 与会者加入时间戳
     */
    private String joinTime;

    /**
     * 与会者离开时间戳
     */
    private String leaveTime;
    
    /**
     * 号码
     */
    private String number;
    
    /**
     * 用户pin码
     */
    private String pinNum;
    
    /**
     * 与会者状态信息
     */
    private ConferenceStateHelper.ConfState confState;
    
    /**
     * 个人联系人对象
     */
    private PersonalContact pc;
    
    /**
     * 所属会议ID
     */
    private String confId;
    
    /**
     * 与会者状态信息
     */
    @Deprecated
    private int memberStatus;
    
    /**
     * 角色
     */
    private int role;
    
    /**
     * 发言权
     */
    private int spkRight;
    
    /**
     * 静音
     */
    private int mute;
    
    /**
     * 终端类型
     */
    private String terminalType;
    
    /**
     * email
     */
    private String email;
    
    /**
     * 用户名
     */
    @Deprecated
    private String userName = null;
    
    /**
     * 终端显示个数
     */
    private int size;
    
    /**
     * 节点ID
     */
    private String nodeId = null;
    
    /**
     * 是否为主持人
     */
    private boolean present = false;

    /**
     * 是否加入成功
     */
    private boolean joinDataConfSucceed = false;
    
    /**
     * domain
     */
    private String domain;

    @Override
    public String toString()
    {
        // Prints every field except the deprecated userName, with pc and confState shown through
        // their own toString and unset fields shown as null.
        return "CtcMemberEntity [auth=" + auth + ", espaceNumber=" + espaceNumber + ", account=" + account
                        + ", nativeName=" + nativeName + ", dispalyName=" + dispalyName + ", bindNo=" + bindNo
                        + ", pinNum=" + pinNum + ", joinTime=" + joinTime + ", leaveTime=" + leaveTime + ", number="
                        + number + ", pc=" + pc + ", confId=" + confId + ", memberStatus=" + memberStatus
                        + ", confState=" + confState + ", role=" + role + ", spkRight=" + spkRight + ", mute=" + mute
                        + ", terminalType=" + terminalType + ", email=" + email + ", size=" + size + ", nodeId="
                        + nodeId + ", present=" + present + ", domain=" + domain + ", joinDataConfSucceed="
                        + joinDataConfSucceed + "]";
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Hashes number only, matching equals: a null number gives 31 * 1 + 0 = 31, any other
        // gives 31 + number.hashCode().
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        return result;
    }

    /**
     * Equality rests on number alone, so contains, indexOf or remove on a list find any entry with
     * the same number, whatever its other fields.
     */
    @Override
    /**
     * 重写 equals , 因为 ListIterator  contains时用的到
     * */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        
        if (obj == null)
        {
            return false;
        }
        
        // Requires the exact same class, so a subclass instance never equals this class even with
        // the same number, which keeps equals symmetric.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        
        CtcMemberEntity other = (CtcMemberEntity)obj;
        // Two members whose numbers are both null count as equal.
        if (number == null)
        {
            if (other.number != null)
            {
                return false;
            }
        }
        else if (!number.equals(other.number))
        {
            return false;
        }
        
        return true;
    }

    /**
     * 
     * getBindNo
     * @return String
     */
    public String getBindNo()
    {
        return bindNo;
    }

    /**
     * 
     * setBindNo
     * @param bindNo String
     */
    public void setBindNo(String bindNo)
    {
        this.bindNo = bindNo;
    }

    /**
     * 
     * getAuth
     * @return int
     */
    public int getAuth()
    {
        // Returns 1 until setAuth is called.
        return auth;
    }

    /**
     * 
     * getEspaceNumber
     * @return String
     */
    public String getEspaceNumber()
    {
        return espaceNumber;
    }
    
    /**
     * 
     * getNativeName
     * @return String
     */
    public String getNativeName()
    {
        return nativeName;
    }
    
    /**
     * 
     * Description： getUserName.
     * 
     * @return String
     */
    @Deprecated
    public String getUserName()
    {
        // Starts null and is used by neither toString nor equals.
        return userName;
    }
    
    /**
     * 
     * Description： setUserName.
     * 
     * @param userName String
     */
    @Deprecated
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * 
     * setNativeName
     * @param nativeName String
     */
    public void setNativeName(String nativeName)
    {
        // Kept apart from dispalyName; neither falls back to the other when empty.
        this.nativeName = nativeName;
    }
    
    /**
     * 
     * getJoinTime
     * @return String
     */
    public String getJoinTime()
    {
        return joinTime;
    }

    /**
     * 
     * getNumber
     * @return String
     */
    public String getNumber()
    {
        return number;
    }

    /**
     * 
     * getPc
     * @return PersonalContact
     */
    public PersonalContact getPc()
    {
        return pc;
    }
    
    /**
     * 
     * getMemberStatus
     * @return int
     */
    @Deprecated
    public int getMemberStatus()
    {
        // Kept apart from confState; neither setter updates the other, so the two can describe
        // different states.
        return memberStatus;
    }

    /**
     * 
     * setAuth
     * @param auth int
     */
    public void setAuth(int auth)
    {
        // Any int is stored; nothing checks it against a fixed set.
        this.auth = auth;
    }

    /**
     * 
     * setEspaceNumber
     * @param espaceNumber String
     */
    public void setEspaceNumber(String espaceNumber)
    {
        this.espaceNumber = espaceNumber;
    }

    /**
     * 
     * setJoinTime
     * @param joinTime String
     */
    public void setJoinTime(String joinTime)
    {
        // Stored as given; nothing here parses it or checks it against leaveTime.
        this.joinTime = joinTime;
    }
    
    /**
     * 
     * setNumber
     * @param number String
     */
    public void setNumber(String number)
    {
        // Changes the key used by equals and hashCode, so it must be set before the object goes
        // into a HashSet or HashMap, or it will no longer be found there.
        this.number = number;
    }

    /**
     * 
     * setPc
     * @param pc PersonalContact
     */
    public void setPc(PersonalContact pc)
    {
        // Stores the given object, not a copy, so changes made to it elsewhere show here.
        this.pc = pc;
    }

    /**
     * 
     * setMemberStatus
     * @param status int
     */
    @Deprecated
    public void setMemberStatus(int status)
    {
        this.memberStatus = status;
    }
    
    /**
     * 
     * getConfId
     * @return String
     */
    public String getConfId()
    {
        return confId;
    }
    
    /**
     * 
     * setConfId
     * @param confId String
     */
    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    /**
     * 
     * getRole
     * @return int
     */
    public int getRole()
    {
        return role;
    }

    /**
     * 
     * setRole
     * @param role int
     */
    public void setRole(int role)
    {
        // ROLE_PRESENT and ROLE_MEMBER are defined in this class, but any int is stored, and the
        // present flag is not changed.
        this.role = role;
    }

    /**
     * 
     * getSpkRight
     * @return int
     */
    public int getSpkRight()
    {
        return spkRight;
    }

    /**
     * 
     * setSpkRight
     * @param right int
     */
    public void setSpkRight(int right)
    {
        // Stored as given, with no range check.
        this.spkRight = right;
    }

    public int getMute()
    {
        return mute;
    }

    public void setMute(int mute)
    {
        // An int, not a boolean; this class defines STATUS_MUTE and STATUS_NONMUTE, but any value
        // is stored unchecked.
        this.mute = mute;
    }

    /**
     * 
     * getTerminalType
     * @return String
     */
    public String getTerminalType()
    {
        return terminalType;
    }

    /**
     * 
     * setTerminalType
     * @param terminalType String
     */
    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }
    
    /**
     * 
     * Description：getSize,获取终端显示个数
     * 
     * @return int
     */
    public int getSize()
    {
        return size;
    }
    
    /**
     * 
     * Description：setSize,设置终端显示个数
     * 
     * @param size int
     */
    public void setSize(int size)
    {
        // No check that the count is positive.
        this.size = size;
    }

    /**
     * 
     * Description： getLeaveTime,获得退出会议时间
     * 
     * @return String
     */
    public String getLeaveTime()
    {
        return leaveTime;
    }

    /**
     * 
     * Description： setLeaveTime,设置退出会议时间
     * 
     * @param leaveTime String
     */
    public void setLeaveTime(String leaveTime)
    {
        // Stored as given; nothing checks that it follows joinTime.
        this.leaveTime = leaveTime;
    }
    /**
     * 
     * Description： getDispalyName.
     * 
     * @return String
     */
    public String getDispalyName()
    {
        return dispalyName;
    }

    /**
     * 
     * Description： setDispalyName.
     * 
     * @param dispalyName String
     */
    public void setDispalyName(String dispalyName)
    {
        this.dispalyName = dispalyName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * 
     * Description： getAccount.
     * 
     * @return String
     */
    public String getAccount()
    {
        return account;
    }

    /**
     * 
     * Description： setAccount.
     * 
     * @param account String
     */
    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * 
     * Description： getNodeId.
     * 
     * @return String
     */
    public String getNodeId()
    {
        return nodeId;
    }

    /**
     * 
     * Description： setNodeId.
     * 
     * @param nodeId String
     */
    public void setNodeId(String nodeId)
    {
        // Starts null until set.
        this.nodeId = nodeId;
    }

    /**
     * 
     * Description： isPresent.
     * 
     * @return boolean
     */
    public boolean isPresent()
    {
        return present;
    }

    /**
     * 
     * Description： setPresent.
     * 
     * @param present boolean
     */
    public void setPresent(boolean present)
    {
        // Starts false and is independent of role; setting it does not change role to
        // ROLE_PRESENT.
        this.present = present;
    }

    /**
     * 
     * Description： isJoinDataConfSucceed.
     *
     * @return boolean
     */
    public boolean isJoinDataConfSucceed()
    {
        return joinDataConfSucceed;
    }

    /**
     * 
     * Description： setJoinDataConfSucceed.
     *
     * @param joinDataConfSucceed boolean
     */
    public void setJoinDataConfSucceed(boolean joinDataConfSucceed)
    {
        // Starts false, and only this setter changes it.
        this.joinDataConfSucceed = joinDataConfSucceed;
    }

    /**
     * 
     * Description： getDomain.
     *
     * @return String
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * 
     * Description： setDomain.
     *
     * @param domain String
     */
    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    /**
     * 
     * Description： getPinNum.
     *
     * @return String
     */
    public String getPinNum()
    {
        return pinNum;
    }

    /**
     * 
     * Description： setPinNum.
     *
     * @param pinNum String
     */
    public void setPinNum(String pinNum)
    {
        // Stored as given and included in toString output.
        this.pinNum = pinNum;
    }

    /**
     * 
     * Description： getConfState.
     *
     * @return ConfState
     */
    public ConferenceStateHelper.ConfState getConfState()
    {
        return confState;
    }

    /**
     * 
     * Description： setConfState.
     *
     * @param confState ConfState
     */
    public void setConfState(ConferenceStateHelper.ConfState confState)
    {
        // Stores the given reference and leaves memberStatus as it was.
        this.confState = confState;
    }
}
