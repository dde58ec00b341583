/*
 * Reduces a phone number to digits only while keeping a leading plus; null or empty input gives an
 * empty string.
 */
package com.huawei.utils;

import android.text.TextUtils;

/**
* 
* 功能描述：通讯录相关的工具类
 */
public class BookUtil
{
    public static final String EMPTY_STR = "";
    public static final String PLUS = "+";
    public static final String NOT_NUMBER_RE = "\\D";
    
    public static String filterNumber(String src)
    {
        if (TextUtils.isEmpty(src))
        {
            return EMPTY_STR;
        }
        boolean isStartPlus = src.startsWith(PLUS);
        // For example, "+86 (10) 1234" becomes "86101234" here and "+86101234" once the plus is
        // restored.
        String result = src.replaceAll(NOT_NUMBER_RE, "");
        if (isStartPlus)
        {
            // 保留号码开头的"+"
            StringBuilder retStr = new StringBuilder();
            retStr.append(PLUS).append(result);
            result = retStr.toString();
        }
        return result;
    }
}
