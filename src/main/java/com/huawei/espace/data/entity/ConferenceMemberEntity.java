/*
 * Models one conference participant and links it to a contact through a People index whose integer
 * type selects the source. Type 1 keys an account in ContactCache, type 2 a contact ID in
 * ContactCache, and type 3 a numeric local contact ID read through LocalContactFunc. The public
 * constructor resolves that index from the number when no keyed People is given; getPerson,
 * getLocalContact, geteSpaceNumber and getContactId then read it back by type. getDisplayName
 * picks the best available name; when that name differs from the stored one, it passes the name to
 * ConferenceMemberDao.modifyConfMem and keeps it in the field.
 */
package com.huawei.espace.data.entity;

import com.huawei.common.PersonalContact;
import com.huawei.espace.dao.impl.ConferenceMemberDao;
import com.huawei.espace.framework.contact.ContactCache;
import com.huawei.espace.function.LocalContactFunc;
import com.huawei.espace.util.ContactUtil;
import com.huawei.utils.StringUtil;

import java.io.Serializable;

/**
 * 会议成员模型<br>
 *
 * @see <br>
 * 平台：Android<br>
 */
public class ConferenceMemberEntity implements Serializable
{
    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * 离开会议
     */
    public static final int STATUS_LEAVE_CONF = 2;

    /**
     * 静音
     */
    public static final int STATUS_MUTE = 3;

    /**
     * 邀请中
     */
    public static final int STATUS_INVITE = 5;

    /**
     * 主持人
     */
    public static final int ROLE_PRESIDER = 1;

    /**
     * 普通成员
     */
    public static final int ROLE_MEMBER = 2;

    /**
     * 讲话模式关闭，未授权举手
     */
    public static final short TALKMODE_CLOSE = 0;

    /**
     * 讲话模式打开，已授权举手
     */
    public static final short TALKMODE_OPEN = 1;

    private static final long serialVersionUID = 8487203803353381904L;

    private String confId;

    private String number;

    private int status = STATUS_LEAVE_CONF;

    private int role = ROLE_MEMBER;

    private String displayName;

    private String displayNamePinyin;

    private boolean present;

    private String account;

    private String userName;

    private String dataUserId;

    private String email; // 与会人邮箱地址

    /**
     * 表示与会人是否入数据会议
     */
    private boolean inDataConference;

    private People contactIndex; // 认定联系人信息

    /**
     * Used only by copyReBegain, which fills the fields itself instead of resolving a contact.
     */
    private ConferenceMemberEntity()
    {
    }

    public ConferenceMemberEntity(People p, String name, String no)
    {
        displayName = name;
        number = no;
        // A given People with a non-empty key has its key and type copied; otherwise the number is
        // matched against the contact cache first and local contacts second.
        if (p == null || StringUtil.isStringEmpty(p.getKey()))
        {
            PersonalContact pc = ContactCache.getIns()
                    .getContactByNumber(number);
            if (pc != null)
            {
                // A cached contact's eSpace number wins over its contact ID. If both are empty, no
                // index is set and local contacts are not tried, so contactIndex stays null.
                if (!StringUtil.isStringEmpty(pc.geteSpaceNumber()))
                {
                    setContactIndex(pc.geteSpaceNumber(), 1);
                }
                else if (!StringUtil.isStringEmpty(pc.getContactId()))
                {
                    setContactIndex(pc.getContactId(), 2);
                }
            }
            else
            {
                LocalContact local = LocalContactFunc.getIns()
                        .getLocalContactByNumber(number);
                if (local != null)
                {
                    setContactIndex(String.valueOf(local.getContactId()),
                            3);
                }
            }
        }
        else
        {
            setContactIndex(p.getKey(), p.getType());
        }
    }

    public String getConfId()
    {
        return confId;
    }

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        // A status of 0 is ignored, so the previous status is kept (STATUS_LEAVE_CONF for a new
        // member).
        if (status != 0)
        {
            this.status = status;
        }
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getDisplayName()
    {
        String displayInfo;
        PersonalContact p = getPerson();
        LocalContact lc = getLocalContact();
        // Name priority: cached contact through ContactUtil, then local contact name, then stored
        // display name, then eSpace number, then raw number.
        if (p != null)
        {
            displayInfo = ContactUtil.getDisplayName(p, displayName, null);
        }
        else if (lc != null)
        {
            displayInfo = lc.getName();
        }
        else if (!StringUtil.isStringEmpty(displayName))
        {
            displayInfo = displayName;
        }
        else if (!StringUtil.isStringEmpty(geteSpaceNumber()))
        {
            displayInfo = geteSpaceNumber();
        }
        else
        {
            displayInfo = getNumber();
        }

        // Writes only when the chosen name is non-empty and differs from the stored one, so
        // repeated reads after the first update write nothing. For example, a stored "abc" with a
        // contact name "abc d" triggers one write, after which both match.
        if (!StringUtil.isStringEmpty(displayInfo)
                && !displayInfo.equals(displayName))
        {
            ConferenceMemberDao.modifyConfMem(this, 1, displayInfo);
            displayName = displayInfo;
        }

        return displayInfo;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String geteSpaceNumber()
    {
        String eSpaceNumber = null;
        // Returns a key only for a type 1 index; any other type, or no index, gives null.
        if (getContactIndex() != null
                && getContactIndex().getType() == 1)
        {
            eSpaceNumber = getContactIndex().getKey();
        }
        return eSpaceNumber;
    }

    public void seteSpaceNumber(String eSpaceNumber)
    {
        // Overwrites the key and type of the current index in place, replacing whatever contact
        // link it held.
        setContactIndex(eSpaceNumber, 1);
    }

    public boolean isPresent()
    {
        return present;
    }

    public void setPresent(boolean present)
    {
        this.present = present;
    }

    public int getRole()
    {
        return role;
    }

    public void setRole(int role)
    {
        this.role = role;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getDataUserId()
    {
        return dataUserId;
    }

    public void setDataUserId(String dataUserId)
    {
        this.dataUserId = dataUserId;
    }

    public boolean isInDataConference()
    {
        return inDataConference;
    }

    public void setInDataConference(boolean inDataConference)
    {
        this.inDataConference = inDataConference;
    }

    public int getContactId()
    {
        String contactId = null;
        if (getContactIndex() != null
                && getContactIndex().getType() == 3)
        {
            contactId = getContactIndex().getKey();
        }
        // Returns -1 when there is no type 3 index or its key is null; a non-numeric key makes
        // Integer.valueOf throw NumberFormatException.
        return contactId == null ? -1 : Integer.valueOf(contactId);
    }

    public PersonalContact getPerson()
    {
        PersonalContact p = null;
        if (getContactIndex() == null)
        {

        }
        else if (getContactIndex().type == 1)
        {
            p = ContactCache.getIns().getContactByAccount(
                    getContactIndex().getKey());
        }
        else if (getContactIndex().getType() == 2)
        {
            p = ContactCache.getIns().getContactByID(getContactIndex().getKey());
        }
        return p;
    }

    public LocalContact getLocalContact()
    {
        LocalContact contact = null;
        if (getContactIndex() == null)
        {

        }
        else if (getContactIndex().type == 3)
        {
            // Only a type 3 key is parsed as an integer for the local-contact lookup; the same
            // NumberFormatException rule as getContactId applies.
            contact = LocalContactFunc.getIns().getLocalContact(
                    Integer.valueOf(getContactIndex().getKey()));
        }
        return contact;
    }

    public People getContactIndex()
    {
        return contactIndex;
    }

    public void setContactIndex(String key, int type)
    {
        // Reuses an existing People object, so any other holder of that same object, such as a
        // copy made by copyReBegain, sees the new key and type too.
        if (contactIndex == null)
        {
            contactIndex = new People();
        }
        contactIndex.setKey(key);
        contactIndex.setType(type);
    }

    public void setContactIndex(People contactIndex)
    {
        this.contactIndex = contactIndex;
    }

    public String getDisplayNamePinyin()
    {
        return displayNamePinyin;
    }

    public void setDisplayNamePinyin(String displayNamePinyin)
    {
        this.displayNamePinyin = displayNamePinyin;
    }

    public ConferenceMemberEntity copyReBegain()
    {
        // Only number, display name, contact index, email and role carry over; confId, status,
        // presence, account and data-conference fields start at their defaults. The contact index
        // object is shared, not duplicated.
        ConferenceMemberEntity cme = new ConferenceMemberEntity();
        cme.setNumber(number);
        cme.setDisplayName(displayName);
        cme.setContactIndex(contactIndex);
        cme.setEmail(email);
        cme.setRole(role);
        return cme;
    }

    @Override
    public String toString()
    {
        return "ConferenceMemberEntity [confId=" + confId + ", number="
                + number + ", status=" + status + ", email=" + email
                + ", displayName=" + displayName + ", present=" + present
                + ", role=" + role + "]";
    }
}
