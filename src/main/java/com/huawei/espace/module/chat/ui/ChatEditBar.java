/*
 * Bottom input bar for chats: wraps a text field with send, emotion, voice-record and menu-switch
 * buttons, plus a hidden option button, and reports clicks to the single OnEditBarListener given
 * to setOnEditBarListener. The emotion and record buttons are kept mutually exclusive through
 * their selected state. Selecting one opens its panel through the listener and hides the keyboard;
 * pressing it again brings the keyboard back. setMaxCount installs the length filter and sets the
 * limit that insertEmotion and the remaining-character counter use. While that limit is still 0,
 * insertEmotion inserts nothing.
 */
package com.huawei.espace.module.chat.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espace.util.EmotionDrawable;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espacev2.R;
import com.huawei.utils.SoftInputUtil;
import com.huawei.widget.ChatBaseBar;

/**
 * 单聊、群聊，输入文字底部编辑区域
 *
 */
public class ChatEditBar extends ChatBaseBar implements View.OnClickListener {
    private View switchBtn = null;
    private View emotionBtn = null;
    private View recordBtn = null;
    private EditText editText = null;
    private ImageView sendBtnIv = null;
    private int maxCount = 0;
    private TextView wordCount = null;

    /**
     * The listener holder starts empty; every callback checks it for null, so clicks before
     * setOnEditBarListener do nothing beyond their local state changes.
     */
    final ListenerInfo info = new ListenerInfo();

    /**
     * 点击监听
     */
    private static class ListenerInfo {
        OnEditBarListener listener;
    }

    public ChatEditBar(Context context) {
        super(context);
    }

    public ChatEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int getInflateId() {
        return R.layout.chat_bottom_input;
    }

    @Override
    public void initView() {
        View optionBtn = findViewById(R.id.btn_more);
        // The option button is hidden, but it keeps a click listener.
        optionBtn.setVisibility(View.GONE);
        optionBtn.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.et_txt_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes the counter and marks the send button selected only when
                // there is text.
                setWordCount(s == null ? 0 : s.length());
                sendBtnIv.setSelected(s != null && s.length() > 0);
            }
        });

        wordCount = (TextView) findViewById(R.id.txt_leave_count);

        sendBtnIv = (ImageView) findViewById(R.id.btn_chat_send);
        sendBtnIv.setOnClickListener(this);

        emotionBtn = findViewById(R.id.emotion_button);
        emotionBtn.setOnClickListener(this);
        emotionBtn.setSelected(false);

        recordBtn = findViewById(R.id.btn_audio_start);
        recordBtn.setOnClickListener(this);
        recordBtn.setSelected(false);

        switchBtn = findViewById(R.id.show_menu_btn);
        switchBtn.setOnClickListener(this);
    }

    /**
     * 设置消息内容的最大字符数
     *
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;

        // The filter replaces any earlier filters and cuts typed or pasted input at maxCount
        // characters.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(this.maxCount);
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 获取消息内容
     *
     */
    public String getContent() {
        return editText.getText().toString();
    }

    /**
     * 设置默认内容
     *
     */
    public void setDefault(String content) {
        // Emotion codes in the stored text become image spans, and the result replaces whatever
        // the field held.
        SpannableString spannable = new SpannableStringParser().
                parseInnerEmotion(content);
        editText.setText(spannable);
    }

    /**
     * 重置状态
     *
     */
    public void unfocus() {
        recordBtn.setSelected(false);
        emotionBtn.setSelected(false);
    }

    /**
     * 显示软键盘
     *
     */
    public void showSoftBoard() {
        SoftInputUtil.showSoftInput(getContext(), editText);
    }

    /**
     * 隐藏软键盘
     *
     */
    public void hideSoftBoard() {
        SoftInputUtil.hideSoftInput(getContext(), editText);
    }

    /**
     * 显示和隐藏菜单切换按钮
     *
     */
    public void enableSwitch(boolean bool) {
        switchBtn.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * 开启和屏蔽麦克风
     *
     */
    public void enableMic(boolean mic) {
        // The record and send buttons take turns in the same place: exactly one of them is
        // visible.
        if (mic) {
            recordBtn.setVisibility(View.VISIBLE);
            sendBtnIv.setVisibility(View.GONE);
        } else {
            recordBtn.setVisibility(View.GONE);
            sendBtnIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 输入表情
     *
     */
    public void insertEmotion(int id) {
        Editable editable = editText.getEditableText();
        if (editable == null) {
            return;
        }
        SpannableString spannable = EmotionDrawable.getEmotionSpannableString(id);
        if (spannable == null) {
            return;
        }
        // An emotion is inserted at the cursor only if it fits whole. Example: with maxCount 10, 8
        // characters present and a 3-character emotion, 11 is over 10, so nothing is inserted.
        int len1 = editable.length();
        int len2 = spannable.length();
        if (maxCount >= (len1 + len2)) {
            editable.insert(editText.getSelectionStart(), spannable);
        }
    }

    /**
     * 设置消息内容的剩余字符数
     *
     */
    public void setWordCount(int count) {
        // The counter appears only once the text wraps past a single line.
        if (editText.getLineCount() <= 1) {
            wordCount.setVisibility(View.GONE);
            return;
        }
        wordCount.setVisibility(View.VISIBLE);
        if (count <= 0) {
            wordCount.setText("");
        } else {
            // Example: with maxCount 500, a count of 480 shows "20" in gray; a count above 500
            // shows a negative number in the warning colour.
            if (count > maxCount) {
                wordCount.setTextColor(getResources().
                        getColor(com.huawei.R.color.chat_word_cout));
            } else {
                wordCount.setTextColor(getResources().
                        getColor(com.huawei.R.color.dial_bg_gray));
            }
            wordCount.setText(String.valueOf(maxCount - count));
        }
    }

    public static interface OnEditBarListener {
        public void onSendTxtMsg(String txt);

        public void onSwitchMenu();

        public void onShowOption();

        public void onShowEmotion();

        /**
         * 显示语音输入的View界面
         *
         */
        public void onShowRecord();
    }

    private void onSendClick() {
        String content = editText.getText().toString();
        // Blank content sends nothing; the field is cleared only after the listener has the text.
        if (info.listener != null && !TextUtils.isEmpty(content)) {
            info.listener.onSendTxtMsg(content);
            // 清空输入内容
            editText.setText("");
        }
    }

    private void handleShowMenuButton() {
        if (info.listener != null) {
            info.listener.onSwitchMenu();
        }
    }

    private void onOptionBtnClick() {
        // Opening the options clears both panel selections.
        recordBtn.setSelected(false);
        emotionBtn.setSelected(false);
        if (info.listener != null) {
            info.listener.onShowOption();
        }
        hideSoftBoard();
    }

    private void onEmotionBtnClick() {
        // A second press brings the keyboard back but leaves the button selected; unfocus is what
        // clears it.
        if (emotionBtn.isSelected()) {
            showSoftBoard();
        } else {
            recordBtn.setSelected(false);
            emotionBtn.setSelected(true);
            if (info.listener != null) {
                info.listener.onShowEmotion();
            }
            hideSoftBoard();
        }
    }

    /**
     * 显示语音录入的View控件
     *
     */
    private void onRecordBtnClick() {
        // Same toggle as the emotion button: the first press selects record and deselects emotion,
        // and a second press only shows the keyboard.
        if (recordBtn.isSelected()) {
            showSoftBoard();
        } else {
            recordBtn.setSelected(true);
            emotionBtn.setSelected(false);
            if (info.listener != null) {
                info.listener.onShowRecord();
            }
            hideSoftBoard();
        }
    }

    /**
     * 光标移到编辑框文本末尾
     *
     */
    public void selectLast() {
        // Places the cursor after the last character, for example after text set by setDefault.
        int length = this.editText.getText().length();
        editText.setSelection(length);
    }

    /**
     * 显示并聚焦输入框
     *
     */
    @Override
    public void showView() {
        super.showView();
        // Focus is requested after the bar is shown, so typing goes to the text field.
        editText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Each button id goes to its own handler; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_chat_send: {
                onSendClick();
                break;
            }

            case R.id.show_menu_btn: {
                handleShowMenuButton();
                break;
            }

            case R.id.btn_more: {
                onOptionBtnClick();
                break;
            }

            case R.id.emotion_button: {
                onEmotionBtnClick();
                break;
            }

            case R.id.btn_audio_start: {
                onRecordBtnClick();
                break;
            }

            default:
                //do nothing
                break;
        }
    }

    public void setOnEditBarListener(OnEditBarListener l) {
        info.listener = l;
    }
}
