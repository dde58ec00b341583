/*
 * Turns chat message text into styled text for TextViews and applies it. Emotion codes become
 * image spans, web addresses become link spans that open the in-app browser, and runs of 5 to 21
 * digits become clickable spans that open a dial choice dialog. In parseSpan these passes run in a
 * fixed order: emotions first, then links, which drop image spans inside a link's range, then
 * numbers, which skip digits already covered by a link. The emotion pattern is shared state that
 * switchEmotionPattern reselects on most emotion calls. The static chooseListener, set through
 * register, receives the dial choice.
 */
package com.huawei.espace.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.widget.ClickableImageSpan;
import com.huawei.espace.widget.EmotionImageSpan;
import com.huawei.espace.widget.dialog.SimpleListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringParser {
    /**
     * A single space, appended around the failure tip so the icon does not touch neighbouring
     * text.
     */
    private static final String EMPTY = " ";
    /**
     * Placeholder text that the failure icon span covers; its length fixes the span range.
     */
    private static final String FAIL = "fail";
    /**
     * Group matching the U+2060 word joiner, used as a prefix in the emotion patterns built from
     * emotionStrs.
     */
    private static final String U2060 = "(\\u2060)";

    private boolean showUnderLine = true;
    private UmParser umParser = new UmParser();
    private IOprMsgWithdrawParser withdrawParser = new OprMsgWithdrawParser();

    private final Pattern urlPattern = Pattern.compile(
            "(http://|https://|ftp://|www\\.)[[^\\u2060]&&[^\\s]&&[^\\u4E00-\\u9Fa5]]+",
            Pattern.CASE_INSENSITIVE);

    /**
     * Runs of 5 to 21 digits with no digit on either side. "1234" does not match. A run of 22
     * digits does not match at all: every shorter prefix fails the lookahead and every later start
     * fails the lookbehind.
     */
    private final Pattern numberPattern = Pattern.compile("(?<![0-9])([0-9]{5,21})(?![0-9])");

    /**
     * Bracketed "[~Name]" codes, used only when the account's contact info reports support for the
     * newer emotion set.
     */
    private Pattern emotionPatternNew = Pattern.compile(
            "\\[~Laugh\\]|\\[~Smile\\]|\\[~Kiss\\]|\\[~Cuddle\\]|\\[~Drool\\]|"
                    + "\\[~Grin\\]|\\[~Shy\\]|\\[~Chuckle\\]|\\[~Avarice\\]|\\[~Nictitate\\]|"
                    + "\\[~Tongue\\]|\\[~Joyful\\]|\\[~Lips\\]|\\[~LoveyouMore\\]|\\[~Greediness\\]|"
                    + "\\[~Perplexed\\]|\\[~Drowsy\\]|\\[~Sleep\\]|\\[~Desponded\\]|\\[~Surprise\\]|"
                    + "\\[~Shhh\\]|\\[~Spew\\]|\\[~Silent\\]|\\[~Hammer\\]|\\[~Angry\\]|"
                    + "\\[~Scold\\]|\\[~Scream\\]|\\[~Loathe\\]|\\[~Outrage\\]|\\[~Sick\\]|"
                    + "\\[~Sob\\]|\\[~Sorrow\\]|\\[~Sweat\\]|\\[~SARS\\]|\\[~Shocked\\]|"
                    + "\\[~Ponder\\]|\\[~Vertigo\\]|\\[~Dizzy]|\\[~Supercilious\\]|\\[~Wave\\]|"
                    + "\\[~Policeman\\]|\\[~Dally\\]|\\[~CoolGuy\\]|\\[~Bookworm]|\\[~Clown]|"
                    + "\\[~NosePick\\]|\\[~Toasted\\]|\\[~Clap\\]|\\[~Determined\\]|\\[~Boy\\]|"
                    + "\\[~Girl\\]|\\[~Wonderful\\]|\\[~Justsoso]|\\[~Pig\\]|\\[~Pussycat\\]|"
                    + "\\[~Doggie\\]|\\[~spirit\\]|\\[~Skull\\]|\\[~Wilt\\]|\\[~Rose\\]|"
                    + "\\[~BrokenHeart\\]|\\[~Heart\\]|\\[~Energetic\\]|\\[~Star\\]|\\[~Sun\\]|"
                    + "\\[~Moon\\]|\\[~Raining\\]|\\[~Umbrella\\]|\\[~Rice\\]|\\[~Cake\\]|"
                    + "\\[~Gift\\]|\\[~Watermelon\\]|\\[~Cheers\\]|\\[~Coffee\\]|\\[~Apple\\]|"
                    + "\\[~Clock\\]|\\[~Phone\\]|\\[~TV\\]|\\[~Movie\\]|\\[~Email\\]|"
                    + "\\[~Music]|\\[~Football]|\\[~Bulb\\]|\\[~OK\\]|\\[~Handshake\\]|"
                    + "\\[~Yeah\\]|\\[~Trophy\\]|\\[~Bonus\\]|\\[~Salute\\]");

    /**
     * Static, so one registration serves every parser instance; it stays null until register is
     * called, and dialog clicks then only dismiss.
     */
    private static OnCallChooseListener chooseListener;

    /**
     * Alternation of the older slash-style emotion codes; it is compiled behind a U+2060 prefix
     * rather than used alone.
     */
    private final String emotionStrs = "(/:D|/:\\)|/:\\*|/:8|/D~|/\\-\\(|/\\-O|"
            + "/:\\$|/CO|/YD|/;\\)|/;P|/:!|/:0|/GB|/:S|/:\\?|/:Z|/88|/SX|/TY|/OT|"
            + "/NM|/\\:X|/DR|/:<|/ZB|/BH|/HL|/XS|/YH|/KI|/DX|/KF|/KL|/LW|/PG|/XG|"
            + "/CF|/TQ|/DH|/\\*\\*|/@@|/:\\{|/FN|/0\\(|/;>|/FD|/ZC|/JC|/ZK|/:\\(|"
            + "/LH|/SK|/\\$D|/CY|/\\%S|/LO|/PI|/MO|/YY|/FF|/ZG|/;I|/XY|/MA|/GO|"
            + "/\\%@|/ZD|/SU|/MI|/BO|/GI|/DS|/YS|/DY|/SZ|/DP|/KB|/NL|/SA|/GZ|/OK|"
            + "/WS|/SL|/JB|/JJ|/LP|/:\\\\)";
    /**
     * Compiled lazily by switchEmotionPattern and reused on later calls.
     */
    private Pattern emotionPatternWithStar;
    private Pattern emotionPatternWithoutStar;

    /**
     * Pattern that the emotion methods match with; switchEmotionPattern replaces it before most
     * uses.
     */
    private Pattern emotionPattern;

    public SpannableStringParser() {
        emotionPattern = Pattern.compile(U2060 + "*" + emotionStrs);
    }

    public void setShowUnderLine(boolean showUnderLine) {
        // Read when spans are drawn rather than when they are created, so a change also affects
        // spans already built by this parser the next time they are drawn.
        this.showUnderLine = showUnderLine;
    }

    public static void register(OnCallChooseListener chooseListener) {
        SpannableStringParser.chooseListener = chooseListener;
    }

    /**
     * conversation list related transform, here show title
     */
    public void parseConversationSpan(TextView textView,  InstantMessage message) {
        // checkValidate has already set the view's text when it returns false, so returning here
        // leaves a tip or an empty view.
        if (!checkValidate(textView, message)) {
            return;
        }
        if (message.isWithdrawn()) {
            textView.setText(withdrawParser.showLabel(LocContext.getContext(), message));
            return;
        }
        try {
            CharSequence charSequence;
            String content = message.getContent();
            // Media type 0 is plain text; when it holds emotions the spannable is shown, otherwise
            // the raw content is.
            if (message.getMediaType() == 0) {
                charSequence = parseEmotion(content);
                if (charSequence != null) {
                    content = "";
                }
            } else if ((message.getMediaType() == 5 || message.getMediaType() == 9
                    || message.getMediaType() == 7
                    || message.getMediaType() == 10)
                    && message.getMediaRes() instanceof JsonMultiUniMessage) {
                JsonMultiUniMessage muMsg = (JsonMultiUniMessage) message.getMediaRes();
                // For these multi-part types the title is shown instead of the content; the raw
                // title is used when it holds no emotion.
                charSequence = parseEmotion(muMsg.getTitle());
                if (charSequence == null) {
                    content = muMsg.getTitle();
                }
            } else {
                // All other media types get their summary from UmParser, falling back to the raw
                // content when it returns null.
                charSequence = umParser.getUmSpannableString(message);
                if (charSequence != null) {
                    content = "";
                }
            }
            // An empty view is set, while a view that already holds text is appended to, which
            // keeps any prefix written into the same view earlier.
            if (TextUtils.isEmpty(textView.getText().toString())) {
                textView.setText(null == charSequence ? content : charSequence);
            } else {
                textView.append(null == charSequence ? content : charSequence);
            }
            // Keeps the view from taking focus so that touches reach the enclosing list row.
            textView.setFocusableInTouchMode(false);
            textView.setFocusable(false);
        } catch (Exception e) {
            // Any failure while building the text is logged, and the view keeps whatever it held
            // before.
            Logger.warn("eSpaceApp", e.toString());
        }
    }

    /**
     * Returns the input unchanged when it is null, empty or matches no pattern; otherwise it
     * returns a SpannableString carrying emotion, link and number spans.
     */
    public CharSequence parseSpan(String content, boolean isSelf) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        SpannableString spannable = null;
        try {
            // parseEmotion returns null when there is no emotion, so the later passes build their
            // own SpannableString only when they find a match.
            spannable = parseEmotion(content);
            spannable = parseUrl(spannable, content, isSelf);

            spannable = parseNumber(spannable, content, isSelf);
        } catch (Exception e) {
            Logger.warn("eSpaceApp", e.toString());
        }
        return null == spannable ? content : spannable;
    }

    public void applySpan(String content, TextView textView) {
        CharSequence charSequence = parseSpan(content, false);
        textView.setText(charSequence);
        // A plain String comes back when nothing matched; the link movement method is then not
        // installed, so the view scrolls and clicks as usual.
        if (null != charSequence && charSequence instanceof SpannableString) {
            textView.setMovementMethod(MyLinkMovementMethod.getMyInstance());
            textView.setFocusableInTouchMode(false);
            textView.setFocusable(false);
        }
    }

    private boolean checkValidate(TextView textView, InstantMessage message) {
        // Null or empty content clears the view and stops the caller.
        if (null == message || TextUtils.isEmpty(message.getContent())) {
            textView.setText("");
            return false;
        }
        // File prompt messages show a fixed tip chosen by whether the user sent the message.
        if (message.isFilePromptMsg()) {
            textView.setText(message.isSender()
                    ? LocContext.getString(R.string.um_file_sender_tip)
                    : LocContext.getString(R.string.um_file_receiver_tip));
            return false;
        }
        return true;
    }

    public void addFailTip(TextView textView, InstantMessage msg, boolean clickAble) {
        addFailTip(textView, msg, false, clickAble);
    }

    /**
     * Only statuses "0101" and "0106" get the tip. It appends an icon, a trailing space and,
     * unless isFirst is set, a leading space; the public overload always passes false.
     */
    private void addFailTip(TextView textView, InstantMessage msg, boolean isFirst, boolean clickAble) {
        if (null == msg || (!"0101".equals(msg.getStatus())
                && !"0106".equals(msg.getStatus()))) {
            return;
        }
        SpannableString tipSpan = new SpannableString(FAIL);
        ClickableImageSpan imageSpan = new ClickableImageSpan(
                LocContext.getContext(), com.huawei.espacev2.R.drawable.androidphone_recent_im_cue,
                com.huawei.espacev2.R.drawable.androidphone_recent_im_cue_click);
        // The icon span covers the whole placeholder word, so the word itself is drawn as the
        // image.
        tipSpan.setSpan(imageSpan, 0, FAIL.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (clickAble) {
            // When clicked, the clickable span asks the image span to redraw itself through the
            // TextView.
            tipSpan.setSpan(new TempClickableSpan(imageSpan, textView),
                    0, FAIL.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!isFirst) {
            textView.append(EMPTY);
        }
        textView.append(tipSpan);
        textView.append(EMPTY);
    }

    private SpannableString parseNumber(SpannableString spannable, String content, boolean isSelf) {
        // Finds digit runs in the original content; the offsets still line up with the spannable
        // because earlier passes only add spans and never change the text.
        List<Tag> tags = getTags(content, numberPattern);
        if (tags == null || tags.isEmpty()) {
            return spannable;
        }
        if (null == spannable) {
            spannable = new SpannableString(content);
        }
        for (Tag tag : tags) {
            if (hasChild(tag.getTagStr())) {
                String str = tag.getTagStr().replace("/88", "")
                        .replace("/:8", "")
                        .replace("/:0", "");
                tag.setTagStr(str);
                tag.setIndexBegin(tag.getIndexBegin() + 3);
                if (str.length() < 3) {
                    continue;
                }
            } else if (tag.getTagStr().contains("/:")) {
                tag.setTagStr(tag.getTagStr().replace("/:", ""));
                tag.setIndexBegin(tag.getIndexBegin() + 2);
            } else if (tag.getTagStr().contains("/")) {
                tag.setTagStr(tag.getTagStr().replace("/", ""));
                if (tag.getTagStr().length() < 3) {
                    continue;
                }
                tag.setIndexBegin(tag.getIndexBegin() + 1);
            }
            // Digits that lie inside a link keep the link behaviour only.
            if (spannable.getSpans(tag.getIndexBegin(), tag.getIndexEnd(), URLSpan.class).length > 0) {
                continue;
            }
            spannable.setSpan(getClickableSpan(tag.getTagStr(), isSelf),
                    tag.getIndexBegin(), tag.getIndexEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private ClickableSpan getClickableSpan(final String numberStr, final boolean isSelf) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Marks the view before the dialog opens, so listeners on the same view can tell
                // that a number was tapped.
                widget.setTag(R.id.replyNumber, true);
                showChooseDialog(widget.getContext(), numberStr);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Own messages use the primary colour and received ones the underline colour; the
                // same rule is used for links.
                ds.setColor(LocContext.getColor(isSelf ? R.color.primary : R.color.textunderline));
                ds.setUnderlineText(showUnderLine);
            }
        };
    }

    private SpannableString parseUrl(SpannableString spannable, String content, boolean isSelf) {
        // Finds link runs in the original content so the offsets match the spannable built by
        // parseEmotion.
        List<Tag> tags = getTags(content, urlPattern);
        if (tags == null || tags.isEmpty()) {
            return spannable;
        }
        if (null == spannable) {
            spannable = new SpannableString(content);
        }
        for (Tag tag : tags) {
            // Clears emotion image spans inside a link range, so a code such as "/:D" inside an
            // address shows as text under the link.
            if (null != spannable.getSpans(tag.getIndexBegin(), tag.getIndexEnd(),
                    ImageSpan.class)) {
                spannable.removeSpan(spannable.getSpans(tag.getIndexBegin(), tag.
                        getIndexEnd(), ImageSpan.class));
            }
            if (null != spannable.getSpans(tag.getIndexBegin(), tag.getIndexEnd(),
                    EmotionImageSpan.class)) {
                spannable.removeSpan(spannable.getSpans(tag.getIndexBegin(), tag.getIndexEnd(),
                        EmotionImageSpan.class));
            }
            String url = parseHttpLowerCase(tag.getTagStr());
            if (url != null  && url.toLowerCase(Locale.ENGLISH).startsWith("www.")) {
                url = "http://" + url;
            }
            // A subclass, so that drawing follows showUnderLine and the sender colour, and so that
            // clicks open the in-app browser instead of the default intent handling.
            spannable.setSpan(new URLSpan(url) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(showUnderLine);
                    ds.setColor(LocContext.getColor(isSelf ? R.color.primary : R.color.textunderline));
                }

                @Override
                public void onClick(View widget) {
                    AndroidSystemUtil.startInternalBrowser(widget.getContext(), getURL());
                }
            }, tag.getIndexBegin(), tag.getIndexEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Like parseEmotion, but the image comes from the given drawable at the given scale. It
     * returns null when there are no emotions, or when the drawable is null and an emotion lies
     * outside every link.
     */
    public SpannableString parseTempEmotion(String content, float scale, TempEmotionDrawable drawable) {
        switchEmotionPattern();
        List<Tag> urlTags = getTags(content, urlPattern);
        List<Tag> emotionTags = getTags(content, emotionPattern);
        if (emotionTags == null || emotionTags.isEmpty()) {
            return null;
        }
        SpannableString spannable = SpannableString.valueOf(content);
        for (Tag emotionTag : emotionTags) {
            // Resolve the case which is both Url & Emotion,
            if (urlTags != null && !urlTags.isEmpty()) {
                boolean exitFlag = false;
                for (Tag urlTag : urlTags) {
                    if (emotionTag.getIndexBegin() >= urlTag.getIndexBegin()
                            && emotionTag.getIndexEnd() <= urlTag.getIndexEnd()) {
                        exitFlag = true;
                        break;
                    }
                }
                if (exitFlag) {
                    continue;
                }
            }
            // A null drawable ends the whole call with null rather than returning a partly styled
            // string.
            if (drawable != null) {
                String emotion = emotionTag.getTagStr();
                EmotionImageSpan tagSpan = drawable.getEmotionSpan(emotion, scale);
                if (null != tagSpan) {
                    spannable.setSpan(tagSpan, emotionTag.getIndexBegin(),
                            emotionTag.getIndexEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                return null;
            }
        }
        return spannable;
    }

    private String parseHttpLowerCase(String url) {
        if (url == null) {
            return null;
        }

        int index = url.indexOf("://");
        // A missing "://" gives -1 and one at position 0 gives an empty scheme; in both cases the
        // string is returned unchanged.
        if (index <= 0) {
            return url;
        }

        String httpHead = url.substring(0, index);
        httpHead = httpHead.toLowerCase(Locale.ENGLISH);
        return httpHead + url.substring(index);
    }

    /**
     * Returns null when no emotion matches, including for null or empty content; parseSpan and
     * parseConversationSpan read null as "no emotion".
     */
    public SpannableString parseEmotion(String content) {
        switchEmotionPattern();
        List<Tag> urlTags = getTags(content, urlPattern);
        List<Tag> emotionTags = getTags(content, emotionPattern);
        if (emotionTags == null || emotionTags.isEmpty()) {
            return null;
        }
        SpannableString spannable = SpannableString.valueOf(content);
        for (Tag emotionTag : emotionTags) {
            // Resolve the case which is both Url & Emotion,
            if (urlTags != null && !urlTags.isEmpty()) {
                boolean exitFlag = false;
                for (Tag urlTag : urlTags) {
                    if (emotionTag.getIndexBegin() >= urlTag.getIndexBegin()
                            && emotionTag.getIndexEnd() <= urlTag.getIndexEnd()) {
                        exitFlag = true;
                        break;
                    }
                }
                if (exitFlag) {
                    continue;
                }
            }
            // Codes that EmotionDrawable does not map to an image are left as plain text.
            EmotionImageSpan tagSpan = EmotionDrawable.getEmotionSpan(emotionTag.getTagStr());
            if (null != tagSpan) {
                spannable.setSpan(tagSpan, emotionTag.getIndexBegin(),
                        emotionTag.getIndexEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Parses the emotion tags in the content into image spans
     *
     * @param content
     *        Input String
     * @return SpanableString
     */
    public SpannableString parseInnerEmotionShow(final String content) {
        // No link check is made here, so codes inside addresses are also replaced by images.
        switchEmotionPattern();
        List<Tag> emotionTags = getTags(content, emotionPattern);
        if (emotionTags == null || emotionTags.isEmpty()) {
            // When nothing matches, a new spannable wrapping the content is returned, never null.
            return new SpannableString(content);
        }
        SpannableString spannable = SpannableString.valueOf(content);
        for (Tag emotionTag : emotionTags) {
            EmotionImageSpan tagSpan = EmotionDrawable.getEmotionSpan(emotionTag.getTagStr());
            if (null != tagSpan) {
                spannable.setSpan(tagSpan, emotionTag.getIndexBegin(),
                        emotionTag.getIndexEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Parses the emotion tags in the content into image spans
     *
     * @param content
     *        Input String
     * @return SpanableString
     */
    public SpannableString parseInnerEmotion(final String content) {
        // No link check is made here, so codes inside addresses are also replaced by images.
        switchEmotionPattern();
        List<Tag> emotionTags = getTags(content, emotionPattern);
        if (emotionTags == null || emotionTags.isEmpty()) {
            // When nothing matches, a new spannable wrapping the content is returned, never null.
            return new SpannableString(content);
        }
        SpannableString spannable = SpannableString.valueOf(content);
        for (Tag emotionTag : emotionTags) {
            EmotionImageSpan tagSpan = EmotionDrawable.getEmotionSpan(emotionTag.getTagStr());
            if (null != tagSpan) {
                spannable.setSpan(tagSpan, emotionTag.getIndexBegin(),
                        emotionTag.getIndexEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public String parseInnerEmotionToHint(String content) {
        // Produces a plain string in which each code that has a hint is replaced by that hint
        // text, for uses that cannot show images.
        switchEmotionPattern();
        List<Tag> emotionTags = getTags(content, emotionPattern);
        if (emotionTags == null || emotionTags.isEmpty()) {
            return content;
        }
        for (Tag emotionTag : emotionTags) {
            String hint = EmotionDrawable.getEmotionHint(emotionTag.getTagStr());
            if (!TextUtils.isEmpty(hint)) {
                // String.replace swaps every occurrence, so with "/:D/:D" both copies change on
                // the first tag and the second tag finds nothing left to change.
                content = content.replace(emotionTag.getTagStr(), hint);
            }
        }
        return content;
    }

    /**
     * Returns null for null or empty content and otherwise a list, possibly empty, of
     * non-overlapping matches in text order; callers check both cases.
     */
    private List<Tag> getTags(String content, Pattern pattern) {
        List<Tag> tags = new ArrayList<>();
        if (null == content || content.length() == 0) {
            // Callers treat null and an empty list the same way.
            return null;
        }
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            int indexBegin = matcher.start();
            int indexEnd = matcher.end();
            Tag tag = new Tag();
            tag.setIndexBegin(indexBegin);
            tag.setIndexEnd(indexEnd);
            // The stored text is the exact matched slice, including any leading U+2060 captured by
            // the emotion patterns.
            tag.setTagStr(content.substring(indexBegin, indexEnd));
            tags.add(tag);
        }
        return tags;
    }

    public String getFirstUrl(String content) {
        String url = null;
        List<Tag> tags = getTags(content, urlPattern);
        if (tags != null && !tags.isEmpty()) {
            url = tags.get(0).getTagStr();
        }
        return url;
    }

    /**
     * The newest emotion is the last match in text order; null when there is none.
     */
    public String getLastEmotion(String content) {
        switchEmotionPattern();
        String emotion = null;
        List<Tag> emotionTags = getTags(content, emotionPattern);
        if (emotionTags != null && !emotionTags.isEmpty()) {
            int maxIndex = emotionTags.size() - 1;
            emotion = emotionTags.get(maxIndex).getTagStr();
        }
        return emotion;
    }

    private void switchEmotionPattern() {
        // Support for the new emotion set takes precedence over the client type.
        if (ContactLogic.getIns().getMyOtherInfo().isSupportNewEmotion()) {
            emotionPattern = emotionPatternNew;
            return;
        }
        // This client type requires exactly one U+2060 before each code, so bare "/:D" is not
        // taken as an emotion there.
        if (CommonVariables.getIns().isHWUC()) {
            if (emotionPatternWithoutStar == null) {
                emotionPatternWithoutStar = Pattern.compile(U2060 + emotionStrs);
            }
            emotionPattern = emotionPatternWithoutStar;
        } else {
            // The other branch allows zero or more U+2060 before a code.
            if (emotionPatternWithStar == null) {
                emotionPatternWithStar = Pattern.compile(U2060 + "*"
                        + emotionStrs);
            }
            emotionPattern = emotionPatternWithStar;
        }
    }

    /**
     * True when the text contains "/:8", "/88" or "/:0".
     */
    private boolean hasChild(String text) {
        Pattern numberPattern = Pattern.compile("(/:8|/88|/:0)");
        Matcher m = numberPattern.matcher(text);
        return m.find();
    }

    /**
     * Holds the start (inclusive), end (exclusive) and matched text of one regex match;
     * parseNumber may move the start and rewrite the text.
     */
    private static class Tag {
        int indexBegin;
        int indexEnd;
        String tagStr;

        public int getIndexBegin() {
            return indexBegin;
        }

        public void setIndexBegin(int indexBegin) {
            this.indexBegin = indexBegin;
        }

        public int getIndexEnd() {
            return indexEnd;
        }

        public void setIndexEnd(int indexEnd) {
            this.indexEnd = indexEnd;
        }

        public String getTagStr() {
            return tagStr;
        }

        public void setTagStr(String tagStr) {
            this.tagStr = tagStr;
        }
    }

    /**
     * Ties a click on the failure tip to its image span, so the icon can change its look through
     * the TextView that shows it.
     */
    private static class TempClickableSpan extends ClickableSpan {
        private ClickableImageSpan span;
        private TextView textView;

        TempClickableSpan(ClickableImageSpan span, TextView textView) {
            this.span = span;
            this.textView = textView;
        }

        @Override
        public void onClick(View widget) {
            span.updateDrawState(textView);
        }
    }

    /**
     * Offers two choices: dial the number, or edit it before dialing. The list position decides
     * which listener method runs.
     */
    private void showChooseDialog(Context context, String numberStr) {
        List<String> names = new ArrayList<>();
        names.add(LocContext.getString(R.string.dial) + "  " + numberStr);
        names.add(LocContext.getString(R.string.edit_num_before_dial));
        final SimpleListDialog dialog = new SimpleListDialog(context, names);
        dialog.setOnItemClickListener(new ShowChooseItemClick(dialog, numberStr));
        dialog.show();
    }

    /**
     * Holds the dialog and the number so that the dialog can close itself before handing the
     * number on.
     */
    private static class ShowChooseItemClick implements AdapterView.OnItemClickListener {
        private SimpleListDialog dialog;
        private String number;

        ShowChooseItemClick(SimpleListDialog dialog, String number) {
            this.dialog = dialog;
            this.number = number;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long row) {
            // The dialog closes on any click, even when no listener is registered.
            dialog.dismiss();
            if (chooseListener != null) {
                // The positions follow the order of the names list in showChooseDialog: 0 is dial,
                // 1 is edit before dial.
                if (0 == index) {
                    chooseListener.onCallChoose(number);

                } else if (1 == index) {
                    chooseListener.onPhoneChoose(number);
                }
            }
        }
    }
}
