/*
 * Holds one contact phone number with its type, category and icon. getStringType turns the type
 * into a label from the app's string resources. equals and hashCode compare only number and type,
 * so category and icon never affect equality. The Integer constants TYPE_ESPACE, TYPE_LOCAL and
 * TYPE_PHONE sit beside the int phone-type codes, and their values 1 to 3 are the same as those of
 * TYPE_HOME, TYPE_MOBILE and TYPE_WORK.
 */
package com.huawei.espace.data.entity;

import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espacev2.R;

import java.io.Serializable;

/**
 * 联系人号码模型<br>
 *
 * @see <br>
 * 平台：Android<br>
 */
public class PhoneNumber implements Serializable {
    private static final long serialVersionUID = 3325113767266970907L;
    
    /**
     * espace类型的号码
     */
    public static final Integer TYPE_ESPACE = 1;
    
    /**
     * 本地联系人类型号码
     */
    public static final Integer TYPE_LOCAL = 2;
    
    /**
     * 电话
     */
    public static final Integer TYPE_PHONE = 3;
    
    /**
     * 家庭电话
     */
    public static final int TYPE_HOME = 1;
    
    
    /**
     * 手机电话
     */
    public static final int TYPE_MOBILE = 2;
    
    /**
     * 办公电话/工作电话
     */
    public static final int TYPE_WORK = 3;
    
    /**
     * 其他电话
     */
    public static final int TYPE_OTHER = 7;
    
    /**
     * 短号类型
     */
    public static final int TYPE_SHORT = 13;
    
    /**
     * 绑定号码
     */
    public static final int TYPE_BIND = 14;
    
    public static final int TYPE_IP1 = 15;
    
    /**
     * 自定义号码！！
     */
    public static final int TYPE_SELF_DEFINE = 16;
    
    /**
     * 统一IP2
     */
    public static final int TYPE_IP2 = 17;
    
    private String number;
    
    private int type;
    
    /**
     * Not used by equals, hashCode or getStringType; it is only stored and printed.
     */
    private int category;

    // 图标
    private int icon;
    
    public String getStringType(){
        String str;
        // Each call reads the label through EspaceApp's getString. TYPE_HOME and TYPE_WORK share
        // one label, and any unlisted type, TYPE_OTHER included, gets the phone_other label.
        switch(type){
        case TYPE_HOME:
        case TYPE_WORK:
                str=EspaceApp.getIns().getString(R.string.phone_office);
            break;
        case TYPE_MOBILE:
            str=EspaceApp.getIns().getString(R.string.phone_mobile);
            break;
        case TYPE_SHORT:
            str = EspaceApp.getIns().getString(R.string.phone_short);
            break;
        case TYPE_BIND:
            str = EspaceApp.getIns().getString(R.string.user_number);
            break;
        case TYPE_IP1:
            str = EspaceApp.getIns().getString(R.string.phone_ip);
            break;
        case TYPE_SELF_DEFINE:
            str = EspaceApp.getIns().getString(R.string.dialog_self_define);
            break;
        case TYPE_IP2:
            str = EspaceApp.getIns().getString(R.string.phone_ip2);
            break;
        default:
            str=EspaceApp.getIns().getString(R.string.phone_other);
            break;
      }
        return str;
    }
    
    public PhoneNumber() {
    }
    
    /**
     * The two-argument form leaves category and icon at 0.
     */
    public PhoneNumber(String number, int type) {
        this.number = number;
        this.type = type;
    }
    
    public String getNumber() {
        return number;
    }
    
    public void setNumber(String number) {
        this.number = number;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public int getType() {
        return type;
    }
    
    public int getCategory() {
        return category;
    }
    
    public void setCategory(int category) {
        this.category = category;
    }
    
    @Override
    public String toString() {
        return "PhoneNumber [number=" + number + ", type=" + type
                + ", category=" + category + "]";
    }
    
    @Override
    public boolean equals(Object obj) {
        // Checks run in order: a null argument gives false, the same instance gives true, and then
        // a null number is unequal to anything else, even another PhoneNumber with a null number.
        if (obj == null) {
            return false;
        }
        
        if (this == obj) {
            return true;
        }
        
        if (number == null) {
            return false;
        }
        
        if (!(obj instanceof PhoneNumber)) {
            return false;
        }
        
        PhoneNumber pn = (PhoneNumber) obj;
        // Type must match as well as number; for example, "123" as TYPE_MOBILE and "123" as
        // TYPE_WORK are separate entries in a set.
        return number.equals(pn.getNumber()) && type == pn.getType();
    }
    
    /**
     * hashCode is derived from number and type, matching equals.
     */
    @Override
    public int hashCode() {
        // For example, a null number with TYPE_MOBILE hashes to 31 * 0 + 2 = 2.
        return 31 * (number == null ? 0 : number.hashCode()) + type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
