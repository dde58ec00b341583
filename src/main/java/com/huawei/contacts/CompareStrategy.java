/*
 * Gives a string ordering that the files' own comparators can delegate to. First, the first
 * character of each string is replaced by HanYuPinYin.deAccent's result. Strings whose new first
 * character falls in 'A'..'z' are then compared by the raw code of that character, so "Zoe" (Z is
 * 90) comes before "adam" (a is 97). Only identical first characters fall through to the locale
 * Collator. Two strings that both start outside that range go straight to the Collator.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.LocaleUtils;

import java.io.Serializable;
import java.text.Collator;

/**
 * 比较策略
 * 1.空字符串排在最后
 * 2.首字符在字母范围内的排在其他字符之前
 *
 */
public class CompareStrategy implements Serializable
{
    private static final long serialVersionUID = -2848224822470413394L;
    
    /**
     * Created once from LocaleUtils.getDefault when the class loads and shared by every instance,
     * so a later change of locale does not affect the ordering.
     */
    private static Collator collator = Collator.getInstance(LocaleUtils.getDefault());
    
    public int compare(String str1, String str2)
    {
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2))
        {
            return 0;
        }
        
        if (TextUtils.isEmpty(str1))
        {
            return 1;
        }
        
        if (TextUtils.isEmpty(str2))
        {
            return -1;
        }
        
        char firstChar1 = str1.charAt(0);
        char firstChar2 = str2.charAt(0);
        
        // A non-empty deAccent result replaces only the first character and keeps the rest of the
        // string. An empty result leaves the string as it was.
        String temp1 = HanYuPinYin.deAccent(String.valueOf(firstChar1));
        String temp2 = HanYuPinYin.deAccent(String.valueOf(firstChar2));
        if (!TextUtils.isEmpty(temp1))
        {
            if (str1.length() > 1)
            {
                str1 = temp1 + str1.substring(1);
            }
            else
            {
                str1 = temp1;
            }
        }
        
        if (!TextUtils.isEmpty(temp2))
        {
            if (str2.length() > 1)
            {
                str2 = temp2 + str2.substring(1);
            }
            else
            {
                str2 = temp2;
            }
        }
        
        char c1 = str1.charAt(0);
        char c2 = str2.charAt(0);
        
        boolean c1Common = isInCommon(c1);
        boolean c2Common = isInCommon(c2);
        
        if (c1Common && c2Common)
        {
            /** 都在大小写字母中 */
            if (c1 != c2)
            {
                // Compares raw char codes rather than using the Collator, so upper-case letters
                // always come before lower-case ones here.
                return c1 > c2 ? 1 : -1;
            }
            return collator.compare(str1, str2);
        }
        
        /** 只有一个在大小写字母中 */
        if (c1Common)
        {
            return -1;
        }
        
        if (c2Common)
        {
            return 1;
        }
        
        /** c1与c2都在非字母中 */
        return collator.compare(str1, str2);
    }
    
    /**
     * @param c const char
     * @return 被检查的char是否在通用的范围内
     *
     */
    final boolean isInCommon(char c)
    {
        // The range runs from 65 to 122, so besides the letters it also takes in the six
        // characters [ \ ] ^ _ and ` that lie between 'Z' and 'a'.
        if (('A' <= c) && (('z') >= c))
        {
            return true;
        }
        return false;
    }
}
