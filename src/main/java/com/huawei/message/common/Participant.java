package com.huawei.message.common;

import com.huawei.utils.StringUtil;

import java.io.Serializable;

/**
 * Conference member record; every field is a free-form string, including the speaking flag and
 * status, which are stored as the server text.
 */
public class Participant implements Serializable {
    /**
     * Fixed so serialized instances stay readable while fields keep their names and types.
     */
    private static final long serialVersionUID = -5078711738627568156L;
    
    private String eSpaceNumber;
    
    /**
     * 姓名
     */
    private String name;
    
    /**
     * 用户手机号码
     */
    private String phoneNumber;
    
    private String memberid;
    
    /**
     * 是否正在发言
     */
    private String speeking;
    
    /**
     * 会议人员状态
     */
    private String status;
    
    /**
     * 获取eSpaceNumber
     * 
     * @return eSpaceNumber 参考属性定义
     */
    public String geteSpaceNumber() {
        return eSpaceNumber;
    }
    
    /**
     * 设置eSpaceNumber
     * 
     * @param eSpaceNumber 参考属性定义
     */
    public void seteSpaceNumber(String eSpaceNumber) {
        this.eSpaceNumber = eSpaceNumber;
    }
    
    /**
     * 获取name
     * 
     * @return name 参考属性定义
     */
    public String getName() {
        return name;
    }
    
    /**
     * 设置name
     * 
     * @param name 参考属性定义
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * 获取phoneNumber
     * 
     * @return phoneNumber 参考属性定义
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    /**
     * 设置phoneNumber
     * 
     * @param phoneNumber 参考属性定义
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    /**
     * 获取memberid
     * 
     * @return memberid 参考属性定义
     */
    public String getMemberid() {
        return memberid;
    }
    
    /**
     * 设置memberid
     * 
     * @param memberid 参考属性定义
     */
    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
    
    /**
     * 获取speeking
     * 
     * @return speeking 参考属性定义
     */
    public String getSpeeking() {
        return speeking;
    }
    
    /**
     * 设置speeking
     * 
     * @param speeking 参考属性定义
     */
    public void setSpeeking(String speeking) {
        this.speeking = speeking;
    }

    /**
     * 获取status
     * 
     * @return status 参考属性定义
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置status
     * 
     * @param status 参考属性定义
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 获取serialVersionUID
     * 
     * @return serialVersionUID 参考属性定义
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        return "Participant [eSpaceNumber=" + eSpaceNumber + ", name=" + name + ", phoneNumber=" + phoneNumber + ", memberid="
                + memberid + ", speeking=" + speeking + ", status=" + status + "]";
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        
        // Identity is the eSpace number when both sides have one; only if either side lacks it are
        // phone numbers compared, and two participants with neither are never equal, not even an
        // instance with itself.
        if (o != null && o instanceof Participant) {
            Participant p = (Participant)o;
            String tempESpaceNumber = p.geteSpaceNumber();
            if (!StringUtil.isStringEmpty(tempESpaceNumber) && !StringUtil.isStringEmpty(eSpaceNumber)) {
                equals = tempESpaceNumber.equals(eSpaceNumber);
            } else {
                String tempPhoneNumber = p.getPhoneNumber();
                if (!StringUtil.isStringEmpty(tempPhoneNumber) && !StringUtil.isStringEmpty(phoneNumber)) {
                    equals = tempPhoneNumber.equals(phoneNumber);
                }
            }
        }
        
        return equals;
    }
    
    @Override
    public int hashCode() {
        // Equality can link the eSpace number and phone number keys, so every participant with
        // either number shares one hash; with no number at all it falls back to identity
        // hashing, which matches equals never matching such a participant.
        if (!StringUtil.isStringEmpty(eSpaceNumber) || !StringUtil.isStringEmpty(phoneNumber)) {
            return 0;
        } else {
            return super.hashCode();
        }
    }
    
}
