/*
 * Holds one member's enterprise id, account, name, phone, email and role; each is set on its own
 * and stays null until set.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

import java.io.Serializable;

/**
 * One member of a conference in a member query's response.
 */
public class ConfMember implements Serializable
{
    /**
     * With a fixed version id, serialized copies stay readable across builds as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private String enterpriseId;

    private String account;

    private String name;

    private String phone;

    private String email;

    /**
     * The role uses the MeetingType enum, so only its defined roles or null can be stored.
     */
    private MeetingType.MeetingUserRole role;

    public void setEnterpriseId(String enterpriseId)
    {
        this.enterpriseId = enterpriseId;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setRole(MeetingType.MeetingUserRole role)
    {
        this.role = role;
    }
}
