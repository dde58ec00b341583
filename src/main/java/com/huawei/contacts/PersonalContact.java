/*
 * Holds one contact's profile: names, many kinds of phone numbers, organisation data and
 * circle-message flags. It is filled from a full-sync user record, a login reply, a group-member
 * change item or plain setters, and two contacts can be merged with updateContact. Display names
 * come from a locale-dependent chain of native, foreign and plain names. Each name can be read raw
 * or with a trailing word that repeats the account removed. Presence, camera and ability queries
 * look up the contact's account in the shared StatusManager and combine the binder number with the
 * six sp numbers; getShowStatus can also subscribe to that account or fill in the binder number.
 * The nested NumberLogic turns a contact's numbers into an ordered PhoneNumber list for
 * account-based or phone calls, filtered by the current user's NumberDisplayManager.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.accountInfo.NumberDisplayManager;
import com.huawei.data.StatusData;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.lang.EncryptObj;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.LocaleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serializable, so every field, including the EncryptObj wrappers, is part of the stored form.
 * Identity for equals and hashCode is the contact id first and the account second.
 */
public class PersonalContact implements Serializable {
    public static final int CIRCLE_DELETE_RELATION = 4;
    public static final int CIRCLE_FRIEND_RELATION = 1;
    public static final int CIRCLE_INVITED_RELATION = 3;
    public static final int CIRCLE_INVITING_RELATION = 2;
    public static final int CIRCLE_NO_RELATION = 0;
    /**
     * Fixed serial id; changing it makes previously serialized contacts fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 16852593018099348L;
    String ipPhone;
    private String namePinyin;
    private String nickName;
    private String originMobile;
    private String originOffice;
    private String otherInfo;
    private String simplifiedPinyin;
    String staffNo;
    String ucServiceNumber;
    /**
     * Starts as an empty string rather than null, so isContactIdEmpty is true and equals and
     * hashCode fall back to the account until an id is set.
     */
    private String contactId = "";
    /**
     * Stays null until a constructor or setter supplies a value; isFriend and isStranger treat
     * null as "not a friend", while the sync constructor stores 1 or 0.
     */
    private Integer friend = null;
    private long lastUpdateTime = 0L;
    private String optType = null;
    private String teamId = null;
    /**
     * Set from the sync constructor's flag or by setAllInfo and setIsAllInfo; updateContact always
     * copies it, even without force.
     */
    private boolean isAllInfo = false;
    /**
     * These wrapped fields are built here at declaration, while the seven below are declared final
     * without an initializer, so every constructor must assign them; all five shown constructors
     * do.
     */
    final EncryptObj domain = new EncryptObj();
    private String sex = null;
    final EncryptObj signature = new EncryptObj();
    final EncryptObj nativeName = new EncryptObj();
    final EncryptObj contact = new EncryptObj();
    final EncryptObj foreignName = new EncryptObj();
    final EncryptObj softClientExtPhoneDomain = new EncryptObj();
    final EncryptObj timeZoneDisplayName = new EncryptObj();
    final EncryptObj timezoneValue = new EncryptObj();
    /**
     * Zero means the binder number may be shown (see isShowBindNum); any other value hides it and
     * also makes isSoftAbility report true without consulting presence data.
     */
    private int showBindNum = 0;
    /**
     * Both circle flags start true in every constructor; the sync constructor then sets each to
     * true only when the server's flag equals 0.
     */
    private boolean sendCircleMsgEnable;
    private boolean receiveCircleMsgEnable;
    /**
     * Assigned in each constructor body rather than at declaration, so a new constructor that
     * forgets one of these seven will not compile.
     */
    final EncryptObj fax;
    final EncryptObj room;
    final EncryptObj email;
    final EncryptObj address;
    final EncryptObj homepage;
    final EncryptObj notesMail;
    final EncryptObj postalcode;
    String voipNumber;
    String voipNumber2;
    String voipNumber3;
    String voipNumber4;
    String voipNumber5;
    String voipNumber6;
    String voipDomain;
    String voip2Domain;
    /**
     * Raw name that may end in a word repeating the account; getName strips it through handle,
     * getNameWithAccount returns it unchanged.
     */
    private String nameObj;
    private String headObj;
    private String binderNumber;
    /**
     * Account string that keys every StatusManager lookup and the self checks, and serves as the
     * equality fallback when no contact id exists.
     */
    private String eAccount;
    private String mobile;
    private String mobile2;
    private String softClientExtPhone;
    private String homePhone;
    private String otherPhone;
    private String otherPhone2;
    private String displayName;
    /**
     * The six sp numbers (sp1 to sp6) are the numbers whose per-number status and abilities are
     * checked in checkIPStatus and isAbility.
     */
    String sp1;
    String sp1Domain;
    String sp2;
    String sp2Domain;
    String sp3;
    String sp3Domain;
    String sp4;
    String sp4Domain;
    String sp5;
    String sp5Domain;
    String sp6;
    String sp6Domain;
    String deptDesc;
    String position;
    String departmentName;
    String deptDescEnglish;
    String pLoginToken;

    /**
     * Builds a contact from a full-sync user record; isTotallow is stored as isAllInfo.
     */
    public PersonalContact(FullSyncAck.User u, boolean isTotallow) {
        this.sendCircleMsgEnable = true;
        this.receiveCircleMsgEnable = true;
        this.fax = new EncryptObj();
        this.room = new EncryptObj();
        this.email = new EncryptObj();
        this.address = new EncryptObj();
        this.homepage = new EncryptObj();
        this.notesMail = new EncryptObj();
        this.postalcode = new EncryptObj();
        setTeamId(u.getGroupid());
        setContactId(u.getId());
        setName(u.getName());
        // The account must be set before the pinyin step below, because getNativeName and getName
        // strip the account suffix using it.
        setEspaceNumber(u.getAccount());
        setSex(u.getSex());
        setOtherPhone2(u.getPhone());
        setMobile2(u.getM2());
        setDomain(u.getDomain());
        setSoftClientExtPhone(u.getSoftClientExtPhone());
        setSoftClientExtPhoneDomain(u.getSoftClientExtPhoneDomain());
        setNativeName(u.getNativeName());
        setMobile(u.getMobile());
        setHead(u.getHeadid());
        setBinderNumber(u.getBindnumber());
        setNickname(u.getNickname());
        setSignature(u.getSignature());
        this.voipNumber = u.getVoip();
        this.voipNumber2 = u.getVoip2();
        this.voipNumber3 = u.getVoip3();
        this.voipNumber4 = u.getVoip4();
        this.voipNumber5 = u.getVoip5();
        this.voipNumber6 = u.getVoip6();
        this.voipDomain = u.getVoipDomain();
        this.voip2Domain = u.getVoip2Domain();
        setSp1(u.getShortnumber());
        setSp2(u.getSp2());
        setSp3(u.getSp3());
        setSp4(u.getSp4());
        setSp5(u.getSp5());
        setSp6(u.getSp6());
        setSpDomain(u.getSpDomain());
        setSp2Domain(u.getSp2Domain());
        setSp3Domain(u.getSp3Domain());
        setSp4Domain(u.getSp4Domain());
        setSp5Domain(u.getSp5Domain());
        setSp6Domain(u.getSp6Domain());
        setStaffNo(u.getStaffNo());
        setDeptDesc(u.getDeptDesc());
        setPosition(u.getPosition());
        setDepartmentName(u.getDeptname());
        setDeptDescEnglish(u.getDeptDescEnglish());
        setFax(u.getFax());
        setRoom(u.getRoom());
        setEmail(u.getEmail());
        setAddress(u.getAddress());
        setHomepage(u.getHomepage());
        setNotesMail(u.getNotesMail());
        setPostalcode(u.getPostalcode());
        // The server's boolean becomes 1 or 0, so contacts from this constructor never carry a
        // null friend value.
        setFriend(Integer.valueOf(u.isFriend() ? 1 : 0));
        // The pinyin source is the native name with any account suffix removed, or the plain name
        // when the native name is empty.
        String pinyinBase = getNativeName();
        if (this.nativeName.isEmpty()) {
            pinyinBase = getName();
        }
        // Pinyin sent by the server wins; only an empty value triggers local conversion, for
        // example a base of two Chinese characters becomes their full pinyin here and their
        // initials below.
        String pinyin = u.getPinyinName();
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = HanYuPinYin.getPinyin(pinyinBase);
        }
        setNamePinyin(pinyin);
        pinyin = u.getSimplifiedPinyin();
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = HanYuPinYin.getPinyinHead(pinyinBase);
        }
        setSimplifiedPinyin(pinyin);
        this.isAllInfo = isTotallow;
        setOriginMobile(u.getOriginMobile());
        setOriginOffice(u.getOriginOffice());
        setOtherPhone(u.getOfficephone());
        setOtherInfo(u.getOtherInfo());
        setContact(u.getContact());
        setDisplayName(u.getDisplayName());
        setForeignName(u.getForeignName());
        setTimeZoneDisplayName(u.getTimezone());
        setTimezoneValue(u.getTimezoneValue());
        setHomePhone(u.getHomePhone());
        setShowBindNum(u.getBdHideFlag());
        // The server uses 0 to mean enabled, so any other value turns the corresponding circle
        // flag off.
        setSendCircleMsgEnable(u.getSendCircleMsg() == 0);
        setReceiveCircleMsgEnable(u.getRecvCircleMsg() == 0);
    }

    /**
     * Builds the logged-in user's own contact from the login reply; a null body leaves every field
     * at its default. Fields are assigned directly, so no pinyin, nickname or friend value is
     * derived and getIndex falls back to the name or account.
     */
    public PersonalContact(LoginAck body) {
        this.sendCircleMsgEnable = true;
        this.receiveCircleMsgEnable = true;
        this.fax = new EncryptObj();
        this.room = new EncryptObj();
        this.email = new EncryptObj();
        this.address = new EncryptObj();
        this.homepage = new EncryptObj();
        this.notesMail = new EncryptObj();
        this.postalcode = new EncryptObj();
        if (body != null) {
            this.nameObj = body.getName();
            this.headObj = body.getHeadid();
            this.signature.setValue(body.getSignature());
            this.binderNumber = body.getBindNo();
            this.nativeName.setValue(body.getNativeName());
            this.eAccount = body.getESpaceNumber();
            this.domain.setValue(body.getServerdomain());
            this.mobile = body.getMobile();
            this.mobile2 = body.getM2();
            this.softClientExtPhone = body.getSoftClientExtPhone();
            this.softClientExtPhoneDomain.setValue(body.getSoftClientExtPhoneDomain());
            this.homePhone = body.getHomePhone();
            this.otherPhone = body.getOfficePhone();
            this.otherPhone2 = body.getPhone();
            this.foreignName.setValue(body.getForeignName());
            this.displayName = body.getDisplayName();
            this.sp1 = body.getShortPhone();
            this.sp1Domain = body.getSpDomain();
            this.sp2 = body.getSp2();
            this.sp2Domain = body.getSp2Domain();
            this.sp3 = body.getSp3();
            this.sp3Domain = body.getSp3Domain();
            this.sp4 = body.getSp4();
            this.sp4Domain = body.getSp4Domain();
            this.sp5 = body.getSp5();
            this.sp5Domain = body.getSp5Domain();
            this.sp6 = body.getSp6();
            this.sp6Domain = body.getSp6Domain();
            this.voipNumber = body.getVoip();
            this.voipNumber2 = body.getVoip2();
            this.voipNumber3 = body.getVoip3();
            this.voipNumber4 = body.getVoip4();
            this.voipNumber5 = body.getVoip5();
            this.voipNumber6 = body.getVoip6();
            this.voipDomain = body.getVoipDomain();
            this.voip2Domain = body.getVoip2Domain();
            this.deptDesc = body.getDeptDesc();
            this.position = body.getPosition();
            this.departmentName = body.getDeptName();
            this.deptDescEnglish = body.getDeptDescEnglish();
            this.fax.setValue(body.getFax());
            this.room.setValue(body.getRoom());
            this.email.setValue(body.getEmail());
            this.address.setValue(body.getAddress());
            this.homepage.setValue(body.getHomepage());
            this.postalcode.setValue(body.getPostalcode());
            this.sex = body.getSex();
            this.contactId = body.getId();
            this.showBindNum = body.getBindnoHideFlag();
            // The login token is kept only on this object and is reached through getpLoginToken.
            this.pLoginToken = body.getPlogintoken();
        }
    }

    /**
     * Minimal contact identified only by its account, for example for status lookups before a full
     * profile is known.
     */
    public PersonalContact(String eSpaceNumber) {
        this.sendCircleMsgEnable = true;
        this.receiveCircleMsgEnable = true;
        this.fax = new EncryptObj();
        this.room = new EncryptObj();
        this.email = new EncryptObj();
        this.address = new EncryptObj();
        this.homepage = new EncryptObj();
        this.notesMail = new EncryptObj();
        this.postalcode = new EncryptObj();
        setEspaceNumber(eSpaceNumber);
    }

    /**
     * The account is set before the name, although neither setter depends on the other.
     */
    public PersonalContact(String eSpaceNumber, String realname) {
        this.sendCircleMsgEnable = true;
        this.receiveCircleMsgEnable = true;
        this.fax = new EncryptObj();
        this.room = new EncryptObj();
        this.email = new EncryptObj();
        this.address = new EncryptObj();
        this.homepage = new EncryptObj();
        this.notesMail = new EncryptObj();
        this.postalcode = new EncryptObj();
        setEspaceNumber(eSpaceNumber);
        setName(realname);
    }

    /**
     * Empty contact whose identity fields are all null or empty, so equals returns false against
     * any contact that has no id or account.
     */
    public PersonalContact() {
        this.sendCircleMsgEnable = true;
        this.receiveCircleMsgEnable = true;
        this.fax = new EncryptObj();
        this.room = new EncryptObj();
        this.email = new EncryptObj();
        this.address = new EncryptObj();
        this.homepage = new EncryptObj();
        this.notesMail = new EncryptObj();
        this.postalcode = new EncryptObj();
    }

    public String getpLoginToken() {
        return this.pLoginToken;
    }

    public void setpLoginToken(String pLoginToken) {
        this.pLoginToken = pLoginToken;
    }

    public String getOtherPhone() {
        return this.otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public String getOtherPhone2() {
        return this.otherPhone2;
    }

    public void setOtherPhone2(String otherPhone2) {
        this.otherPhone2 = otherPhone2;
    }

    public String getSp1() {
        return this.sp1;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public String getSp1Domain() {
        return this.sp1Domain;
    }

    public void setSp1Domain(String sp1Domain) {
        this.sp1Domain = sp1Domain;
    }

    public String getSp3() {
        return this.sp3;
    }

    public void setSp3(String sp3) {
        this.sp3 = sp3;
    }

    public String getSp3Domain() {
        return this.sp3Domain;
    }

    public void setSp3Domain(String sp3Domain) {
        this.sp3Domain = sp3Domain;
    }

    public String getSp4() {
        return this.sp4;
    }

    public void setSp4(String sp4) {
        this.sp4 = sp4;
    }

    public String getSp4Domain() {
        return this.sp4Domain;
    }

    public void setSp4Domain(String sp4Domain) {
        this.sp4Domain = sp4Domain;
    }

    public String getSp5() {
        return this.sp5;
    }

    public void setSp5(String sp5) {
        this.sp5 = sp5;
    }

    public String getSp5Domain() {
        return this.sp5Domain;
    }

    public void setSp5Domain(String sp5Domain) {
        this.sp5Domain = sp5Domain;
    }

    public String getSp6() {
        return this.sp6;
    }

    public void setSp6(String sp6) {
        this.sp6 = sp6;
    }

    public String getSp6Domain() {
        return this.sp6Domain;
    }

    public void setSp6Domain(String sp6Domain) {
        this.sp6Domain = sp6Domain;
    }

    public String getVoipNumber3() {
        return this.voipNumber3;
    }

    public void setVoipNumber3(String voipNumber3) {
        this.voipNumber3 = voipNumber3;
    }

    public String getVoipNumber4() {
        return this.voipNumber4;
    }

    public void setVoipNumber4(String voipNumber4) {
        this.voipNumber4 = voipNumber4;
    }

    public String getVoipNumber5() {
        return this.voipNumber5;
    }

    public void setVoipNumber5(String voipNumber5) {
        this.voipNumber5 = voipNumber5;
    }

    public String getVoipNumber6() {
        return this.voipNumber6;
    }

    public void setVoipNumber6(String voipNumber6) {
        this.voipNumber6 = voipNumber6;
    }

    /**
     * Returns the native name with a trailing account word removed; use getNativeNameWithAccount
     * when the unmodified value is needed, as updateContact does.
     */
    public String getNativeName() {
        return handle(this.nativeName.getValue(), this.eAccount);
    }

    public String getNativeNameWithAccount() {
        return this.nativeName.getValue();
    }

    public void setNativeName(String nativeName) {
        this.nativeName.setValue(nativeName);
    }

    /**
     * The force flag is passed straight to EncryptObj.setValue; its effect is defined there, not
     * here.
     */
    public void setNativeName(String nativeName, boolean force) {
        this.nativeName.setValue(nativeName, force);
    }

    public String getDomain() {
        return this.domain.getValue();
    }

    public void setDomain(String domain) {
        this.domain.setValue(domain);
    }

    public void setDomain(String domain, boolean force) {
        this.domain.setValue(domain, force);
    }

    public String getOriginOffice() {
        return this.originOffice;
    }

    public void setOriginOffice(String originOffice) {
        this.originOffice = originOffice;
    }

    public boolean isAllInfo() {
        return this.isAllInfo;
    }

    public void setAllInfo(boolean isAllInfo) {
        this.isAllInfo = isAllInfo;
    }

    /**
     * One-way switch to true; use setAllInfo to clear it.
     */
    public void setIsAllInfo() {
        this.isAllInfo = true;
    }

    public String getOriginMobile() {
        return this.originMobile;
    }

    public void setOriginMobile(String originMobile) {
        this.originMobile = originMobile;
    }

    /**
     * True for both null and "", so a contact id cleared by updateContact with force counts as
     * empty.
     */
    public boolean isContactIdEmpty() {
        return TextUtils.isEmpty(this.contactId);
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Name with the account suffix stripped by handle; an empty or null raw name yields "" rather
     * than null.
     */
    public String getName() {
        return handle(this.nameObj, this.eAccount);
    }

    public String getNameWithAccount() {
        return this.nameObj;
    }

    // Drops the last word of the name when it matches the account (ignoring the account's first character).
    static String handle(String in, String acc) {
        if (TextUtils.isEmpty(in)) {
            return "";
        }
        // Example: in "Ann Lee x9876" with account "y9876": the last space is found, the account
        // becomes "9876" after dropping its first character, the last word "x9876" ends with it,
        // and "Ann Lee" is returned.
        int lastSpacePos = in.lastIndexOf(" ");
        // A name without a space, or whose only space is at index 0, is returned whole because
        // there is no separate last word to drop.
        if (lastSpacePos <= 0) {
            return in;
        }
        if (TextUtils.isEmpty(acc)) {
            return in;
        }
        // Both sides are lowercased with the default locale, so the match ignores case; the
        // substring keeps the leading space, which trim then removes.
        String lowCaseInput = acc.toLowerCase(LocaleUtils.getDefault());
        String lastName = in.substring(lastSpacePos).trim().toLowerCase(LocaleUtils.getDefault());
        // A one-character account is compared in full; longer accounts lose their first character,
        // so a last word that differs from the account only in its first letter still matches.
        if (1 < lowCaseInput.length()) {
            lowCaseInput = lowCaseInput.substring(1);
        }
        // A match at either end of the last word is enough: with account "y9876", both "x9876" and
        // "9876ab" are removed, while "abc" leaves the name unchanged.
        return lastName.endsWith(lowCaseInput) ? in.substring(0, lastSpacePos) : lastName.startsWith(lowCaseInput) ? in.substring(0, lastSpacePos) : in;
    }

    public void setName(String nameObj) {
        this.nameObj = nameObj;
    }

    public boolean isEspaceNumberEmpty() {
        return TextUtils.isEmpty(this.eAccount);
    }

    /**
     * An empty argument gives false even when this contact's account is also empty, so two
     * account-less contacts never match here.
     */
    public boolean sameEspaceNumber(String espaceNumber) {
        return !TextUtils.isEmpty(espaceNumber) && espaceNumber.equals(this.eAccount);
    }

    public String getEspaceNumber() {
        return this.eAccount;
    }

    public void setEspaceNumber(String espaceNumber) {
        this.eAccount = espaceNumber;
    }

    /**
     * Any contact with a non-empty account counts as normal; contacts known only by phone numbers
     * do not.
     */
    public boolean isNormalContact() {
        return !isEspaceNumberEmpty();
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFax() {
        return this.fax.getValue();
    }

    public void setFax(String fax) {
        this.fax.setValue(fax);
    }

    public void setFax(String fax, boolean force) {
        this.fax.setValue(fax, force);
    }

    public String getEmail() {
        return this.email.getValue();
    }

    public void setEmail(String email) {
        this.email.setValue(email);
    }

    public void setEmail(String email, boolean force) {
        this.email.setValue(email, force);
    }

    public String getHead() {
        return this.headObj;
    }

    public void setHead(String head) {
        this.headObj = head;
    }

    /**
     * Case-sensitive and null-safe on this side: a null binder number gives false for any
     * argument.
     */
    public boolean sameBinderNumber(String pbn) {
        if (this.binderNumber == null || !this.binderNumber.equals(pbn)) {
            return false;
        }
        return true;
    }

    public String getBinderNumber() {
        return this.binderNumber;
    }

    public void setBinderNumber(String binderNumber) {
        this.binderNumber = binderNumber;
    }

    /**
     * Compares ignoring case and calls the method on the argument, so the argument must not be
     * null; a null stored binder number simply gives false.
     */
    public boolean isBinderNumberSame(String binderNumber) {
        return binderNumber.equalsIgnoreCase(getBinderNumber());
    }

    /**
     * Reads friend through intValue, so it requires a non-null friend value; a stored 0 gives
     * true.
     */
    public boolean isSelfDefinedFriend() {
        return getFriend().intValue() == 0;
    }

    public Integer getFriend() {
        return this.friend;
    }

    public void setFriend(Integer isFriend) {
        this.friend = isFriend;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getNickname() {
        return this.nickName;
    }

    public boolean isNickNameEmpty() {
        return TextUtils.isEmpty(getNickname());
    }

    /**
     * Checks the stripped native name; because handle keeps everything before the last space, this
     * is empty only when the raw native name is empty.
     */
    public boolean isNativeNameEmpty() {
        return TextUtils.isEmpty(getNativeName());
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return this.signature.getValue();
    }

    public void setSignature(String signature) {
        this.signature.setValue(signature);
    }

    public void setSignature(String signature, boolean force) {
        this.signature.setValue(signature, force);
    }

    public String getAddress() {
        return this.address.getValue();
    }

    public void setAddress(String address) {
        this.address.setValue(address);
    }

    public void setAddress(String address, boolean force) {
        this.address.setValue(address, force);
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getNamePinyin() {
        return this.namePinyin;
    }

    /**
     * Also written by the sync constructor and parseContact with computed pinyin, and read first
     * by getIndex after the nickname.
     */
    public void setNamePinyin(String namePingyin) {
        this.namePinyin = namePingyin;
    }

    public String getOptType() {
        return this.optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getVoipNumber() {
        return this.voipNumber;
    }

    public void setVoipNumber(String valVoip) {
        this.voipNumber = valVoip;
    }

    public String getVoipNumber2() {
        return this.voipNumber2;
    }

    public void setVoipNumber2(String voipNumber2) {
        this.voipNumber2 = voipNumber2;
    }

    public String getHomepage() {
        return this.homepage.getValue();
    }

    public void setHomepage(String homepage) {
        this.homepage.setValue(homepage);
    }

    public void setHomepage(String homepage, boolean force) {
        this.homepage.setValue(homepage, force);
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPostalcode() {
        return this.postalcode.getValue();
    }

    public void setPostalcode(String postalcode) {
        this.postalcode.setValue(postalcode);
    }

    public void setPostalcode(String postalcode, boolean force) {
        this.postalcode.setValue(postalcode, force);
    }

    // An unknown status (10) is shown as 4 when status subscription is available or the contact is a friend.
    private int processStatus(int status) {
        if (10 == status && (CommonVariables.getIns().isSubcribeStatusAbility() || (this.friend != null && 1 == this.friend.intValue()))) {
            return 4;
        }
        return status;
    }

    /**
     * Same as getShowStatus with isSubscribe false, so a missing status may trigger a subscription
     * for non-friends.
     */
    public int getStatus(boolean isCheckFriendForLog) {
        return getShowStatus(false, isCheckFriendForLog);
    }

    /**
     * Resolves one status code for display. A missing status may trigger a subscription before
     * falling back to mixed status data. The code is then chosen by priority: 2 from any soft or
     * sp match, then 1, then per-number or soft-client status, and finally the account-level show
     * value. It also writes the binder number when that is empty and the status data carries one.
     */
    public int getShowStatus(boolean isSubscribe, boolean isCheckFriendForLog) {
        int status;
        StatusManager statusManager = StatusManager.getInstance();
        StatusData statusData = statusManager.getStatusByAccount(this.eAccount);
        // With power mode 1, a subscription happens only when isCheckFriendForLog is set;
        // otherwise it happens unless the caller is already subscribing or the contact is a known
        // friend (friend == 1).
        if (statusData == null) {
            if (1 == SelfDataHandler.getIns().getSelfData().getRealPowerModer().intValue()) {
                if (isCheckFriendForLog) {
                    statusManager.subscribeStatus(this.eAccount);
                }
            } else if (!isSubscribe && (this.friend == null || 1 != this.friend.intValue())) {
                statusManager.subscribeStatus(this.eAccount);
            }
            // Falls back to the mixed status data, which can still be null; that case yields
            // processStatus(10) below.
            statusData = getStatusData();
        }
        // The user's own status is taken from the self data, even when statusData is null, and
        // skips processStatus.
        if (isSelf()) {
            status = SelfDataHandler.getIns().getSelfData().getStatus(statusData);
        } else if (statusData == null) {
            status = processStatus(10);
        } else {
            // Side effect: an empty binder number is filled from the status data's soft number,
            // which changes later ability and status checks on this contact.
            if (TextUtils.isEmpty(this.binderNumber) && !TextUtils.isEmpty(statusData.getSoftNumber())) {
                setBinderNumber(statusData.getSoftNumber());
            }
            // Uninterruptable (code 2) is checked before busy (code 1), so a contact whose soft
            // client reports 1 while one sp number reports 2 shows 2.
            if (isUninterruptable(statusData)) {
                status = 2;
            } else if (isBusy(statusData)) {
                status = 1;
            } else if (TextUtils.isEmpty(this.binderNumber) || !isSoftAbility()) {
                status = getIpStatus(statusData);
                if (status >= 10) {
                    status = statusData.getShow();
                }
                return processStatus(status);
            } else {
                // With a usable binder number the soft-client status is used, and any code of 10
                // or more is replaced by the account-level show value.
                status = getSoftClientStatus();
                status = status >= 10 ? statusData.getShow() : status;
            }
            return processStatus(status);
        }
        return status;
    }

    /**
     * Returns 10 when no mixed status data exists for the account.
     */
    public int getSoftClientStatus() {
        StatusData statusData = getStatusData();
        if (statusData != null) {
            return statusData.getSoftClientStatus();
        }
        return 10;
    }

    public String getStatusDetail() {
        return StatusManager.getInstance().getStatusDetail(this.eAccount);
    }

    /**
     * Mixed status data, which can differ from the getStatusByAccount lookup that getShowStatus
     * tries first.
     */
    private StatusData getStatusData() {
        return StatusManager.getInstance().getMixedStatusData(this.eAccount);
    }

    /**
     * Self is always type 1. With a binder number, the live type counts as soft when it equals 4;
     * when that agrees with isSoftAbility, the cached type is returned. For example, live type 4
     * with soft ability true returns the cache, while live type 4 with soft ability false returns
     * 4.
     */
    public int getClientType() {
        boolean isSoftType = true;
        if (isSelf()) {
            return 1;
        }
        int type = StatusManager.getInstance().getClientType(this.eAccount);
        if (!TextUtils.isEmpty(this.binderNumber)) {
            if (type != 4) {
                isSoftType = false;
            }
            if (isSoftType == isSoftAbility()) {
                return StatusManager.getInstance().getClientTypeCache(this.eAccount);
            }
        }
        return type;
    }

    /**
     * Decides one ability for this contact. An empty account gives false and missing status data
     * gives true. The soft-client answer is taken when a binder number exists and has the ability;
     * otherwise any sp number known to the status data that has the ability makes the result true.
     */
    private boolean isAbility(StatusData.StatusNumberAbility prelevant) {
        boolean soft = false;
        boolean ip = false;
        if (TextUtils.isEmpty(this.eAccount)) {
            return false;
        }
        StatusData data = getStatusData();
        if (data == null) {
            return true;
        }
        // A binder number marks the contact as number-backed even when the soft check fails, so
        // the account-level fallback below is then skipped.
        if (!TextUtils.isEmpty(this.binderNumber)) {
            soft = data.isSoftAbility(prelevant);
            ip = true;
        }
        List<String> ipList = getStatusNumber();
        // The loop only runs when the soft check has not already succeeded. Because soft stays
        // true once set, the result is an OR over matching numbers. Example: sp1 known without the
        // ability and sp2 known with it gives true.
        if (!soft && ipList != null && !ipList.isEmpty()) {
            for (String phone : ipList) {
                if (data.containsIpNumber(phone)) {
                    ip = true;
                    if (soft || data.isIpAbility(phone, prelevant)) {
                        soft = true;
                    } else {
                        soft = false;
                    }
                }
            }
        }
        // No binder number and no sp number known to the status data: use the account-level soft
        // ability instead.
        if (!ip) {
            return data.isSoftAbility(prelevant);
        }
        return soft;
    }

    public boolean isPresenceAbility() {
        return isAbility(StatusData.StatusNumberAbility.Presence);
    }

    /**
     * False for an empty account; otherwise the presence ability from isAbility.
     */
    public boolean hasStatus() {
        return !TextUtils.isEmpty(this.eAccount) ? isPresenceAbility() : false;
    }

    public boolean isIMAbility() {
        return isAbility(StatusData.StatusNumberAbility.IM);
    }

    /**
     * Defaults to true when there is no status data, no binder number, or the binder number is
     * hidden (showBindNum not 0); only otherwise is the soft presence ability asked.
     */
    public boolean isSoftAbility() {
        StatusData data = getStatusData();
        if (data == null || TextUtils.isEmpty(this.binderNumber) || !isShowBindNum()) {
            return true;
        }
        return data.isSoftAbility(StatusData.StatusNumberAbility.Presence);
    }

    /**
     * Defaults to true without status data, like isSoftAbility, while the status getters below
     * default to 10.
     */
    public boolean isVoipAbility(String phone) {
        StatusData data = getStatusData();
        if (data != null) {
            return data.isIpAbility(phone, StatusData.StatusNumberAbility.Presence);
        }
        return true;
    }

    public int getVoipNumberStatus(String phone) {
        StatusData data = getStatusData();
        if (data != null) {
            return data.getIpStatus(phone);
        }
        return 10;
    }

    public int getExchange() {
        StatusData data = getStatusData();
        if (data != null) {
            return data.getExchange();
        }
        return 10;
    }

    public String getDeptDesc() {
        return this.deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public String getStaffNo() {
        return this.staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getNotesMail() {
        return this.notesMail.getValue();
    }

    public void setNotesMail(String notesMail) {
        this.notesMail.setValue(notesMail);
    }

    public void setNotesMail(String notesMail, boolean force) {
        this.notesMail.setValue(notesMail, force);
    }

    public String getOtherInfo() {
        return this.otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getContact() {
        return this.contact.getValue();
    }

    public void setContact(String contact) {
        this.contact.setValue(contact);
    }

    public void setContact(String contact, boolean force) {
        this.contact.setValue(contact, force);
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getForeignName() {
        return handle(this.foreignName.getValue(), this.eAccount);
    }

    public String getForeignNameWithAccount() {
        return this.foreignName.getValue();
    }

    public void setForeignName(String foreignName) {
        this.foreignName.setValue(foreignName);
    }

    public void setForeignName(String foreignName, boolean force) {
        this.foreignName.setValue(foreignName, force);
    }

    public String getRoom() {
        return this.room.getValue();
    }

    public void setRoom(String room) {
        this.room.setValue(room);
    }

    public void setRoom(String room, boolean force) {
        this.room.setValue(room, force);
    }

    public String getDeptDescEnglish() {
        return this.deptDescEnglish;
    }

    public void setDeptDescEnglish(String deptDescEnglish) {
        this.deptDescEnglish = deptDescEnglish;
    }

    public String getTimeZoneDisplayName() {
        return this.timeZoneDisplayName.getValue();
    }

    public void setTimeZoneDisplayName(String timeZoneDisplayName) {
        this.timeZoneDisplayName.setValue(timeZoneDisplayName);
    }

    public void setTimeZoneDisplayName(String timeZoneDisplayName, boolean force) {
        this.timeZoneDisplayName.setValue(timeZoneDisplayName, force);
    }

    public String getSimplifiedPinyin() {
        return this.simplifiedPinyin;
    }

    public void setSimplifiedPinyin(String simplifiedPinyin) {
        this.simplifiedPinyin = simplifiedPinyin;
    }

    public String getTimezoneValue() {
        return this.timezoneValue.getValue();
    }

    public void setTimezoneValue(String timezoneValue) {
        this.timezoneValue.setValue(timezoneValue);
    }

    public void setTimezoneValue(String timezoneValue, boolean force) {
        this.timezoneValue.setValue(timezoneValue, force);
    }

    public String getHomePhone() {
        return this.homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    /**
     * A non-empty semicolon string replaces the varargs. Example: "123;;456" gives [123, 456],
     * because empty parts are skipped. A null or zero-length array gives null, while an array
     * whose entries are all empty gives an empty list.
     */
    private List<String> getNumbers(String numberAsString, String... numbers) {
        if (!TextUtils.isEmpty(numberAsString)) {
            numbers = numberAsString.split(";");
        }
        if (numbers == null || 0 >= numbers.length) {
            return null;
        }
        List<String> list = new ArrayList();
        for (String s : numbers) {
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * The string argument is null, so the six sp values are used; with a six-element array the
     * result is never null, though it may be empty.
     */
    private List<String> getStatusNumber() {
        return getNumbers(null, new String[]{getSp1(), getSp2(), getSp3(), getSp4(), getSp5(), getSp6()});
    }

    private boolean isUninterruptable(StatusData statusData) {
        return checkSoftStatus(statusData, 2) || checkIPStatus(statusData, 2);
    }

    private boolean isBusy(StatusData statusData) {
        return checkSoftStatus(statusData, 1) || checkIPStatus(statusData, 1);
    }

    /**
     * Only a non-empty binder number with soft ability compares the soft-client status; every
     * other case gives false.
     */
    private boolean checkSoftStatus(StatusData statusData, int status) {
        return TextUtils.isEmpty(this.binderNumber) ? false : isSoftAbility() ? status == statusData.getSoftClientStatus() : false;
    }

    /**
     * True as soon as any non-empty sp number reports the requested code in the given status data.
     */
    private boolean checkIPStatus(StatusData statusData, int status) {
        List<String> allNumber = getStatusNumber();
        if (allNumber != null) {
            for (String number : allNumber) {
                if (status == statusData.getIpStatus(number)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Code 0 is checked before 4, so sp1 at 4 and sp2 at 0 gives 0; 10 means no sp number reported
     * either code.
     */
    private int getIpStatus(StatusData statusData) {
        if (checkIPStatus(statusData, 0)) {
            return 0;
        }
        if (checkIPStatus(statusData, 4)) {
            return 4;
        }
        return 10;
    }

    public void setShowBindNum(int showBindNum) {
        this.showBindNum = showBindNum;
    }

    public int getShowBindNum() {
        return this.showBindNum;
    }

    /**
     * Zero means shown; setShowBindNum takes the server's hide flag directly, so a flag of 1 hides
     * the binder number.
     */
    public boolean isShowBindNum() {
        return this.showBindNum == 0;
    }

    @Override
    public boolean equals(Object o) {
        // Contacts are matched by contact id when either side has one, and by account otherwise.
        // If the other object has neither, the result is false, even for the same instance.
        if (o == null) {
            return false;
        }
        if (o instanceof PersonalContact) {
            PersonalContact pc = (PersonalContact) o;
            if (!TextUtils.isEmpty(pc.getContactId()) || !TextUtils.isEmpty(this.contactId)) {
                return TextUtils.equals(pc.getContactId(), this.contactId);
            }
            if (!TextUtils.isEmpty(pc.getEspaceNumber())) {
                return pc.getEspaceNumber().equals(this.eAccount);
            }
        }
        return false;
    }

    /**
     * Uses the contact id's hash when present, then the account's, and finally identity hashing
     * for contacts with neither.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(this.contactId)) {
            return this.contactId.hashCode();
        }
        if (!TextUtils.isEmpty(this.eAccount)) {
            return this.eAccount.hashCode();
        }
        return super.hashCode();
    }

    public String getMobile2() {
        return this.mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    /**
     * Alias of getSp1Domain: setSpDomain and setSp1Domain write the same sp1Domain field.
     */
    public String getSpDomain() {
        return this.sp1Domain;
    }

    public void setSpDomain(String sp1Domain) {
        this.sp1Domain = sp1Domain;
    }

    public String getSp2Domain() {
        return this.sp2Domain;
    }

    public void setSp2Domain(String sp2Domain) {
        this.sp2Domain = sp2Domain;
    }

    public String getVoipDomain() {
        return this.voipDomain;
    }

    public String getVoip2Domain() {
        return this.voip2Domain;
    }

    public void setVoipDomain(String voipDoamin) {
        this.voipDomain = voipDoamin;
    }

    public void setVoip2Domain(String voip2Doamin) {
        this.voip2Domain = voip2Doamin;
    }

    public String getSp2() {
        return this.sp2;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }

    public boolean isSendCircleMsgEnable() {
        return this.sendCircleMsgEnable;
    }

    public void setSendCircleMsgEnable(boolean sendCircleMsgEnable) {
        this.sendCircleMsgEnable = sendCircleMsgEnable;
    }

    public boolean isReceiveCircleMsgEnable() {
        return this.receiveCircleMsgEnable;
    }

    public void setReceiveCircleMsgEnable(boolean receiveCircleMsgEnable) {
        this.receiveCircleMsgEnable = receiveCircleMsgEnable;
    }

    public String getSoftClientExtPhone() {
        return this.softClientExtPhone;
    }

    public void setSoftClientExtPhone(String softClientExtPhone) {
        this.softClientExtPhone = softClientExtPhone;
    }

    public String getSoftClientExtPhoneDomain() {
        return this.softClientExtPhoneDomain.getValue();
    }

    public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain) {
        this.softClientExtPhoneDomain.setValue(softClientExtPhoneDomain);
    }

    public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain, boolean force) {
        this.softClientExtPhoneDomain.setValue(softClientExtPhoneDomain, force);
    }

    /**
     * False when no status data exists for the account.
     */
    public boolean isHaveSoftCamera() {
        StatusData data = getStatusData();
        if (data != null) {
            return data.isSoftCameraExist();
        }
        return false;
    }

    /**
     * Asks the status data whether the given number has an IP camera; false when no status data
     * exists.
     */
    public boolean isHaveIpComera(String phoneNumber) {
        StatusData data = getStatusData();
        if (data != null) {
            return data.isIpCameraExist(phoneNumber);
        }
        return false;
    }

    /**
     * Includes only identifiers, flags and the account; no names or phone numbers are printed.
     */
    @Override
    public String toString() {
        return "PersonalContact{contactId='" + this.contactId + '\'' + ", isFriend=" + this.friend + ", optType='" + this.optType + '\'' + ", teamId='" + this.teamId + '\'' + ", isAllInfo=" + this.isAllInfo + ", eAccount='" + this.eAccount + '\'' + '}';
    }

    /**
     * Checks the binder, home, mobile, soft-client, sp and voip numbers. The two otherPhone fields
     * and the origin numbers are not included; the ...ForMobile variant adds the origin numbers.
     */
    public boolean isPhoneNumberEmpty() {
        return TextUtils.isEmpty(this.binderNumber) && TextUtils.isEmpty(this.homePhone) && TextUtils.isEmpty(this.mobile) && TextUtils.isEmpty(this.mobile2) && TextUtils.isEmpty(this.softClientExtPhone) && TextUtils.isEmpty(getSp1()) && TextUtils.isEmpty(getSp2()) && TextUtils.isEmpty(getSp3()) && TextUtils.isEmpty(getSp4()) && TextUtils.isEmpty(getSp5()) && TextUtils.isEmpty(getSp6()) && TextUtils.isEmpty(getVoipNumber()) && TextUtils.isEmpty(getVoipNumber2()) && TextUtils.isEmpty(getVoipNumber3()) && TextUtils.isEmpty(getVoipNumber4()) && TextUtils.isEmpty(getVoipNumber5()) && TextUtils.isEmpty(getVoipNumber6());
    }

    public boolean isPhoneNumberEmptyForMobile() {
        return isPhoneNumberEmpty() && TextUtils.isEmpty(this.originMobile) && TextUtils.isEmpty(this.originOffice);
    }

    /**
     * For device languages "ZH" and "TR" the native name is tried first, for all others the
     * foreign name, and in both cases the plain name is the fallback. With hasMark the raw values
     * keep the account word; without it they are stripped by handle. The result can be null when
     * every source is null.
     */
    final String getNameByLocale(boolean hasMark) {
        String lan = DeviceManager.getLocalLanguage();
        String ln;
        if ("ZH".equals(lan) || "TR".equals(lan)) {
            if (hasMark) {
                ln = getNativeNameWithAccount();
                if (TextUtils.isEmpty(ln)) {
                    ln = getNameWithAccount();
                }
            } else {
                ln = getNativeName();
                if (TextUtils.isEmpty(ln)) {
                    ln = getName();
                }
            }
        } else {
            if (hasMark) {
                ln = getForeignNameWithAccount();
                if (TextUtils.isEmpty(ln)) {
                    return getNameWithAccount();
                }
                return ln;
            }
            ln = getForeignName();
            if (TextUtils.isEmpty(ln)) {
                return getName();
            }
        }
        return ln;
    }

    /**
     * A non-empty nickname always wins over the server-provided names.
     */
    public String getContactName(boolean hasMark) {
        if (TextUtils.isEmpty(getNickname())) {
            return getServerName(hasMark);
        }
        return getNickname();
    }

    /**
     * Fallback chain: locale name, then account, then binder number, then "", so the result is
     * never null.
     */
    public String getServerName(boolean hasMark) {
        String name = getNameByLocale(hasMark);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!TextUtils.isEmpty(getEspaceNumber())) {
            return getEspaceNumber();
        }
        if (!TextUtils.isEmpty(getBinderNumber())) {
            return getBinderNumber();
        }
        return "";
    }

    /**
     * Sort key chain: nickname converted to pinyin, stored pinyin, simplified pinyin, raw name,
     * account, binder number. When all are empty, the final return yields the empty or null raw
     * name.
     */
    public String getIndex() {
        if (!TextUtils.isEmpty(this.nickName)) {
            return HanYuPinYin.getPinyin(this.nickName);
        }
        if (!TextUtils.isEmpty(this.namePinyin)) {
            return this.namePinyin;
        }
        if (!TextUtils.isEmpty(this.simplifiedPinyin)) {
            return this.simplifiedPinyin;
        }
        if (!TextUtils.isEmpty(this.nameObj)) {
            return this.nameObj;
        }
        if (!TextUtils.isEmpty(this.eAccount)) {
            return this.eAccount;
        }
        if (!TextUtils.isEmpty(this.binderNumber)) {
            return this.binderNumber;
        }
        return this.nameObj;
    }

    /**
     * Uses getStatus(false), so the check may subscribe to the account; codes 0 to 3 count as
     * online, while codes such as 4 or 10 do not.
     */
    public boolean isOnline() {
        return getStatus(false) <= 3;
    }

    /**
     * Compares against the logged-in user account held in CommonVariables; an empty account on
     * this contact does not match a non-empty user account.
     */
    public boolean isSelf() {
        return CommonVariables.getIns().getUserAccount().equals(this.eAccount);
    }

    /**
     * Prefers the account of the user's own contact in ContactLogic and uses the CommonVariables
     * account only when that is empty; when both are empty the result is false.
     */
    public static boolean isSelf(String espaceNumber) {
        String account = ContactLogic.getIns().getMyContact().getEspaceNumber();
        if (!TextUtils.isEmpty(account)) {
            return account.equals(espaceNumber);
        }
        String usrId = CommonVariables.getIns().getUserAccount();
        if (TextUtils.isEmpty(usrId)) {
            return false;
        }
        return usrId.equals(espaceNumber);
    }

    /**
     * Empty account gives false; a null friend value or any value other than 1 gives true. A
     * friend value of 1 gives true only when the contact is the user themself.
     */
    public boolean isStranger() {
        return TextUtils.isEmpty(this.eAccount) ? false : getFriend() == null ? true : getFriend().intValue() != 1 ? true : isSelf();
    }

    /**
     * Requires both a non-empty account and a friend value of exactly 1.
     */
    public boolean isFriend() {
        if (!TextUtils.isEmpty(this.eAccount) && this.friend != null && this.friend.intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the contact's fields from a group-member change item, using the passed account as
     * its account. When the item has no name, the account is used as the name.
     */
    public static void parseContact(PersonalContact contact, GroupMemberChangedNotify.Item item, String account) {
        contact.setEspaceNumber(account);
        contact.setName(item.getName());
        if (TextUtils.isEmpty(contact.getName())) {
            contact.setName(account);
        }
        contact.setBinderNumber(item.getBd());
        contact.setDomain(item.getDomain());
        contact.setNativeName(item.getNativeName());
        contact.setOtherPhone2(item.getPhone());
        contact.setVoipNumber(item.getVoip());
        contact.setVoipNumber2(item.getVoip2());
        contact.setMobile(item.getMobile());
        contact.setSp1(item.getShortnumber());
        contact.setSp2(item.getSp2());
        // sp1Domain takes the item's general domain, the same value written to the contact domain
        // above.
        contact.setSp1Domain(item.getDomain());
        contact.setOtherPhone2(item.getPhone());
        contact.setOtherPhone(item.getOfficephone());
        contact.setOriginMobile(item.getOriginMobile());
        contact.setOriginOffice(item.getOriginOffice());
        // Pinyin is recomputed from the item's native name or name; when both are empty the
        // previous pinyin is kept. The simplified pinyin is never touched here.
        String pinyinBase = item.getNativeName();
        if (TextUtils.isEmpty(item.getNativeName())) {
            pinyinBase = item.getName();
        }
        if (!TextUtils.isEmpty(pinyinBase)) {
            contact.setNamePinyin(HanYuPinYin.getPinyin(pinyinBase));
        }
        contact.setShowBindNum(item.getBdHideFlag());
        contact.setSp3(item.getSp3());
        contact.setSp4(item.getSp4());
        contact.setSp5(item.getSp5());
        contact.setSp6(item.getSp6());
        contact.setSp3Domain(item.getSp3Domain());
        contact.setSp4Domain(item.getSp4Domain());
        contact.setSp5Domain(item.getSp5Domain());
        contact.setSp6Domain(item.getSp6Domain());
        contact.setVoipNumber3(item.getVoip3());
        contact.setVoipNumber4(item.getVoip4());
        contact.setVoipNumber5(item.getVoip5());
        contact.setVoipNumber6(item.getVoip6());
    }

    /**
     * Merges other into base. Without force, only non-null values are copied, so empty strings
     * still overwrite but nulls never clear base. With force, every listed field is copied, nulls
     * included. isFloatMenu leaves the identity fields (contact id, account, friend value,
     * nickname) untouched. teamId, optType, lastUpdateTime, ipPhone, ucServiceNumber and the login
     * token are not copied.
     */
    public static void updateContact(PersonalContact base, PersonalContact other, boolean force, boolean isFloatMenu) {
        if (!isFloatMenu) {
            if (force || other.getContactId() != null) {
                base.setContactId(other.getContactId());
            }
            if (force || other.getEspaceNumber() != null) {
                base.setEspaceNumber(other.getEspaceNumber());
            }
            if (force || other.getFriend() != null) {
                base.setFriend(other.getFriend());
            }
            if (force || other.getNickname() != null) {
                base.setNickname(other.getNickname());
            }
        }
        if (force || other.getHead() != null) {
            base.setHead(other.getHead());
        }
        // Raw names are copied so base keeps the account suffix and strips it itself on read.
        String name = other.getNameWithAccount();
        if (force || name != null) {
            base.setName(name);
        }
        String nativeName = other.getNativeNameWithAccount();
        if (force || nativeName != null) {
            base.setNativeName(nativeName);
        }
        String foreignName = other.getForeignNameWithAccount();
        if (force || foreignName != null) {
            base.setForeignName(foreignName);
        }
        if (force || other.getSex() != null) {
            base.setSex(other.getSex());
        }
        if (force || other.getOtherPhone2() != null) {
            base.setOtherPhone2(other.getOtherPhone2());
        }
        if (force || other.getMobile() != null) {
            base.setMobile(other.getMobile());
        }
        if (force || other.getFax() != null) {
            base.setFax(other.getFax());
        }
        if (force || other.getEmail() != null) {
            base.setEmail(other.getEmail());
        }
        if (force || other.getSp1() != null) {
            base.setSp1(other.getSp1());
        }
        if (force || other.getOtherPhone() != null) {
            base.setOtherPhone(other.getOtherPhone());
        }
        if (force || other.getBinderNumber() != null) {
            base.setBinderNumber(other.getBinderNumber());
        }
        if (force || other.getSignature() != null) {
            base.setSignature(other.getSignature());
        }
        if (force || other.getAddress() != null) {
            base.setAddress(other.getAddress());
        }
        if (force || other.getDepartmentName() != null) {
            base.setDepartmentName(other.getDepartmentName());
        }
        if (force || other.getNamePinyin() != null) {
            base.setNamePinyin(other.getNamePinyin());
        }
        if (force || other.getOriginMobile() != null) {
            base.setOriginMobile(other.getOriginMobile());
        }
        if (force || other.getOriginOffice() != null) {
            base.setOriginOffice(other.getOriginOffice());
        }
        if (force || other.getDomain() != null) {
            base.setDomain(other.getDomain());
        }
        // Copied regardless of force, like showBindNum and the circle flags at the end.
        base.setAllInfo(other.isAllInfo());
        if (force || other.getVoipNumber() != null) {
            base.setVoipNumber(other.getVoipNumber());
        }
        if (force || other.getVoipNumber2() != null) {
            base.setVoipNumber2(other.getVoipNumber2());
        }
        if (force || other.getPosition() != null) {
            base.setPosition(other.getPosition());
        }
        if (force || other.getPostalcode() != null) {
            base.setPostalcode(other.getPostalcode());
        }
        if (force || other.getHomepage() != null) {
            base.setHomepage(other.getHomepage());
        }
        if (force || other.getDeptDesc() != null) {
            base.setDeptDesc(other.getDeptDesc());
        }
        if (force || other.getStaffNo() != null) {
            base.setStaffNo(other.getStaffNo());
        }
        if (force || other.getNotesMail() != null) {
            base.setNotesMail(other.getNotesMail());
        }
        if (force || other.getOtherInfo() != null) {
            base.setOtherInfo(other.getOtherInfo());
        }
        if (force || other.getContact() != null) {
            base.setContact(other.getContact());
        }
        if (force || other.getDisplayName() != null) {
            base.setDisplayName(other.getDisplayName());
        }
        if (force || other.getRoom() != null) {
            base.setRoom(other.getRoom());
        }
        if (force || other.getDeptDescEnglish() != null) {
            base.setDeptDescEnglish(other.getDeptDescEnglish());
        }
        if (force || other.getTimeZoneDisplayName() != null) {
            base.setTimeZoneDisplayName(other.getTimeZoneDisplayName());
        }
        if (force || other.getSimplifiedPinyin() != null) {
            base.setSimplifiedPinyin(other.getSimplifiedPinyin());
        }
        if (force || other.getTimezoneValue() != null) {
            base.setTimezoneValue(other.getTimezoneValue());
        }
        if (force || other.getHomePhone() != null) {
            base.setHomePhone(other.getHomePhone());
        }
        if (force || other.getMobile2() != null) {
            base.setMobile2(other.getMobile2());
        }
        if (force || other.getSp2() != null) {
            base.setSp2(other.getSp2());
        }
        // This copies sp1Domain, since getSpDomain and setSpDomain use that field.
        if (force || other.getSpDomain() != null) {
            base.setSpDomain(other.getSpDomain());
        }
        if (force || other.getSp2Domain() != null) {
            base.setSp2Domain(other.getSp2Domain());
        }
        if (force || other.getVoipDomain() != null) {
            base.setVoipDomain(other.getVoipDomain());
        }
        if (force || other.getVoip2Domain() != null) {
            base.setVoip2Domain(other.getVoip2Domain());
        }
        if (force || other.getSoftClientExtPhone() != null) {
            base.setSoftClientExtPhone(other.getSoftClientExtPhone());
        }
        if (force || other.getSoftClientExtPhoneDomain() != null) {
            base.setSoftClientExtPhoneDomain(other.getSoftClientExtPhoneDomain());
        }
        if (force || other.getSp3() != null) {
            base.setSp3(other.getSp3());
        }
        if (force || other.getSp4() != null) {
            base.setSp4(other.getSp4());
        }
        if (force || other.getSp5() != null) {
            base.setSp5(other.getSp5());
        }
        if (force || other.getSp6() != null) {
            base.setSp6(other.getSp6());
        }
        if (force || other.getSp3Domain() != null) {
            base.setSp3Domain(other.getSp3Domain());
        }
        if (force || other.getSp4Domain() != null) {
            base.setSp4Domain(other.getSp4Domain());
        }
        if (force || other.getSp5Domain() != null) {
            base.setSp5Domain(other.getSp5Domain());
        }
        if (force || other.getSp6Domain() != null) {
            base.setSp6Domain(other.getSp6Domain());
        }
        if (force || other.getVoipNumber3() != null) {
            base.setVoipNumber3(other.getVoipNumber3());
        }
        if (force || other.getVoipNumber4() != null) {
            base.setVoipNumber4(other.getVoipNumber4());
        }
        if (force || other.getVoipNumber5() != null) {
            base.setVoipNumber5(other.getVoipNumber5());
        }
        if (force || other.getVoipNumber6() != null) {
            base.setVoipNumber6(other.getVoipNumber6());
        }
        // These three are primitives and are always copied, so the other contact's defaults (0 and
        // true) overwrite base even when other came from a partial source.
        base.setShowBindNum(other.getShowBindNum());
        base.setSendCircleMsgEnable(other.isSendCircleMsgEnable());
        base.setReceiveCircleMsgEnable(other.isReceiveCircleMsgEnable());
    }

    /**
     * Self or an empty account always gives false. Otherwise both the global IM ability and this
     * contact's IM ability are required. When isTwo is false and the CommonVariables UC-two mode
     * is on, a non-empty binder number is also required.
     */
    public boolean isHaveIMAbility(boolean isTwo) {
        if (TextUtils.isEmpty(this.eAccount) || isSelf()) {
            return false;
        }
        boolean isAbility = ContactLogic.getIns().getAbility().isIMAbility() ? isIMAbility() : false;
        if (isTwo || !CommonVariables.getIns().isUCTwo()) {
            return isAbility;
        }
        return !TextUtils.isEmpty(this.binderNumber) && isAbility;
    }

    /**
     * Chinese devices prefer the Chinese description and others the English one; either falls back
     * to the department name when empty.
     */
    public String getDepartment() {
        String deptName;
        if (DeviceManager.isChinese()) {
            deptName = getDeptDesc();
        } else {
            deptName = getDeptDescEnglish();
        }
        if (TextUtils.isEmpty(deptName)) {
            return getDepartmentName();
        }
        return deptName;
    }

    /**
     * Self always gives false. The binder number counts only when it is non-empty and shown, while
     * every other number counts whenever it is non-empty, including the origin and otherPhone
     * fields that isPhoneNumberEmpty skips.
     */
    public boolean haveShowNumber() {
        if (isSelf()) {
            return false;
        }
        boolean binderNumberShown;
        if (TextUtils.isEmpty(this.binderNumber) || !isShowBindNum()) {
            binderNumberShown = false;
        } else {
            binderNumberShown = true;
        }
        return binderNumberShown || !TextUtils.isEmpty(this.originMobile) || !TextUtils.isEmpty(this.originOffice)
                || !TextUtils.isEmpty(this.otherPhone2) || !TextUtils.isEmpty(this.otherPhone)
                || !TextUtils.isEmpty(this.mobile) || !TextUtils.isEmpty(this.mobile2)
                || !TextUtils.isEmpty(this.softClientExtPhone)
                || !TextUtils.isEmpty(getVoipNumber()) || !TextUtils.isEmpty(getVoipNumber2())
                || !TextUtils.isEmpty(getVoipNumber3()) || !TextUtils.isEmpty(getVoipNumber4())
                || !TextUtils.isEmpty(getVoipNumber5()) || !TextUtils.isEmpty(getVoipNumber6())
                || !TextUtils.isEmpty(getSp1()) || !TextUtils.isEmpty(getSp2()) || !TextUtils.isEmpty(getSp3())
                || !TextUtils.isEmpty(getSp4()) || !TextUtils.isEmpty(getSp5()) || !TextUtils.isEmpty(getSp6());
    }

    public boolean hasBindNumber() {
        return !TextUtils.isEmpty(this.binderNumber);
    }

    /**
     * The LinkedHashSet keeps first-insertion order and drops repeats. For example, a mobile equal
     * to sp1 appears once, at the mobile position. The binder number is included even when hidden.
     */
    public Set<String> getReasonableNumbers() {
        Set<String> results = new LinkedHashSet();
        if (!TextUtils.isEmpty(getBinderNumber())) {
            results.add(getBinderNumber());
        }
        if (!TextUtils.isEmpty(getSoftClientExtPhone())) {
            results.add(getSoftClientExtPhone());
        }
        if (!TextUtils.isEmpty(getMobile())) {
            results.add(getMobile());
        }
        if (!TextUtils.isEmpty(getMobile2())) {
            results.add(getMobile2());
        }
        if (!TextUtils.isEmpty(getSp1())) {
            results.add(getSp1());
        }
        if (!TextUtils.isEmpty(getSp2())) {
            results.add(getSp2());
        }
        if (!TextUtils.isEmpty(getSp3())) {
            results.add(getSp3());
        }
        if (!TextUtils.isEmpty(getSp4())) {
            results.add(getSp4());
        }
        if (!TextUtils.isEmpty(getSp5())) {
            results.add(getSp5());
        }
        if (!TextUtils.isEmpty(getSp6())) {
            results.add(getSp6());
        }
        if (!TextUtils.isEmpty(getVoipNumber())) {
            results.add(getVoipNumber());
        }
        if (!TextUtils.isEmpty(getVoipNumber2())) {
            results.add(getVoipNumber2());
        }
        if (!TextUtils.isEmpty(getVoipNumber3())) {
            results.add(getVoipNumber3());
        }
        if (!TextUtils.isEmpty(getVoipNumber4())) {
            results.add(getVoipNumber4());
        }
        if (!TextUtils.isEmpty(getVoipNumber5())) {
            results.add(getVoipNumber5());
        }
        if (!TextUtils.isEmpty(getVoipNumber6())) {
            results.add(getVoipNumber6());
        }
        if (!TextUtils.isEmpty(getHomePhone())) {
            results.add(getHomePhone());
        }
        if (!TextUtils.isEmpty(getOtherPhone())) {
            results.add(getOtherPhone());
        }
        if (!TextUtils.isEmpty(getOtherPhone2())) {
            results.add(getOtherPhone2());
        }
        if (!TextUtils.isEmpty(getOriginMobile())) {
            results.add(getOriginMobile());
        }
        if (!TextUtils.isEmpty(getOriginOffice())) {
            results.add(getOriginOffice());
        }
        return results;
    }

    /**
     * Equivalent to the two-string constructor.
     */
    public static PersonalContact create(String espaceNumber, String displayName) {
        PersonalContact person = new PersonalContact();
        person.setEspaceNumber(espaceNumber);
        person.setName(displayName);
        return person;
    }

    /**
     * Nickname, then stripped native name, then stripped name; the result can be "" but the last
     * step never returns null.
     */
    public String getFriendName() {
        if (!isNickNameEmpty()) {
            return getNickname();
        }
        if (!isNativeNameEmpty()) {
            return getNativeName();
        }
        return getName();
    }

    public void setIpPhone(String phone) {
        this.ipPhone = phone;
    }

    public String getIpPhone() {
        return this.ipPhone;
    }

    public void setUcServiceNumber(String number) {
        this.ucServiceNumber = number;
    }

    public String getUcServiceNumber() {
        return this.ucServiceNumber;
    }

    /**
     * Builds display-ordered PhoneNumber entries from a contact. Only non-empty numbers become
     * entries. A null NumberDisplayManager means every gated category is included.
     */
    public static class NumberLogic {
        /**
         * Appends account-side entries with call type 1 in a fixed order: shown binder number,
         * soft-client extension, mobiles, sp numbers, voip numbers, home phone and then the office
         * numbers. The camera flag is set only for the binder number and the sp numbers.
         */
        public void parseUseEspace(PersonalContact contact, List<PhoneNumber> list) {
            if (contact == null) {
                return;
            }
            if (contact.isShowBindNum()) {
                makePhoneNumber(list, contact.getBinderNumber(), 1, 1, contact.isHaveSoftCamera());
            }
            makePhoneNumber(list, contact.getSoftClientExtPhone(), 2, 1);
            NumberDisplayManager numberDisplayManager = ContactLogic.getIns().getMyOtherInfo().getNumberDisplayManager();
            if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(1, "mobile")) {
                makePhoneNumber(list, contact.getMobile(), 4, 1);
                makePhoneNumber(list, contact.getMobile2(), 4, 1);
            }
            if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(1, "sp")) {
                makeSpPhoneNumber(list, contact.isHaveIpComera(contact.getSp1()), contact.getSp1());
            }
            // sp2 is gated by the "originOffice" display key rather than "sp", while sp3 to sp6
            // and all six voip numbers are added without any display check.
            if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(1, "originOffice")) {
                makeSpPhoneNumber(list, contact.isHaveIpComera(contact.getSp2()), contact.getSp2());
            }
            makeSpPhoneNumber(list, contact.isHaveIpComera(contact.getSp3()), contact.getSp3());
            makeSpPhoneNumber(list, contact.isHaveIpComera(contact.getSp4()), contact.getSp4());
            makeSpPhoneNumber(list, contact.isHaveIpComera(contact.getSp5()), contact.getSp5());
            makeSpPhoneNumber(list, contact.isHaveIpComera(contact.getSp6()), contact.getSp6());
            makePhoneNumber(list, contact.getVoipNumber(), 6, 1);
            makePhoneNumber(list, contact.getVoipNumber2(), 6, 1);
            makePhoneNumber(list, contact.getVoipNumber3(), 6, 1);
            makePhoneNumber(list, contact.getVoipNumber4(), 6, 1);
            makePhoneNumber(list, contact.getVoipNumber5(), 6, 1);
            makePhoneNumber(list, contact.getVoipNumber6(), 6, 1);
            if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(1, "homephone")) {
                makePhoneNumber(list, contact.getHomePhone(), 8, 1);
            }
            if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(1, "officePhone")) {
                makePhoneNumber(list, contact.getOtherPhone(), 10, 1);
                makePhoneNumber(list, contact.getOtherPhone2(), 10, 1);
            }
        }

        /**
         * Convenience overload with hasCamera false.
         */
        public void makePhoneNumber(List<PhoneNumber> list, String number, int numberType, int callType) {
            makePhoneNumber(list, number, numberType, callType, false);
        }

        /**
         * Appends phone-call entries with call type 2; nothing is added when phone calls are
         * disabled for the current user or the contact is null.
         */
        public void parseUsePhone(PersonalContact contact, List<PhoneNumber> list) {
            if (!ContactLogic.getIns().getMyOtherInfo().isDisablePhoneCall() && contact != null) {
                NumberDisplayManager numberDisplayManager = ContactLogic.getIns().getMyOtherInfo()
                        .getNumberDisplayManager();
                if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(2, "mobile")) {
                    // In the default mode both mobiles are added, plus the origin mobile when it
                    // differs from the mobile. In either of the two CommonVariables modes checked
                    // by the helpers, only the origin mobile is added.
                    if (!isHuaweiUc() && !isIPTTwo()) {
                        makePhoneNumber(list, contact.getMobile(), 4, 2);
                        makePhoneNumber(list, contact.getMobile2(), 4, 2);
                        if (!TextUtils.isEmpty(contact.getOriginMobile())
                                && !contact.getOriginMobile().equals(contact.getMobile())) {
                            makePhoneNumber(list, contact.getOriginMobile(), 4, 2);
                        }
                    } else {
                        makePhoneNumber(list, contact.getOriginMobile(), 4, 2);
                    }
                }
                if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(2, "originOffice")) {
                    makePhoneNumber(list, contact.getOriginOffice(), 5, 2);
                }
                if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(2, "homephone")) {
                    makePhoneNumber(list, contact.getHomePhone(), 8, 2);
                }
                if (numberDisplayManager == null || numberDisplayManager.isNumberDisplay(2, "officePhone")) {
                    makePhoneNumber(list, contact.getOtherPhone(), 10, 2);
                    makePhoneNumber(list, contact.getOtherPhone2(), 10, 2);
                }
            }
        }

        private void makeSpPhoneNumber(List<PhoneNumber> list, boolean hasCamera, String number) {
            makePhoneNumber(list, number, 5, 1, hasCamera);
        }

        /**
         * Empty or null numbers are skipped, so the list may be null only when every number passed
         * in is empty.
         */
        private static void makePhoneNumber(List<PhoneNumber> list, String number, int numberType, int callType, boolean hasCamera) {
            if (TextUtils.isEmpty(number)) {
                return;
            }
            list.add(PhoneNumber.buildPhoneNumber(number, numberType, callType, hasCamera));
        }

        private boolean isHuaweiUc() {
            return CommonVariables.getIns().isHWUC();
        }

        private boolean isIPTTwo() {
            return CommonVariables.getIns().isIPTTwo();
        }
    }
}
