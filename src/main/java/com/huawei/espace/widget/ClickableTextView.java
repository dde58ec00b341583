/*
 * Shows text in which the first occurrence of a configured substring becomes a coloured, clickable
 * span. The substring comes from the ClickableTextView styleable attribute, and matching runs once
 * in each constructor against the text already set from XML. A click on the span is forwarded to
 * an optional OnTextClickListener.
 */
package com.huawei.espace.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.huawei.espacev2.R;

/**
 * <b>Project:</b> espacev2 <br>
 * <b>Description:</b> 可点击的TextView<br>
 */
public class ClickableTextView extends TextView {

    private static final int NOT_FOUND_INDEX = -1;

    private String mClickableContent;

    private OnTextClickListener mOnTextClickListener;

    /**
     * 构造函数
     *
     * @param context context
     */
    public ClickableTextView(Context context) {
        super(context);
        // No attributes are read here, so mClickableContent is null and matching returns at once.
        matchClickableText();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public ClickableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        matchClickableText();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public ClickableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        matchClickableText();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClickableTextView);
        // Index 0 is the only attribute read from the ClickableTextView styleable.
        mClickableContent = a.getString(0);
        a.recycle();
    }

    /**
     * Text set after construction is not re-spanned unless this is called again. Only the first
     * match is marked; for example, "ab" in "xabab" spans characters 1 to 3.
     */
    public void matchClickableText() {
        if (TextUtils.isEmpty(mClickableContent)) {
            return;
        }

        String text = String.valueOf(getText());
        int start = text.indexOf(mClickableContent);
        if (NOT_FOUND_INDEX == start) {
            return;
        }

        int end = start + mClickableContent.length();
        SpannableString spannableString = new SpannableString(text);
        // The listener is read at click time, so it can be set after the span is built.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mOnTextClickListener != null) {
                    mOnTextClickListener.onClick();
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5CFF")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);

        // Without LinkMovementMethod, touches never reach the ClickableSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 点击监听器
     *
     * @param listener listener
     */
    public void setOnTextClickListener(OnTextClickListener listener) {
        mOnTextClickListener = listener;
    }

    /**
     * 点击监听器
     */
    public interface OnTextClickListener {

        /**
         * 点击事件
         */
        void onClick();
    }
}
