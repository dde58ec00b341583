/*
 * Finds a query pattern in a string under a match rule and returns a SpannableString with every
 * match given a background color. genSpanString decides whether the string qualifies, and
 * getSpanName builds the highlighted text, shortening a long prefix with an ellipsis.
 * genSpanStrings returns the first qualifying string from a list.
 */
package com.huawei.contacts.search;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.huawei.ecs.mtk.log.Logger;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalSearchCommonUtil
{
    public static final String STRING_TO_REPLACE = "\\s+";
    public static final String VERTICAL_LINE = "|";
    
    /**
     * MATCH_FIRST needs the first match at index 0, and MATCH_FIRST_AND_END needs a match covering
     * the whole string. MATCH_END and MATCH_COMMON accept any match.
     */
    public static enum MatchRool
    {
        MATCH_FIRST,
        MATCH_FIRST_AND_END,
        MATCH_END,
        MATCH_COMMON
    }
    
    int bgColor = 0;
    
    public GlobalSearchCommonUtil(int color)
    {
        this.bgColor = color;
    }
    
    public CharSequence genSpanString(String src, Pattern pattern, boolean nonNull, MatchRool rool)
    {
        if(TextUtils.isEmpty(src))
        {
            // nonNull picks the fallback: the source itself (even empty or null) when true, null
            // when false.
            return nonNull ? src : null;
        }
        Matcher matcher = pattern.matcher(src);
        SpannableString spanString = null;
        while(matcher.find())
        {
            int start = matcher.start();
            int end = matcher.end();
            // Matches are found left to right, so under MATCH_FIRST a first match after index 0
            // ends the search with no result.
            if(rool == MatchRool.MATCH_FIRST && start != 0)
            {
                break;
            }
            else if(rool == MatchRool.MATCH_FIRST_AND_END && (start > 0 || end < src.length()))
            {
                continue;
            }
            
            // Only the first qualifying match's start is passed on; getSpanName then highlights
            // every match in the text, whatever the rule.
            if(spanString == null)
            {
                spanString = getSpanName(new StringBuilder(src), start, pattern);
            }
        }
        
        if(spanString != null)
        {
            return spanString;
        }
        return nonNull ? src : null;
    }
    
    private SpannableString getSpanName(StringBuilder sb, int start, Pattern pattern)
    {
        SpannableString spanedStr = null;
        // Example: src "abcdefghijXYZ" with the match at 10. The first character becomes an
        // ellipsis and the text from index 5 follows it, giving "…fghijXYZ" with the match now at
        // 6. Matches are then searched again in the shortened text.
        if(start > 6) 
        {
            // 匹配位置靠后时，用省略号替换前面的内容
            sb = sb.replace(0, 1, "\u2026");
            String temp = sb.substring(start - 5, sb.length());
            sb = sb.replace(1, sb.length(), temp);
            Matcher matcher = pattern.matcher(sb);
            spanedStr = SpannableString.valueOf(sb);
            while(matcher.find())
            {
                start = matcher.start();
                int end = matcher.end();
                BackgroundColorSpan span = new BackgroundColorSpan(bgColor);
                spanedStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } 
        else
        {
            spanedStr = SpannableString.valueOf(sb);
            Matcher matcher = pattern.matcher(sb);
            while(matcher.find())
            {
                start = matcher.start();
                int end = matcher.end();
                BackgroundColorSpan span = new BackgroundColorSpan(bgColor);
                spanedStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanedStr;
    }
    
    public CharSequence genSpanStrings(List<String> list, Pattern pattern, MatchRool rool)
    {
        CharSequence ret = null;
        if(list != null && !list.isEmpty())
        {
            for(String str : list)
            {
                ret = genSpanString(str, pattern, false, rool);
                if(ret != null)
                {
                    break;
                }
            }
        }
        else
        {
            Logger.debug("eSpaceService", "list empty or null.");
            return null;
        }
        return ret;
    }
}
