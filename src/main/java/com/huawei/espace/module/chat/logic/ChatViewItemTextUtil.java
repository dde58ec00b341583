/*
 * Turns a chat message's text into a styled SpannableString for a TextView. setTextForTextView
 * runs three passes over the same text, each built on getTags' regex matches: URLs get link spans,
 * digit runs get clickable spans that open a dial dialog, and emotion codes get image spans. The
 * number pass reads the link spans the URL pass has already set, so the passes must run in that
 * order. The class is a single shared instance, and its dialog field is shared between
 * showChooseDialog and the click listener that closes that dialog.
 */
package com.huawei.espace.module.chat.logic;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.data.entity.InstantMessage;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatViewItemTextUtil
{
    /**
     * The one instance returned by getIns; because it is shared, the dialog field always holds the
     * dialog opened last.
     */
    private static final ChatViewItemTextUtil chatUtil = new ChatViewItemTextUtil();
    
    /**
     * Set by showChooseDialog and read later by that dialog's item listener so that it can dismiss
     * the dialog.
     */
    private Dialog dialog;
    
    private ChatViewItemTextUtil()
    {
        
    }
    
    public static ChatViewItemTextUtil getIns()
    {
        return chatUtil;
    }
    
    /**
     * Linear search using case-sensitive equals; returns the first matching position, or -1 when
     * name is not in the array.
     */
    private int getIndex(String name, String[] str)
    {
        int len = str.length;
        for (int i = 0; i < len; i++)
        {
            if (name.equals(str[i]))
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Returns a span only for codes listed in EMOTION_STR and null otherwise; the string is split
     * again on every call.
     */
    private ImageSpan getImage(String name)
    {
        String[] str = ChatCommon.EMOTION_STR.split("\\|");
        int index = getIndex(name, str);
        if (index != -1)
        {
            // the image is cut from the emotion strip, found by the code itself
            return EmotionDrawable.getEmotionSpan(name);
        }
        return null;
    }
    
    /**
     * 为textview设置文本信息
     * 
     * @param tx TextView
     * @param instantMsg 消息
     * @param listenPhoneNumberURL 是否监听电话号码 和网址 true:监听;false:不监听
     */
    public void setTextForTextView(TextView tx, InstantMessage instantMsg,
            boolean listenPhoneNumberURL)
    {
        String text = instantMsg.getContent();
        if (instantMsg.getType() == 0)
        {
            text = instantMsg.getContent();
        }
        if (StringUtil.isStringEmpty(text))
        {
            tx.setText("");
        }
        else
        {
            // URLs are marked first, then numbers, then emotions; a digit run inside a URL keeps
            // the link only.
            SpannableString ss = new SpannableString(text);
            parseUrl(text, ss);
            parseNumber(text, ss);
            parseEmotion(text, ss);
            tx.setText(ss);
            // Without a LinkMovementMethod, the URL and number spans are drawn but do not receive
            // taps.
            if (listenPhoneNumberURL)
            {
                tx.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tx.setFocusableInTouchMode(false);
            tx.setFocusable(false);
        }
    }
    
    /**
     * Digit runs of 3 to 21 characters, optionally led by "/" or "/:", become clickable numbers.
     * Emotion codes that contain digits are matched too, so this method strips those prefixes,
     * moves the span start past them and drops what is left when it is too short.
     */
    private void parseNumber(String text, SpannableString ss)
    {
        List<Tag> listTag2 = getTags(text, "(/:|/){0,1}[0-9]+");
        if (null == listTag2 || listTag2.isEmpty())
        {
            return;
        }
        
        for (Tag t : listTag2)
        {
            String tagName = t.getTagStr();
            // The tag begins with one of the digit-bearing emotion codes. For example, "/:812345"
            // starts at 0; removing "/:8" leaves "12345", which then starts at 3.
            if (hasChild(tagName))
            {// containSubNumber
                String name = t.getTagStr().replace("/88", "")
                        .replace("/:8", "").replace("/:0", "").replace("/00", "");
                t.setTagStr(name);
                t.setIndexBegin(t.getIndexBegin() + 3);
                // For example, "/88" alone becomes "" and "/8812" becomes "12", so neither gets a
                // span.
                if (name.length() < 3)
                {
                    continue;
                }
            }
            else if (t.getTagStr().indexOf("/:") != -1)
            {
                // For example, "/:4567" at 0 becomes "4567" at 2. This branch has no length check,
                // so "/:12" still yields a span over "12".
                t.setTagStr(t.getTagStr().replace("/:", ""));
                t.setIndexBegin(t.getIndexBegin() + 2);
            }
            else if (t.getTagStr().indexOf("/") != -1)
            {
                t.setTagStr(t.getTagStr().replace("/", ""));
                // For example, "/12" becomes "12" and is dropped, while "/123" becomes "123" and
                // its start moves forward by one.
                if (t.getTagStr().length() < 3)
                {
                    continue;
                }
                t.setIndexBegin(t.getIndexBegin() + 1);
            }
            // Digits inside a link that parseUrl has already set keep only the link.
            if (ss.getSpans(t.getIndexBegin(), t.getIndexEnd(), URLSpan.class).length > 0)
            {
                continue;
            }
            final String num = t.getTagStr();
            // The span carries the stripped number, which is what is later shown and dialled.
            ss.setSpan(getClickableSpan(num), t.getIndexBegin(),
                    t.getIndexEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
    
    /**
     * Tapping opens the dial choice for num, and the span is drawn underlined in the textunderline
     * colour, as links are.
     */
    private ClickableSpan getClickableSpan(final String num)
    {
        ClickableSpan cs = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                showChooseDialog(num);
            }
            
            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setColor(EspaceApp.getIns().getResources()
                        .getColor(R.color.textunderline));
                ds.setUnderlineText(true);
            }
        };
        return cs;
    }
    
    private void parseUrl(String text, SpannableString ss)
    {
        String reg = "((?i:http|https|ftp)://)[[^\\s]&&[^\\u4E00-\\u9Fa5]]+";
        // Matching runs on the original text with a case-insensitive scheme, so the span bounds
        // and the URL opened keep the text as written.
        List<Tag> listTag = getTags(text, reg);
        if (null == listTag || listTag.isEmpty())
        {
            return;
        }
        for (Tag t : listTag)
        {
            if (ss.getSpans(t.getIndexBegin(), t.getIndexEnd(), ImageSpan.class) != null)
            {
                ss.removeSpan(ss.getSpans(t.getIndexBegin(), t.getIndexEnd(),
                        ImageSpan.class));
            }
            URLSpan urlSpan = new URLSpan(t.getTagStr())
            {
                public void updateDrawState(TextPaint paint)
                {
                    paint.setUnderlineText(true);
                    paint.setColor(EspaceApp.getIns().getResources()
                            .getColor(R.color.textunderline));
                }
                
                @Override
                public void onClick(View widget)
                {
                    try
                    {
                        // The default click opens the URL through an intent; an exception there,
                        // such as no app being able to handle it, is logged instead of crashing
                        // the view.
                        super.onClick(widget);
                    }
                    catch (Exception e)
                    {
                        Logger.debug("eSpaceApp", e.toString());
                    }
                }
            };
            // Exclusive bounds keep the link from growing over text inserted at either edge.
            ss.setSpan(urlSpan, t.getIndexBegin(), t.getIndexEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    
    /**
     * Each listed emotion code is covered with an ImageSpan from getImage. Any exception is logged
     * and ends the loop, so later codes stay plain text.
     */
    public void parseEmotion(String text, SpannableString ss)
    {
        List<Tag> listTag = getTags(
                text,
                "(/:D|/:\\)|/:\\*|/:8|/D~|/\\-\\(|/\\-O|/:\\$|/CO|/YD|/;\\)|/;P|/:!|/:0|/GB|/:S|/:\\?|/:Z|/88|/SX|/TY|/OT|/NM|/\\:X|/DR|/:<|/ZB|"
                        + "/BH|/HL|/XS|/YH|/KI|/DX|/KF|/KL|/LW|/PG|/XG|/CF|/TQ|/DH|/\\*\\*|/@@|/:\\{|/FN|/0\\(|/;>|/FD|/ZC|/JC|/ZK|/:\\(|/LH|/SK|/\\$D|/CY|/\\%S|/LO|/PI|/DB|/MO|/YY|/FF|/ZG|/;I|"
                        + "/XY|/MA|/GO|/\\%@|/ZD|/SU|/MI|/BO|/GI|/DS|/YS|/DY|/SZ|/DP|/:\\\\|/00)");
        try
        {
            if (null == listTag || listTag.isEmpty())
            {
                return;
            }
            
            for (Tag t : listTag)
            {
                
                ImageSpan span1 = getImage(t.getTagStr());
                ss.setSpan(span1, t.getIndexBegin(), t.getIndexEnd(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                
            }
        }
        catch (Exception e)
        {
            Logger.debug("eSpaceApp", e.toString());
        }
    }
    
    /**
     * 匹配出符合pattern的信息块.<br/>
     * <br/>
     * 1.正则表达式的特殊字符需要加前缀"\\".<br/>
     * 2."."代表任意字符，"\\."代表"."，"\\\\"代表"\\"(包含的"."必须有前缀"\").<br/>
     * 
     * @param text string that will be parsed
     * @param pattern regex pattern
     * @return Tag list
     */
    private List<Tag> getTags(String text, String pattern)
    {
        List<Tag> listTag = new ArrayList<Tag>();
        
        // Empty or null text gives null, while text with no match gives an empty list, so callers
        // check for both.
        if (null == text || text.length() == 0)
        {
            return null;
        }
        Pattern urlPattern = Pattern.compile(pattern);
        Matcher urlMatcher = urlPattern.matcher(text);
        
        while (urlMatcher.find())
        {
            int indexBegin = urlMatcher.start();
            int indexEnd = urlMatcher.end();
            Tag t = new Tag();
            t.setIndexBegin(indexBegin);
            t.setIndexEnd(indexEnd);
            t.setTagStr(text.substring(indexBegin, indexEnd));
            
            // The length limit applies only when the pattern string is exactly the number pattern.
            // For example, "12" and a 22-digit run are skipped, while "/12" (length 3) passes
            // here.
            if (pattern.equals("(/:|/){0,1}[0-9]+"))
            {
                if (t.getTagStr().length() <= 21 && t.getTagStr().length() >= 3)
                {
                    listTag.add(t);
                }
            }
            else
            {
                listTag.add(t);
            }
            
        }
        
        return listTag;
    }
    
    /**
     * True when the text contains an emotion code that ends in a digit, since these are the codes
     * that the number pattern also matches.
     */
    private boolean hasChild(String text)
    {
        Pattern urlPattern = Pattern.compile("(/:8|/88|/:0|/00)");
        Matcher urlMatcher = urlPattern.matcher(text);
        if (urlMatcher.find())
            return true;
        
        return false;
    }
    
    /**
     * Shows a two-item list over the current activity: dial num directly, or edit it before
     * dialling.
     */
    public void showChooseDialog(final String num)
    {
        NoticeParams params = new NoticeParams(ActivityStack.getInstance()
                .getCurActivity(), 5);
        ArrayList<Object> data = new ArrayList<Object>();
        data.add(EspaceApp.getIns().getString(R.string.dial) + "  " + num);
        data.add(EspaceApp.getIns().getString(R.string.edit_num_before_dial));
        params.setData(data);
        params.setListViewItemListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id)
            {
                // The dialog is closed before either action runs.
                dialog.dismiss();
                if (0 == pos)
                {
                    CallFunc.getIns().dial(num);
                }
                else if (1 == pos)
                {
                    // Activities above the main one are popped before MainActivity is started with
                    // the number, so that the number arrives in the main screen.
                    ActivityStack.getInstance().popupAboveMainActivity();
                    Intent intent = new Intent(ActivityStack.getInstance()
                            .getCurActivity(), MainActivity.class);
                    intent.putExtra("phone_number_called", num);
                    ActivityStack.getInstance().getCurActivity()
                            .startActivity(intent);
                }
            }
        });
        
        // The listener reads this field at click time, so it must be assigned before any item can
        // be tapped.
        dialog = NoticeBox.showDialog(params);
    }
    
    /**
     * A regex match: the half-open range [indexBegin, indexEnd) in the text and the matched
     * string. parseNumber may move the start forward and shorten the string.
     */
    private static class Tag
    {
        int indexBegin;
        
        int indexEnd;
        
        String tagStr;
        
        public int getIndexBegin()
        {
            return indexBegin;
        }
        
        public void setIndexBegin(int indexBegin)
        {
            this.indexBegin = indexBegin;
        }
        
        public int getIndexEnd()
        {
            return indexEnd;
        }
        
        public void setIndexEnd(int indexEnd)
        {
            this.indexEnd = indexEnd;
        }
        
        public String getTagStr()
        {
            return tagStr;
        }
        
        public void setTagStr(String tagStr)
        {
            this.tagStr = tagStr;
        }
    }
}
