package com.huawei.espace.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The picture of an emotion inside a text; its own type lets a parser find the emotions of a
 * text among its other images.
 */
public class EmotionImageSpan extends ImageSpan {

    public EmotionImageSpan(Drawable drawable) {
        // ALIGN_BOTTOM lines the picture up with the bottom of the line, not with the text
        // baseline.
        super(drawable, ALIGN_BOTTOM);
    }
}
