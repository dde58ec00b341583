package com.huawei.data.entity;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactMatcher;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.dao.impl.ConferenceMemberDao;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A member of a conference: the number that is called, who it is (by the key of a {@link People}),
 * the member's state in the voice and the data conference, and the member's video devices.
 */
public class ConferenceMemberEntity implements Serializable
{
    /**
     * Values of status. A new member starts as STATUS_LEAVE_CONF, so it counts as out of the
     * conference until a status is set.
     */
    public static final int STATUS_SUCCESS = 1;

    public static final int STATUS_LEAVE_CONF = 2;

    public static final int STATUS_MUTE = 3;

    public static final int STATUS_INVITE = 5;

    /**
     * Values of role; a new member starts as ROLE_MEMBER.
     */
    public static final int ROLE_PRESIDER = 1;

    public static final int ROLE_MEMBER = 2;

    private static final long serialVersionUID = 8487203803353381904L;

    private String confId;

    private String number;

    private int status = STATUS_LEAVE_CONF;

    private int role = ROLE_MEMBER;

    private String displayName;

    private String displayNamePinyin;

    private boolean present;

    private String userName;

    private String email;

    /**
     * The account of the member in the conference.
     */
    private String confMemEspaceNumber;

    /**
     * 0 means no id in the data conference: isSameDataUserId never matches 0, and clearDataState
     * resets it to 0.
     */
    private long dataUserId;

    private boolean inDataConference;

    private boolean handUp;

    private boolean speaking;

    /**
     * Whether the member is a device of the conference room only.
     */
    private boolean onlyDevice;

    /**
     * Null when neither the given People nor the number lookup gave a key.
     */
    private People contactIndex;

    /**
     * Final, so it is never replaced; most methods here lock on the list itself while they use it.
     */
    private final List<VideoDeviceInfo> videoDevices = new ArrayList<VideoDeviceInfo>();

    /**
     * Used by copyConferenceMember only; it skips the contact lookup that the other constructors
     * do.
     */
    private ConferenceMemberEntity()
    {
    }

    /**
     * A member known only by the number that was typed in.
     */
    public ConferenceMemberEntity(String number)
    {
        // Passes no People, so the constructor below looks the number up.
        this(null, null, number);
    }

    /**
     * A member of the conference confId, with the account it has there.
     */
    public ConferenceMemberEntity(People p, String name, String no, String confId, String espaceNumber)
    {
        // The lookup by number runs first; confId and the account are set after it.
        this(p, name, no);
        this.confId = confId;
        this.confMemEspaceNumber = espaceNumber;
    }

    /**
     * @param p who the member is; without it the member is looked up by the number among the
     *            contacts and then in the address book
     */
    public ConferenceMemberEntity(People p, String name, String no)
    {
        displayName = name;
        number = no;
        // A given People with a key wins, and its type is kept as it is.
        if (p != null && !StringUtil.isStringEmpty(p.getKey()))
        {
            setContactIndex(p.getKey(), p.getType());
            return;
        }
        // A contact with this number ends the search even when it has neither account nor id;
        // contactIndex then stays null and the address book is not searched.
        PersonalContact pc = ContactCache.getIns().getContactByNumber(number);
        if (pc != null)
        {
            // The account is preferred over the contact id.
            if (!StringUtil.isStringEmpty(pc.getEspaceNumber()))
            {
                setContactIndex(pc.getEspaceNumber(), People.TYPE_ESPACE);
            }
            else if (!StringUtil.isStringEmpty(pc.getContactId()))
            {
                setContactIndex(pc.getContactId(), People.TYPE_SELF_CONTACT);
            }
            return;
        }
        // Reached only when no contact has the number.
        PhoneContact local = PhoneContactCache.getIns().getPhoneContactByNumber(number);
        if (local != null)
        {
            setContactIndex(local.contactIdToString(), People.TYPE_PHONE_CONTACT);
        }
    }

    /**
     * @return a copy of the member, sharing its contact key and its video devices
     */
    public ConferenceMemberEntity copyConferenceMember()
    {
        // The private constructor skips the lookup, so the copy keeps the same key without
        // searching again.
        ConferenceMemberEntity cme = new ConferenceMemberEntity();
        cme.confId = confId;
        cme.number = number;
        cme.status = status;
        cme.role = role;
        cme.displayName = displayName;
        cme.displayNamePinyin = displayNamePinyin;
        cme.present = present;
        cme.userName = userName;
        cme.email = email;
        cme.confMemEspaceNumber = confMemEspaceNumber;
        cme.dataUserId = dataUserId;
        cme.inDataConference = inDataConference;
        cme.handUp = handUp;
        cme.speaking = speaking;
        cme.onlyDevice = onlyDevice;
        // The People is shared, not copied; setContactIndex replaces the reference on one member
        // only.
        cme.contactIndex = contactIndex;
        // A new list holding the same VideoDeviceInfo objects: adding to or removing from one list
        // leaves the other as it is, but modifyVideoDeviceInfo with 2 calls setStatus on a shared
        // object and so changes both.
        cme.videoDevices.addAll(videoDevices);
        return cme;
    }

    /**
     * Forgets the member's state in the data conference.
     */
    public void clearDataState()
    {
        // Status, role and the contact key stay; only the state of the data conference is reset.
        inDataConference = false;
        dataUserId = 0;
        handUp = false;
        speaking = false;
        onlyDevice = false;
        synchronized (videoDevices)
        {
            videoDevices.clear();
        }
    }

    /**
     * @return the name of the member's contact, else the name that the member came with, else the
     *         member's account or number; a new name is stored with the member
     */
    public String getDisplayName()
    {
        String info;
        PersonalContact p = getPerson();
        PhoneContact lc = getLocalContact();
        if (p != null)
        {
            info = ContactTools.getDisplayName(p, displayName, null);
        }
        else if (lc != null)
        {
            info = lc.getName();
        }
        else if (!StringUtil.isStringEmpty(displayName))
        {
            info = displayName;
        }
        else if (!StringUtil.isStringEmpty(getEspaceNumber()))
        {
            // The account comes from contactIndex only, not from confMemEspaceNumber.
            info = getEspaceNumber();
        }
        else
        {
            info = number;
        }
        // Writes to the database whenever the name differs from the stored one, so calling this
        // getter can cost a write; once the names are equal, later calls do not write.
        if (!StringUtil.isStringEmpty(info) && !info.equals(displayName))
        {
            ConferenceMemberDao.modifyConfMem(this, ConferenceMemberDao.TYPE_NAME, info);
            displayName = info;
        }
        return info;
    }

    /**
     * @return the name that the member came with
     */
    public String getOriginDisplayName()
    {
        return displayName;
    }

    /**
     * @return the number shown for the member: its number, else its account in the conference
     */
    public String getDisplayNumber()
    {
        // An empty number (null or "") falls back to the account, which may itself be null.
        return TextUtils.isEmpty(number) ? confMemEspaceNumber : number;
    }

    private String getEspaceNumber()
    {
        // Null unless the contact key is of the account type.
        return contactIndex != null && contactIndex.isEspaceNumber() ? contactIndex.getKey() : null;
    }

    /**
     * @return the member's contact among the user's contacts, or null
     */
    public PersonalContact getPerson()
    {
        if (contactIndex == null)
        {
            return null;
        }
        // A key from the address book is not looked up here; getLocalContact does that.
        if (contactIndex.isEspaceNumber())
        {
            return ContactCache.getIns().getContactByAccount(contactIndex.getKey());
        }
        if (contactIndex.isSelfNumber())
        {
            return ContactCache.getIns().getContactById(contactIndex.getKey());
        }
        return null;
    }

    public boolean isPhoneContact()
    {
        return contactIndex != null && People.TYPE_PHONE_CONTACT == contactIndex.getType();
    }

    /**
     * @return the member's contact of the address book, or null
     */
    public PhoneContact getLocalContact()
    {
        int id = getContactId();
        return id == -1 ? null : PhoneContactCache.getIns().getContact(id);
    }

    /**
     * @return the id of the member's contact of the address book, -1 without one
     */
    public int getContactId()
    {
        if (!isPhoneContact())
        {
            return -1;
        }
        // A key that is not an integer gives -1, the same as having no contact in the address
        // book.
        try
        {
            return Integer.parseInt(contactIndex.getKey());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    public People getContactIndex()
    {
        return contactIndex;
    }

    public void setContactIndex(String key, int type)
    {
        contactIndex = new People(key, type);
    }

    public boolean isSelf()
    {
        // Matched by account first, then by the numbers of the user's own contact.
        return isSelfByAccount() || isSameNumberAs(ContactLogic.getIns().getMyContact());
    }

    /**
     * @return whether the member's account is the user's
     */
    public boolean isSelfByAccount()
    {
        String me = CommonVariables.getIns().getUserAccount();
        // Either the account in the conference or the contact key may match; an empty user account
        // never matches.
        return !TextUtils.isEmpty(me) && (me.equals(confMemEspaceNumber) || me.equals(getEspaceNumber()));
    }

    private boolean isSameAccountAs(PersonalContact contact)
    {
        String acc = contact == null ? null : contact.getEspaceNumber();
        // A contact without an account never matches, even when the member has none either.
        return !TextUtils.isEmpty(acc) && (acc.equals(confMemEspaceNumber) || acc.equals(getEspaceNumber()));
    }

    private boolean isSameNumberAs(PersonalContact contact)
    {
        // A member without a number never matches.
        return contact != null && !TextUtils.isEmpty(number)
                && ContactMatcher.matchPersonByNumber(contact, number);
    }

    /**
     * @return whether both the account and the number are the contact's
     */
    public boolean isAccountAndNumberSame(PersonalContact contact)
    {
        return isSameAccountAs(contact) && isSameNumberAs(contact);
    }

    /**
     * @return whether the account or the number is the contact's
     */
    public boolean isAccountOrNumberSame(PersonalContact contact)
    {
        return isSameAccountAs(contact) || isSameNumberAs(contact);
    }

    public boolean isSameNumber(String other)
    {
        // A null number matches nothing, not even null.
        return number != null && number.equals(other);
    }

    public boolean isSameDataUserId(long userId)
    {
        // 0 stands for no id, so a member without one never matches, even when userId is 0.
        return dataUserId != 0 && dataUserId == userId;
    }

    /* ******** state ******** */

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public boolean isSuccess()
    {
        return STATUS_SUCCESS == status;
    }

    public boolean isMute()
    {
        return STATUS_MUTE == status;
    }

    public boolean isLeave()
    {
        return STATUS_LEAVE_CONF == status;
    }

    public boolean isInvite()
    {
        return STATUS_INVITE == status;
    }

    /**
     * @return whether the member takes part in the call (speaking or muted)
     */
    public boolean isInConference()
    {
        // STATUS_INVITE and STATUS_LEAVE_CONF both count as out.
        return isSuccess() || isMute();
    }

    public int getRole()
    {
        return role;
    }

    public void setRole(int role)
    {
        this.role = role;
    }

    public boolean isHost()
    {
        return ROLE_PRESIDER == role;
    }

    public boolean isHandUp()
    {
        return handUp;
    }

    public void setHandUp(boolean handUp)
    {
        this.handUp = handUp;
    }

    /**
     * @return whether the member may raise a hand: a member, not the host, who takes part muted
     */
    public boolean isHandUpEnable()
    {
        // Muted only: a member in STATUS_SUCCESS cannot raise a hand.
        return !isHost() && isMute();
    }

    public boolean isSpeaking()
    {
        return speaking;
    }

    public void setSpeaking(boolean speaking)
    {
        this.speaking = speaking;
    }

    public boolean isOnlyDevice()
    {
        return onlyDevice;
    }

    public void setOnlyDevice(boolean onlyDevice)
    {
        this.onlyDevice = onlyDevice;
    }

    /**
     * @return whether the member's site can be chosen for watching: it takes part and has video
     */
    public boolean isSelectSiteEnable()
    {
        return isInConference() && !isVideoDeviceInfoEmpty();
    }

    public boolean isPresent()
    {
        return present;
    }

    public void setPresent(boolean present)
    {
        this.present = present;
    }

    public boolean isInDataConference()
    {
        return inDataConference;
    }

    public void setInDataConference(boolean inDataConference)
    {
        this.inDataConference = inDataConference;
    }

    public long getDataUserId()
    {
        return dataUserId;
    }

    public void setDataUserId(long dataUserId)
    {
        this.dataUserId = dataUserId;
    }

    /* ******** video devices ******** */

    /**
     * Changes the member's video devices: 0 removes the device, 1 adds or replaces it, 2 takes its
     * new state.
     */
    public void modifyVideoDeviceInfo(int operate, VideoDeviceInfo info)
    {
        // A null device is ignored for every operation.
        if (info == null)
        {
            return;
        }
        synchronized (videoDevices)
        {
            // indexOf and remove use VideoDeviceInfo.equals, so a new object that equals a stored
            // one finds it.
            int i = videoDevices.indexOf(info);
            switch (operate)
            {
                // Removes the first equal device, and does nothing when there is none.
                case 0:
                    videoDevices.remove(info);
                    break;
                case 1:
                    if (i >= 0)
                    {
                        // Replaces in place, so the order and the device at index 0 stay as they
                        // were.
                        videoDevices.set(i, info);
                    }
                    else
                    {
                        videoDevices.add(info);
                    }
                    break;
                case 2:
                    // Without an equal device the new state is dropped, not added.
                    if (i >= 0)
                    {
                        videoDevices.get(i).setStatus(info);
                    }
                    break;
                // Any other value of operate changes nothing.
                default:
                    break;
            }
        }
    }

    public boolean isVideoDeviceInfoEmpty()
    {
        synchronized (videoDevices)
        {
            return videoDevices.isEmpty();
        }
    }

    public int getVideoDeviceInfoSize()
    {
        synchronized (videoDevices)
        {
            return videoDevices.size();
        }
    }

    /**
     * @return the first device that is open, or null
     */
    public VideoDeviceInfo getOpenedVideoDevice()
    {
        synchronized (videoDevices)
        {
            // The first open device in list order.
            for (VideoDeviceInfo d : videoDevices)
            {
                if (d.isOpen())
                {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * @return the first device that is closed, or null
     */
    public VideoDeviceInfo getFirstCloseVideoDeviceInfo()
    {
        synchronized (videoDevices)
        {
            for (VideoDeviceInfo d : videoDevices)
            {
                if (!d.isOpen())
                {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * @return the front camera: the first device, or null
     */
    public VideoDeviceInfo getFrontVideo()
    {
        synchronized (videoDevices)
        {
            // Whichever device sits at index 0 counts as the front camera, so the order of adds
            // matters.
            return videoDevices.isEmpty() ? null : videoDevices.get(0);
        }
    }

    /* ******** details ******** */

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

    /**
     * @return the member's eSpace account, the one it has in the conference
     */
    public String getAccount()
    {
        // Same field as getConfMemEspaceNumber.
        return confMemEspaceNumber;
    }

    public void setAccount(String account)
    {
        this.confMemEspaceNumber = account;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getConfMemEspaceNumber()
    {
        return confMemEspaceNumber;
    }

    public void setConfMemEspaceNumber(String confMemEspaceNumber)
    {
        this.confMemEspaceNumber = confMemEspaceNumber;
    }

    public String getDisplayNamePinyin()
    {
        return displayNamePinyin;
    }

    public void setDisplayNamePinyin(String displayNamePinyin)
    {
        this.displayNamePinyin = displayNamePinyin;
    }
}
