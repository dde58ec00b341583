/*
 * A reply bar for topics that, once inflated, offers a text field capped at 100 characters, a send
 * button and a swipeable emotion panel sized to the soft keyboard's height. show() accepts only a
 * topic that is cached, shown and sent, then restores any draft stored under the topic id, with
 * the target account appended when one is given. hide() writes the current text back under the
 * same key and clears the field. Sending passes the text to replyTopic and then to the optional
 * callback. Keyboard show and hide events reach whichever state object matches the window's focus,
 * so they are ignored while the window is unfocused.
 */
package com.huawei.espace.module.topic.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonContactTools;
import com.huawei.data.topic.Topic;
import com.huawei.device.DimenInfo;
import com.huawei.espace.module.chat.adapter.DisplayUtils;
import com.huawei.espace.module.chat.adapter.EmotionGridViewAdapter;
import com.huawei.espace.module.chat.adapter.EmotionPagerAdapter;
import com.huawei.espace.module.chat.adapter.GlobalOnItemClickManagerUtils;
import com.huawei.espace.module.chat.ui.OnSoftBoardGLListener;
import com.huawei.espace.module.chat.ui.OnSoftBoardGLListener.OnSoftBoardListener;
import com.huawei.espace.module.chat.ui.SoftBoardModeC;
import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.EmojiIndicatorView;
import com.huawei.espacev2.R;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.os.SDKBuild;
import com.huawei.utils.SoftInputUtil;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the send and emotion buttons and as the TextWatcher of the
 * input field.
 */
public class TopicReplyBar extends LinearLayout implements
        android.view.View.OnClickListener, TextWatcher {
    /**
     * Caps input length through the shared LengthFilter and is the base of the
     * remaining-characters count shown once the text wraps.
     */
    private static final int MAX_COUNT = 100;
    /**
     * Static, so the last emotion page swiped to is shared by every bar and restored whenever the
     * panel is built or shown again.
     */
    private static int emotionPageIndex;
    private static InputFilter[] filters = {
            new InputFilter.LengthFilter(MAX_COUNT)
    };

    private ImageView emotionBtn;
    private ImageView sendBtn;
    private TextView replyCountLeave;
    private EditText inputEt;

    // views for the emotion panel
    private EmojiIndicatorView llPointGroup;
    private ViewPager emotionVp;

    /**
     * Created in inflate(); opening the emotion panel calls setPanHidden, while hide() and a shown
     * keyboard call setResizeHidden.
     */
    private SoftBoardModeC softBoardModeC;
    private OnSoftBoardGLListener onSoftBoardGLListener;
    private LinearLayout topicReplyInput;
    /**
     * Layout params of the emotion panel container; the height starts at the stored keyboard
     * height and is replaced with each measured keyboard height, so the panel takes the keyboard's
     * space.
     */
    private ViewGroup.LayoutParams params;

    /**
     * Set by show(); told the bar's y position in the window each time the keyboard appears while
     * focused.
     */
    OnReplyBarListener listener;
    SpannableStringParser parser = new SpannableStringParser();

    OnSoftBoardListener unfocusState = new UnfocusState();
    OnSoftBoardListener focusState = new FocusState();
    OnSoftBoardListener currentState = focusState;

    /**
     * Registered once with the global layout listener and reads currentState on every event, so
     * onWindowFocusChanged can switch behaviour without registering again.
     */
    OnSoftBoardListener softBoardListener = new OnSoftBoardListener() {
        public void onSoftBoardHidden() {
            currentState.onSoftBoardHidden();
        }

        public void onSoftBoardShown(int height) {
            currentState.onSoftBoardShown(height);
        }
    };

    /**
     * topicID and toAccount are set by show() and cleared by hide(); together they form the draft
     * key and the reply target.
     */
    private String topicID = null;
    private String toAccount = null;

    private OnReplyBarCallback callback = null;
    private boolean inflated = false;

    public TopicReplyBar(Context context) {
        super(context);
        // A clickable view consumes the touches it receives, so taps on the bar's empty area do
        // not reach views behind it.
        setClickable(true);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public TopicReplyBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public TopicReplyBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            currentState = focusState;
        } else {
            currentState = unfocusState;
        }
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one; null is allowed because
     * onSendReply checks for it.
     */
    public void addReplyCallback(OnReplyBarCallback callback) {
        this.callback = callback;
    }

    /**
     * This only runs once. Every other public method that touches the child views assumes it has
     * already run. show() and hide() check the inflated flag, but touchToFocus and the others do
     * not.
     */
    public void inflate() {
        if (inflated) {
            return;
        }
        inflated = true;
        LayoutInflater.from(getContext()).inflate(R.layout.topic_reply_input,
                this);
        emotionBtn = (ImageView) findViewById(R.id.emotion_button);
        sendBtn = (ImageView) findViewById(R.id.btn_chat_send);
        inputEt = (EditText) findViewById(R.id.et_txt_input);
        replyCountLeave = (TextView) findViewById(R.id.txt_leave_count);
        topicReplyInput = (LinearLayout) findViewById(R.id.reply_more_emotion);

        // initEmotionView assigns emotionVp, which initListener needs, and both must run before
        // the panel params are read below.
        initEmotionView();
        initListener();
        params = topicReplyInput.getLayoutParams();
        params.height = DimenInfo.getSoftBoardHeight();
        topicReplyInput.setLayoutParams(params);
        sendBtn.setVisibility(View.VISIBLE);
        replyCountLeave.setVisibility(View.GONE);
        findViewById(R.id.btn_more).setVisibility(View.GONE);
        findViewById(R.id.btn_audio_start).setVisibility(View.GONE);

        inputEt.setFilters(filters);
        inputEt.addTextChangedListener(this);
        emotionBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);

        // The cast requires the view's context to be an Activity, otherwise it throws
        // ClassCastException.
        Activity context = (Activity) getContext();
        softBoardModeC = new SoftBoardModeC(context);
        onSoftBoardGLListener = new OnSoftBoardGLListener(context,
                softBoardListener);
        // Stays registered until removeOnGlobalLayoutListener is called.
        getViewTreeObserver().addOnGlobalLayoutListener(onSoftBoardGLListener);
    }

    @TargetApi(16)
    public final void removeOnGlobalLayoutListener() {
        // On releases before API 16 this does nothing, so the listener stays attached.
        if (SDKBuild.hasJellyBean()) {
            getViewTreeObserver().removeOnGlobalLayoutListener(
                    onSoftBoardGLListener);
        }
    }

    /**
     * On an invalid topic the bar is only hidden; the previous topicID, toAccount and listener are
     * kept as they were.
     */
    public void show(String topicID, String toAccount, OnReplyBarListener l) {
        if (isInvalid(topicID)) {
            setVisibility(GONE);
            return;
        }
        hideEmotionArea();
        setVisibility(VISIBLE);
        listener = l;
        this.topicID = topicID;
        this.toAccount = toAccount;
        // An empty string is the default when no draft is stored, so the length check chooses
        // between the draft and the hint.
        String replyCache = getCachedReply(this.topicID, this.toAccount);
        if (replyCache.length() > 0) {
            showCachedReply(replyCache);
        } else {
            showReplyHint(this.toAccount);
        }
    }

    /**
     * The hint is topic_reply plus the contact's at-name when an account is given, otherwise
     * comment; notify_m is appended in both cases.
     */
    private void showReplyHint(String account) {
        String replyHint;
        if (!TextUtils.isEmpty(account)) {
            String atName = PersonContactTools.getAtName(
                    ContactTools.getDisplayName(ContactLogic.getIns()
                            .getContactByEspaceAccount(account)), account);
            // Without this, string concatenation would add the text "null" to the hint.
            if (atName == null) {
                atName = "";
            }

            replyHint = getContext().getString(com.huawei.R.string.topic_reply)
                    + atName;
        } else {
            replyHint = getContext()
                    .getString(com.huawei.R.string.comment);
        }
        replyHint = replyHint
                + getContext().getString(com.huawei.R.string.notify_m);
        inputEt.setHint(replyHint);
    }

    private void showCachedReply(String cache) {
        // Drafts are stored as plain strings; the parser turns them back into displayable emotion
        // spans, and the cursor is then moved to the end.
        inputEt.setText(parser.parseInnerEmotionShow(cache));
        Editable editable = inputEt.getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    private String getCachedReply(String topicID, String toAccount) {
        // Key example: topic "T1" with account "a" gives "T1a", and with no account gives "T1";
        // hide() must build the same key for drafts to round-trip.
        String key = TextUtils.isEmpty(toAccount) ? topicID : topicID
                + toAccount;
        return CommonVariables.getIns().getBigString(key, "");
    }

    private boolean isInvalid(String topicID) {
        // True when the bar is not inflated, the id is empty, the topic is not cached, it is
        // flagged NOT_SHOW or its send state is not SUCCESS.
        if (!inflated || TextUtils.isEmpty(topicID)) {
            return true;
        }
        Topic targetTopic = TopicCache.getIns().getTopicByTopicId(topicID);
        if (targetTopic == null) {
            return true;
        }

        if (targetTopic.getTopicValidFlag() == Topic.ShowState.NOT_SHOW
                || Topic.SendState.SUCCESS != targetTopic.getSendState()) {
            return true;
        }
        return false;
    }

    public void touchToFocus() {
        inputEt.requestFocus();
        showSoftBoard();
    }

    void showSoftBoard() {
        SoftInputUtil.showSoftInput(getContext());
    }

    void hideSoftBoard() {
        SoftInputUtil.hideSoftInput(getContext(), inputEt);
    }

    public void clearTouchFocus() {
        hideEmotionArea();
        inputEt.clearFocus();
        hideSoftBoard();
    }

    /**
     * Saves the draft under topicID+toAccount or topicID alone; when both are null nothing is
     * saved and the text is left in place.
     */
    public void hide() {
        if (inflated) {
            hideSoftBoard();
            String inputString = inputEt.getText().toString();
            if (toAccount != null) {
                CommonVariables.getIns().putBigString(
                        topicID + toAccount, inputString);
                inputEt.setText("");
                inputEt.clearFocus();
            } else if (topicID != null) {
                CommonVariables.getIns().putBigString(topicID, inputString);
                inputEt.setText("");
                inputEt.clearFocus();
            }
            // Resets the send icon, since setText("") may be skipped above.
            sendBtn.setImageResource(R.mipmap.send_normal);
        }

        // This is cleared even when the bar was never inflated. softBoardModeC is only set in
        // inflate(), so it is only reset once inflate() has run.
        topicID = null;
        toAccount = null;
        setVisibility(GONE);
        if (inflated) {
            softBoardModeC.setResizeHidden();
        }
    }

    private void onSendBtnClick() {
        String content = inputEt.getText().toString();
        // Whitespace-only or blank-line input is also ignored: "  \n" trims to empty and nothing
        // is sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (TextUtils.isEmpty(StringUtil.removeEmptyRow(content.trim()))) {
            return;
        }
        hideSoftBoard();
        // The untrimmed text is sent; clearing the field afterwards fires the TextWatcher, which
        // resets the send button.
        onSendReply(inputEt.getText().toString());
        hideEmotionArea();
        inputEt.setText("");
        showReplyHint(toAccount);
    }

    public boolean isEmotionAreaShow() {
        // The button's selected flag is the record of whether the emotion panel is meant to be
        // open.
        return emotionBtn.isSelected();
    }

    void hideUnder() {
        topicReplyInput.setVisibility(GONE);
    }

    // 展示和焦点无关
    void showEmotionUnder() {
        softBoardModeC.setPanHidden();
        topicReplyInput.setVisibility(VISIBLE);
        // Restores the page last swiped to, kept in the static index.
        emotionVp.setCurrentItem(emotionPageIndex);
    }

    void onEmotionBtnClick() {
        // Tapping again while selected only brings the keyboard back; FocusState.onSoftBoardShown
        // then deselects the button and hides the panel.
        if (emotionBtn.isSelected()) {
            showSoftBoard();
        } else {
            // Selection is set before the keyboard hides so FocusState.onSoftBoardHidden keeps the
            // panel visible.
            emotionBtn.setSelected(true);
            showEmotionUnder();
            hideSoftBoard();
        }
    }

    public void hideEmotionArea() {
        // Clears both the button selection and the panel so the next keyboard-hidden event does
        // not show it again.
        if (emotionBtn.isSelected()) {
            emotionBtn.setSelected(false);
        }

        if (topicReplyInput.getVisibility() == VISIBLE) {
            topicReplyInput.setVisibility(GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows the plain send icon; any text switches to the selector drawable.
        if (s.length() == 0) {
            sendBtn.setImageResource(R.mipmap.send_normal);
        } else {
            sendBtn.setImageResource(R.drawable.send_selector);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int inputLen = s.toString().length();
        sendBtn.setSelected(inputLen > 0);
        onWordCountChange(inputLen);
    }

    private void onWordCountChange(int wordCount) {
        // The counter appears only after wrapping; for example 37 characters over two lines shows
        // 63.
        if (1 >= inputEt.getLineCount()) {
            replyCountLeave.setVisibility(GONE);
        } else {
            replyCountLeave.setVisibility(VISIBLE);
            replyCountLeave.setText(String.valueOf(MAX_COUNT - wordCount));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_chat_send:
            onSendBtnClick();
            break;
        case R.id.emotion_button:
            onEmotionBtnClick();
            break;
        default:
            break;
        }

    }

    /**
     * Uses the topicID and toAccount set by show(); the callback receives only the topic id.
     */
    public void onSendReply(String content) {
        WorkCircleFunc.getIns().replyTopic(topicID, content, toAccount);
        if (callback != null) {
            callback.onSendReply(topicID);
        }
    }

    protected void initEmotionView() {
        emotionVp = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        llPointGroup = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        initEmotion();
    }

    protected void initListener() {
        emotionVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int currentPos) {
                llPointGroup.playPointByIndex(currentPos);
                emotionPageIndex = currentPos;
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initEmotion() {
        Activity avt = (Activity) getContext();
        int width = DisplayUtils.getScreenWidthPixels(avt);
        int padding = DisplayUtils.dp2px(getContext(), 12);
        // Seven columns leave eight gaps; for example width 1080 and padding 36 give itemWidth
        // (1080-288)/7 = 113 and height 36*6 + 113*3 = 555 for three rows.
        int itemWidth = (width - padding * 8) / 7;
        int height = padding * 6 + itemWidth * 3;

        List<Bitmap> list = new ArrayList<Bitmap>();
        List<GridView> gvlist = new ArrayList<GridView>();
        int position = 0;
        for (int i = 0; i < EmotionDrawable.getCount(); i++) {
            list.add(EmotionDrawable.getEmotionBitmap(i));
            // Each page holds 20 emotions in a 7x3 grid; for example 45 emotions make pages of 20,
            // 20 and 5.
            if (list.size() == 20) {
                GridView gv = createEmotionGridView(list, width, padding,
                        itemWidth, height, position++);
                gvlist.add(gv);
                list = new ArrayList<Bitmap>();
            }
        }
        // 不够20个
        if (!list.isEmpty()) {
            // Adds the last partial page when any emotions are left over.
            GridView gv = createEmotionGridView(list, width, padding, itemWidth,
                    height, position);
            gvlist.add(gv);
        }
        // One indicator dot per page, highlighted at the shared page index.
        llPointGroup.initIndicator(gvlist.size());
        llPointGroup.playPointByIndex(emotionPageIndex);
        emotionVp.setLayoutParams(new LayoutParams(width, height));
        emotionVp.setAdapter(new EmotionPagerAdapter(gvlist));
        emotionVp.setCurrentItem(emotionPageIndex);
    }

    private GridView createEmotionGridView(List<Bitmap> list, int width,
            int padding, int itemWidth, int height, int position) {
        // The page position tells the shared click manager which page a tapped cell belongs to;
        // each page attaches the same input field.
        GridView gv = new GridView(getContext());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        EmotionGridViewAdapter emotionGridViewAdapter = new EmotionGridViewAdapter(
                getContext(), list, itemWidth);
        gv.setAdapter(emotionGridViewAdapter);
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance()
                .getOnItemClickListener(position));
        GlobalOnItemClickManagerUtils.getInstance().attachToEditText(inputEt);
        return gv;
    }

    /**
     * Handles keyboard events while the window has focus, keeping the emotion panel and the
     * keyboard mutually exclusive.
     */
    class FocusState implements OnSoftBoardListener {
        @Override
        public void onSoftBoardHidden() {
            if (!emotionBtn.isSelected()) {
                hideUnder();
            }
        }

        @Override
        public void onSoftBoardShown(int h) {
            // Records the measured keyboard height so the emotion panel later opens at the same
            // height.
            params.height = h;
            topicReplyInput.setLayoutParams(params);

            emotionBtn.setSelected(false);
            setVisibility(VISIBLE);
            topicReplyInput.setVisibility(GONE);
            softBoardModeC.setResizeHidden();
            // 通知带调整
            if (listener != null) {
                // Reports the bar's y position in the window so the listener can adjust its own
                // content.
                int[] loc = new int[2];
                getLocationInWindow(loc);
                listener.onPositionUp(loc[1]);
            }
        }
    }

    /**
     * Ignores every keyboard event; it is static because it uses no field of the bar.
     */
    static class UnfocusState implements OnSoftBoardListener {
        @Override
        public void onSoftBoardHidden() {
        }

        @Override
        public void onSoftBoardShown(int h) {
        }
    }

}
