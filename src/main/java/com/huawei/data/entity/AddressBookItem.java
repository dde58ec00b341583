/*
 * Represents one address-book field (name, label, modify flag and display flag) copied from a
 * config acknowledgement. The item is built either from the user's own account info, marked SELF,
 * or from a contact's detail info, marked FRIEND. userType records which source was used, and
 * isSettingPage reports the SELF case.
 */
package com.huawei.data.entity;

import com.huawei.ecs.mip.msg.GetConfigAck;

public class AddressBookItem {
    
    /** 不可修改:0 */
    public final static int NOTMODIFY = 0;
    
    /** 可修改:1 */
    public final static int CANMODIFY = 1;
    
    /** 朋友 */
    public final static int FRIEND = 0;
    
    /** 自己 */
    public final static int SELF = 1;
    
    /** 配置项名称 */
    private String name;
    
    /** 配置项值 */
    private String label;
    
    /** 是否可修改 */
    private int canModify = 0;
    
    /** 是否可见 */
    private int canDisplay = 0;
    
    /**
     * Holds FRIEND or SELF. The no-argument constructor leaves it at 0, which equals FRIEND.
     */
    private int userType = 0;
    
    public AddressBookItem() {
        
    }
    
    /**
     * Copies the account fields and marks the item SELF. A null argument throws
     * IllegalArgumentException instead of producing an empty item.
     */
    public AddressBookItem(GetConfigAck.AccountInfo accountInfo) {
        if (accountInfo == null) {
            throw new IllegalArgumentException("AccountInfo is null!");
        }
        name = accountInfo.getName();
        label = accountInfo.getLabel();
        canDisplay = accountInfo.getCanDisplay();
        canModify = accountInfo.getCanModify();
        userType = SELF;
    }
    
    /**
     * Copies the contact detail fields and marks the item FRIEND. A null argument throws
     * IllegalArgumentException.
     */
    public AddressBookItem(GetConfigAck.DetailInfo detailInfo) {
        if (detailInfo == null) {
            throw new IllegalArgumentException("DetailInfo is null!");
        }
        name = detailInfo.getName();
        label = detailInfo.getLabel();
        canDisplay = detailInfo.getCanDisplay();
        canModify = detailInfo.getCanModify();
        userType = FRIEND;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public int getCanModify() {
        return canModify;
    }
    
    public void setCanModify(int canModify) {
        this.canModify = canModify;
    }
    
    public int getCanDisplay() {
        return canDisplay;
    }
    
    public void setCanDisplay(int canDisplay) {
        this.canDisplay = canDisplay;
    }
    
    public int getUserType() {
        return userType;
    }
    
    public void setUserType(int userType) {
        this.userType = userType;
    }
    
    /**
     * Only the exact value CANMODIFY (1) counts as modifiable, so a stored 2 gives false.
     */
    public boolean isCanModify() {
        return (canModify == CANMODIFY) ? true : false;
    }
    
    /**
     * Unlike isCanModify, any nonzero value counts as visible, so a stored 2 gives true.
     */
    public boolean isCanDisplay() {
        return (canDisplay != 0) ? true : false;
    }
    
    public boolean isSettingPage() {
        return userType == SELF;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("name=").append(name).append(";");
        builder.append("label=").append(label).append(";");
        builder.append("canModify=").append(canModify).append(";");
        builder.append("canDisplay=").append(canDisplay).append(";");
        // The result reads like "name=a;label=b;canModify=1;canDisplay=0;userType= 1". The space
        // after "userType=" is part of the output.
        builder.append("userType= ").append(userType);
        return builder.toString();
    }
}
