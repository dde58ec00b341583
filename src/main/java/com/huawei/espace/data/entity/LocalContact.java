/*
 * Mutable bean for one device contact. It holds a numeric ID, name, pinyin name, phone numbers,
 * change version, photo ID and an optional eSpace contact ID. isMatched reports that link by
 * testing eSpaceId with StringUtil.isStringEmpty, so an ID that helper treats as empty counts as
 * unmatched.
 */
package com.huawei.espace.data.entity;

import com.huawei.utils.StringUtil;

import java.util.List;

/**
 * 本地联系人实体模块 <br>
 *
 * 平台：Android<br>
 */
public class LocalContact {
    // 本地联系人id
    private int contactId;

    // 本地联系人姓名
    private String name;

    // 本地联系人姓名拼音
    private String pinyinName;

    // 本地联系人相关联系方式
    private List<PhoneNumber> numbers;

    // 版本号
    private int changedVersion;

    // eSpace联系人id
    private String eSpaceId;

    private String photoId;
    
    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // attribute for enterprise contact match to identify local contact
    public String geteSpaceId() {
        return eSpaceId;
    }

    public void seteSpaceId(String id) {
        this.eSpaceId = id;
    }

    /**
     * True once seteSpaceId stores an ID that StringUtil.isStringEmpty does not treat as empty;
     * the ID itself is not checked against any contact.
     */
    public boolean isMatched() {
        return !StringUtil.isStringEmpty(eSpaceId);
    }

    public LocalContact() {
    }

    public List<PhoneNumber> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<PhoneNumber> numbers) {
        this.numbers = numbers;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public int getChangedVersion() {
        return changedVersion;
    }

    public void setChangedVersion(int changeVersion) {
        changedVersion = changeVersion;
    }

    @Override
    public String toString() {
        // Includes the full numbers list, with each element printed through PhoneNumber.toString.
        return "LocalContact [contactId=" + contactId + ",name=" + name
                + ", pinyinName=" + pinyinName + ", numbers =" + numbers
                + ", changedVersion =" + changedVersion + ", eSpaceId ="
                + eSpaceId + ", photoId =" + photoId + "]";
    }

}
