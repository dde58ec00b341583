package com.huawei.espace.data.constant;

/**
 * 联系人的基本属性<br>
 * 
 * @see <br>
 *      平台：Android<br>
 */
public class ContactInfo
{
    /**
     * 女性
     */
    public static final String SEX_FEMAIL = "0";
    
    /**
     * 男性
     */
    public static final String SEX_MAIL = "1";
    
    /**
     * 未知
     */
    public static final String SEX_UNKNOW = "2";
}
