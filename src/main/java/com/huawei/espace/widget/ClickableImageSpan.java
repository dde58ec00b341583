package com.huawei.espace.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * An image inside a text with a normal and a pressed picture; each tap swaps them.
 */
public class ClickableImageSpan extends ImageSpan {

    private final Drawable normal;

    private final Drawable pressed;

    private boolean isPressed;

    public ClickableImageSpan(Context context, int normalRes, int pressedRes) {
        // Both pictures are read again below so each can be sized and returned by getDrawable.
        super(context, normalRes, ALIGN_BASELINE);
        normal = context.getResources().getDrawable(normalRes, null);
        pressed = context.getResources().getDrawable(pressedRes, null);
        // A drawable draws at its bounds, so without them it would be empty.
        normal.setBounds(0, 0, normal.getIntrinsicWidth(), normal.getIntrinsicHeight());
        pressed.setBounds(0, 0, pressed.getIntrinsicWidth(), pressed.getIntrinsicHeight());
    }

    @Override
    public Drawable getDrawable() {
        return isPressed ? pressed : normal;
    }

    /**
     * Swaps the picture and draws the text again.
     */
    public void updateDrawState(TextView textView) {
        // The flag flips on every call, so two calls bring back the normal picture.
        isPressed = !isPressed;
        textView.invalidate();
    }
}
