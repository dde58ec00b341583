/*
 * Adds a privilege type string to UpdateParamNotifyMsg, read and written through a plain getter
 * and setter.
 */
package com.huawei.meeting.message;

public class PrivilegeNotifyMsg extends UpdateParamNotifyMsg {

    protected String privilegeType;

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }
}
